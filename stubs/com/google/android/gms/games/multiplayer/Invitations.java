// Stand-in for Google Play services: plain, in memory, for this process only.
package com.google.android.gms.games.multiplayer;

import com.google.android.gms.common.api.GoogleApiClient;

// Invitations come from the service: a run or test hands them to the registered listener.
public final class Invitations {

    private OnInvitationReceivedListener listener;

    public void registerInvitationListener(GoogleApiClient client, OnInvitationReceivedListener listener) {
        this.listener = listener;
    }
}
