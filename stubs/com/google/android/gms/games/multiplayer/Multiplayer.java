// Stand-in for Google Play services: plain, in memory, for this process only.
package com.google.android.gms.games.multiplayer;

public final class Multiplayer {

    public static final String EXTRA_INVITATION = "invitation";
}
