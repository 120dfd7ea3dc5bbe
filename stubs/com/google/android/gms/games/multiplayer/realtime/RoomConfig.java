// Stand-in for Google Play services: plain, in memory, for this process only.
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import java.util.ArrayList;

// What a room is made or joined with.
public final class RoomConfig {

    public static final class Builder {

        private final RoomConfig config;

        private Builder(RoomUpdateListener listener) {
            config = new RoomConfig(listener);
        }

        public Builder addPlayersToInvite(ArrayList<String> playerIds) {
            config.invitees.addAll(playerIds);
            return this;
        }

        public Builder setMessageReceivedListener(RealTimeMessageReceivedListener listener) {
            config.messageListener = listener;
            return this;
        }

        public Builder setRoomStatusUpdateListener(RoomStatusUpdateListener listener) {
            config.statusListener = listener;
            return this;
        }

        public Builder setAutoMatchCriteria(Bundle autoMatchCriteria) {
            config.autoMatchCriteria = autoMatchCriteria;
            return this;
        }

        public Builder setInvitationIdToAccept(String invitationId) {
            config.invitationId = invitationId;
            return this;
        }

        public RoomConfig build() {
            return config;
        }
    }

    final RoomUpdateListener listener;
    final ArrayList<String> invitees = new ArrayList<>();
    /**
     * This stub's RealTimeMultiplayer never calls either listener, unlike Play services, which
     * reports room status and delivers peers' messages through them.
     */
    RealTimeMessageReceivedListener messageListener;
    RoomStatusUpdateListener statusListener;
    Bundle autoMatchCriteria;
    String invitationId;

    private RoomConfig(RoomUpdateListener listener) {
        this.listener = listener;
    }

    public static Builder builder(RoomUpdateListener listener) {
        return new Builder(listener);
    }

    public static Bundle createAutoMatchCriteria(int minAutoMatchPlayers, int maxAutoMatchPlayers, long exclusiveBitMask) {
        Bundle criteria = new Bundle();
        criteria.putInt("min_automatch_players", minAutoMatchPlayers);
        criteria.putInt("max_automatch_players", maxAutoMatchPlayers);
        criteria.putLong("exclusive_bit_mask", exclusiveBitMask);
        return criteria;
    }
}
