// Stand-in for Google Play services: plain, in memory, for this process only.
// Rooms are made with the signed-in player as their one joined participant. Other players joining,
// the room connecting and their messages come from the service: a run or test calls the listeners.
package com.google.android.gms.games.multiplayer.realtime;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Unlike Play services, every call here answers at once on the caller's thread with STATUS_OK, and
 * each room holds only the signed-in player; invitees and auto-match criteria are only logged.
 */
public final class RealTimeMultiplayer {

    public interface ReliableMessageSentCallback {

        void onRealTimeMessageSent(int statusCode, int tokenId, String recipientParticipantId);
    }

    static final String TAG = "Games";

    private int lastRoom;
    private int lastToken;

    private synchronized Room newRoom(GoogleApiClient client) {
        ArrayList<Participant> participants = new ArrayList<>();
        participants.add(new Participant("p-" + client.getAccountName(),
                Games.Players.getCurrentPlayer(client), Participant.STATUS_JOINED));
        return new Room("room-" + (++lastRoom), participants);
    }

    public void create(GoogleApiClient client, RoomConfig config) {
        Room room = newRoom(client);
        Log.i(TAG, "create " + room + ", invitees " + config.invitees + ", auto-match " + config.autoMatchCriteria);
        config.listener.onRoomCreated(GamesStatusCodes.STATUS_OK, room);
    }

    public void join(GoogleApiClient client, RoomConfig config) {
        Room room = newRoom(client);
        Log.i(TAG, "join " + room + " by invitation " + config.invitationId);
        config.listener.onJoinedRoom(GamesStatusCodes.STATUS_OK, room);
    }

    public void leave(GoogleApiClient client, RoomUpdateListener listener, String roomId) {
        Log.i(TAG, "leave " + roomId);
        listener.onLeftRoom(GamesStatusCodes.STATUS_OK, roomId);
    }

    public int sendReliableMessage(GoogleApiClient client, ReliableMessageSentCallback callback,
            byte[] messageData, String roomId, String recipientParticipantId) {
        int token;
        synchronized (this) {
            token = ++lastToken;
        }
        Log.i(TAG, "reliable message " + token + " in " + roomId + " to " + recipientParticipantId
                + ": " + Arrays.toString(messageData));
        if (callback != null) {
            // The sent callback runs before the token is returned, and no recipient ever gets the
            // message.
            callback.onRealTimeMessageSent(GamesStatusCodes.STATUS_OK, token, recipientParticipantId);
        }
        return token;
    }

    public Intent getWaitingRoomIntent(GoogleApiClient client, Room room, int minParticipantsToStart) {
        return new Intent("com.google.android.gms.games.SHOW_REAL_TIME_WAITING_ROOM")
                .putExtra("roomId", room.getRoomId()).putExtra("minParticipantsToStart", minParticipantsToStart);
    }
}
