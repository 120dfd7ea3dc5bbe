// Stand-in for Google Play services: plain, in memory, for this process only.
package com.google.android.gms.common.api;

// An API that a client may use.
public final class Api {
}
