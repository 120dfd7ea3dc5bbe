// Stand-in for Google Play services: plain, in memory, for this process only.
package com.google.android.gms.common.api;

public final class Status {

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    // 0 is success.
    public boolean isSuccess() {
        // Only 0 counts as success here; Play services also counts negative codes as success.
        return statusCode == 0;
    }
}
