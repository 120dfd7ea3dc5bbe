/*
 * Tests AppActivity's real-time multiplayer flow. This covers quick matching with its waiting room
 * and the timer that falls back to a dummy battle against the AI. It also covers room callbacks
 * and their errors, message relay in both directions, leave and disconnect results, and
 * invitations. Each test launches a signed-in game and clears the recorded native calls. The
 * static dummy job is nulled before each test and its timer cancelled after, because both live on
 * AppActivity across tests. Rooms come from battleRoom, and connect drives the two callbacks that
 * put the game into multiplayer.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.WindowManager;

import com.craport.LegendWars2.R;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import static org.cocos2dx.cpp.ShadowAppActivity.gamesLog;
import static org.cocos2dx.cpp.ShadowAppActivity.nativeCalls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RealtimeBattleTest {

    /**
     * Any status other than STATUS_JOINED counts as not joined, and adding one gives such a value.
     */
    static final int NOT_JOINED = Participant.STATUS_JOINED + 1;
    /**
     * Likewise, any status other than STATUS_OK stands for a failed room operation.
     */
    static final int ERROR = GamesStatusCodes.STATUS_OK + 1;

    AppActivity game;

    @Before
    public void launch() {
        // The job is static, so clearing it first means a non-null job later was set by this
        // test's own match.
        AppActivity.dummyVSAICheckJob = null;
        game = StartGame.launch();
        nativeCalls.clear();
    }

    @After
    public void stopDummyBattleTimer() {
        if (AppActivity.dummyVSAICheckTimer != null) {
            // Cancels the timer so that a pending dummy-battle check cannot fire during a later
            // test.
            AppActivity.dummyVSAICheckTimer.cancel();
        }
    }

    // The player, an opponent who joined, and one who did not.
    static Room battleRoom() {
        ArrayList<Participant> participants = new ArrayList<>();
        // "me" carries the signed-in Player name, and only "rival" is expected to receive sent
        // messages.
        participants.add(new Participant("me", new Player("Player"), Participant.STATUS_JOINED));
        participants.add(new Participant("rival", new Player("Rival"), Participant.STATUS_JOINED));
        participants.add(new Participant("declined", new Player("Other"), NOT_JOINED));
        return new Room("room-battle", participants);
    }

    void quickMatch() {
        game.showMatchMaker();
        shadowOf(Looper.getMainLooper()).idle();
    }

    boolean screenKeptOn() {
        return (game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    void connect(Room room) {
        // Order matters: onConnectedToRoom stores the room, and onRoomConnected with STATUS_OK
        // then puts the game into multiplayer.
        game.onConnectedToRoom(room);
        game.onRoomConnected(GamesStatusCodes.STATUS_OK, room);
    }

    @Test
    public void quickMatchShowsTheWaitingRoom() {
        quickMatch();
        assertEquals(AppActivity.RC_WAITING_ROOM, shadowOf(game).getNextStartedActivityForResult().requestCode);
        assertTrue(screenKeptOn());
        assertNotNull(AppActivity.dummyVSAICheckJob);
        assertFalse(AppActivity.isDummyVSAICanceled);
    }

    @Test
    public void noOpponentInTimeStartsTheDummyBattle() {
        quickMatch();
        // Runs the job directly, as if the timer expired with no opponent. This is expected to
        // start MainActivity and the native dummy battle.
        AppActivity.dummyVSAICheckJob.run();
        assertEquals(MainActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertEquals(List.of("natRunDummyVsBattle"), nativeCalls);
    }

    @Test
    public void connectedRoomStartsTheBattleInsteadOfTheDummy() {
        quickMatch();
        connect(battleRoom());
        assertTrue(game.mMultiplayer);
        // Once multiplayer is on, the same job asks native code for ready data instead of starting
        // the dummy battle.
        AppActivity.dummyVSAICheckJob.run();
        assertEquals(List.of("getVsReadyDataFromBattleReadyLayer"), nativeCalls);
    }

    @Test
    public void roomErrorsShowTheGameProblem() {
        Room room = battleRoom();
        // Each of the three error callbacks shows one game-problem dialog. None of them starts the
        // waiting room or enters multiplayer.
        game.onRoomCreated(ERROR, null);
        game.onJoinedRoom(ERROR, null);
        game.onRoomConnected(ERROR, room);
        assertEquals(3, ShadowDialog.getShownDialogs().size());
        assertEquals(game.getString(R.string.game_problem), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertNull(shadowOf(game).getNextStartedActivityForResult());
        assertFalse(game.mMultiplayer);
        assertTrue(nativeCalls.isEmpty());
    }

    @Test
    public void messagesGoToEveryJoinedOpponentOnceInMultiplayer() {
        Room room = battleRoom();
        game.onConnectedToRoom(room);
        // This is sent before onRoomConnected, so the game is not in multiplayer yet and nothing
        // is logged as sent.
        game.toJavaSendMsgRealtime(new byte[] {1, 2});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(gamesLog().isEmpty());

        game.onRoomConnected(GamesStatusCodes.STATUS_OK, room);
        game.toJavaSendMsgRealtime(new byte[] {3, 4});
        shadowOf(Looper.getMainLooper()).idle();
        List<String> sent = gamesLog();
        // Of the three participants, only rival gets the message: the player's own entry is
        // skipped and declined never joined.
        assertEquals(1, sent.size());
        assertTrue(sent.get(0), sent.get(0).endsWith(" in room-battle to rival: [3, 4]"));
    }

    @Test
    public void receivedMessagesReachNativeOnlyInMultiplayer() {
        // This message is dropped because the game is not in multiplayer yet, so only the later
        // one reaches native code.
        game.onRealTimeMessageReceived(new RealTimeMessage(new byte[] {5}));
        connect(battleRoom());
        game.onRealTimeMessageReceived(new RealTimeMessage(new byte[] {6, 7}));
        assertEquals(List.of("getVsReadyDataFromBattleReadyLayer", "toCppSendMsgRealtime [6, 7]"), nativeCalls);
    }

    @Test
    public void leavingLosesAndDisconnectionWins() {
        quickMatch();
        // Keeps the first wait's timer so the check below can show it was cancelled.
        Timer firstWait = AppActivity.dummyVSAICheckTimer;
        // Cancelling the waiting room clears mRoomId and stops keeping the screen on.
        game.onActivityResult(AppActivity.RC_WAITING_ROOM, Activity.RESULT_CANCELED, null);
        assertNull(game.mRoomId);
        assertFalse(screenKeptOn());
        quickMatch();
        // A cancelled Timer rejects new tasks with IllegalStateException, which shows the first
        // wait's timer no longer runs.
        assertThrows(IllegalStateException.class, () -> firstWait.schedule(new TimerTask() {
            public void run() {
            }
        }, 0));
        // Stopping during the second wait brings the recorded losses to two.
        game.onStop();
        assertEquals(List.of("viewDisconnectAndGoResultToBattleLayerLose", "viewDisconnectAndGoResultToBattleLayerLose"), nativeCalls);

        nativeCalls.clear();
        game.onConnectedToRoom(battleRoom());
        // Losing the room connection is reported to native code as a win, and it also shows the
        // game-problem dialog.
        game.onDisconnectedFromRoom(battleRoom());
        assertEquals(List.of("viewDisconnectAndGoResultToBattleLayerWin"), nativeCalls);
        assertEquals(game.getString(R.string.game_problem), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        game.onConnectedToRoom(battleRoom());
        // Leaving at native code's request clears mRoomId and logs a leave for room-battle.
        game.toJavaDisconnectCurGameRoom();
        assertNull(game.mRoomId);
        assertTrue(gamesLog().contains("leave room-battle"));
    }

    @Test
    public void invitationsAreKeptAndAcceptedOnConnect() {
        game.onInvitationReceived(new Invitation("inv-1"));
        // Removing a different invitation keeps the stored one.
        game.onInvitationRemoved("inv-2");
        assertEquals("inv-1", game.mIncomingInvitationId);
        game.onInvitationRemoved("inv-1");
        assertNull(game.mIncomingInvitationId);

        Bundle hint = new Bundle();
        hint.putParcelable(Multiplayer.EXTRA_INVITATION, new Invitation("inv-3"));
        // A connection hint that carries an invitation is accepted at once, which opens the
        // waiting room.
        game.onConnected(hint);
        assertEquals(AppActivity.RC_WAITING_ROOM, shadowOf(game).getNextStartedActivityForResult().requestCode);
    }
}
