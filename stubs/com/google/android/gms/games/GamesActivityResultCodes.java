// Stand-in for Google Play services: plain, in memory, for this process only.
package com.google.android.gms.games;

public final class GamesActivityResultCodes {

    // The player signed out from the games screens, so the client must connect again.
    public static final int RESULT_RECONNECT_REQUIRED = 10001;

    // The player left the room from the waiting room screen.
    public static final int RESULT_LEFT_ROOM = 10005;
}
