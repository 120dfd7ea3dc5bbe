// Stand-in for Google Play services: plain, in memory, for this process only.
package com.google.android.gms.common.api;

// The service answers at once, so the result is already there.
public final class PendingResult<R> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public R await() {
        return result;
    }

    /**
     * The callback runs at once on the caller's thread; Play services delivers it later on the
     * main thread.
     */
    public void setResultCallback(ResultCallback<R> callback) {
        callback.onResult(result);
    }
}
