// Stand-in for Google Play services: plain, in memory, for this process only.
package com.google.android.gms.common.api;

public interface ResultCallback<R> {

    void onResult(R result);
}
