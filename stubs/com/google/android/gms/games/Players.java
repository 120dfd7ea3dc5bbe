// Stand-in for Google Play services: plain, in memory, for this process only.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Players {

    public Player getCurrentPlayer(GoogleApiClient client) {
        return new Player(client.getAccountName());
    }

    public String getCurrentPlayerId(GoogleApiClient client) {
        return getCurrentPlayer(client).getPlayerId();
    }
}
