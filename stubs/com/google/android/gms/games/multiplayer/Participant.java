// Stand-in for Google Play services: plain, in memory, for this process only.
package com.google.android.gms.games.multiplayer;

import com.google.android.gms.games.Player;

// A player's place in a room.
public final class Participant {

    public static final int STATUS_JOINED = 2;

    private final String participantId;
    private final Player player;
    private final int status;

    public Participant(String participantId, Player player, int status) {
        this.participantId = participantId;
        this.player = player;
        this.status = status;
    }

    public String getParticipantId() {
        return participantId;
    }

    public Player getPlayer() {
        return player;
    }

    public int getStatus() {
        return status;
    }
}
