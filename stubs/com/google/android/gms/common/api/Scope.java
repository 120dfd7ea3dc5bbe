// Stand-in for Google Play services: plain, in memory, for this process only.
package com.google.android.gms.common.api;

// A permission that a client asks for.
public final class Scope {

    private final String scopeUri;

    public Scope(String scopeUri) {
        this.scopeUri = scopeUri;
    }

    @Override
    public String toString() {
        return scopeUri;
    }
}
