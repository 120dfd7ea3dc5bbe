// Stand-in for Google Play services: plain, in memory, for this process only.
package com.google.android.gms.common.api;

// A permission that a client asks for. Every client here is granted what it asks for.
public final class Scope {

    /**
     * The URI is dropped here, while Play services keeps it.
     */
    public Scope(String scopeUri) {
    }
}
