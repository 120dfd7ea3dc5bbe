/*
 * Tests how AppActivity handles Play Games sign-in and forwards leaderboard and achievement calls.
 * gms.player picks the account the client signs in as. An empty value forces a failed sign-in that
 * needs its resolution screen. The static helpers on AppActivity are checked to do nothing until
 * sign-in has succeeded. Effects are observed through started activities, the native calls
 * recorded by ShadowAppActivity, and the Games log tag.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.GamesActivityResultCodes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.cocos2dx.cpp.ShadowAppActivity.gamesLog;
import static org.cocos2dx.cpp.ShadowAppActivity.nativeCalls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GamesServicesTest {

    static final int RC_SIGN_IN = 9001;

    @Before
    public void clearNativeCalls() {
        // Native calls are recorded in one static list, so each test starts it empty.
        nativeCalls.clear();
    }

    @After
    public void signInAsDefaultPlayer() {
        // Clearing gms.player restores the default account for the next test.
        System.clearProperty("gms.player");
    }

    @Test
    public void signInFailureResolvesOnceAndTheResultConnects() {
        System.setProperty("gms.player", "");
        AppActivity game = StartGame.launch();
        // With no account, launching starts the sign-in resolution under RC_SIGN_IN.
        assertEquals(RC_SIGN_IN, shadowOf(game).getNextStartedActivityForResult().requestCode);
        assertFalse(AppActivity.isGPGSupported());

        game.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, new Intent()));
        // A second failure starts no further resolution, so only one sign-in screen is opened.
        assertNull(shadowOf(game).getNextStartedActivityForResult());

        System.setProperty("gms.player", "Alice");
        // The account now exists, so the OK result lets the retried connect succeed and both
        // sign-in checks turn true.
        game.onActivityResult(RC_SIGN_IN, Activity.RESULT_OK, null);
        assertTrue(game.isLoggedGooglePlay());
        assertTrue(AppActivity.isGPGSupported());

        // RESULT_RECONNECT_REQUIRED, even with an unrelated request code, makes isGPGSupported
        // false again.
        game.onActivityResult(0, GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED, null);
        assertFalse(AppActivity.isGPGSupported());
    }

    @Test
    public void suspendedConnectionReconnects() {
        System.setProperty("gms.player", "");
        AppActivity game = StartGame.launch();
        System.setProperty("gms.player", "Alice");
        // A suspension makes the game connect again, and that connect signs in with the account
        // set just before.
        game.onConnectionSuspended(0);
        assertTrue(game.isLoggedGooglePlay());
        assertTrue(AppActivity.isGPGSupported());
    }

    @Test
    public void leaderboardScoreComesBackToNative() {
        AppActivity game = StartGame.launch();
        // A leaderboard that got no submitted score answers nothing to native code.
        AppActivity.openLeaderboard("lb-empty");
        AppActivity.requestScoreFromLeaderboard("lb-empty");
        assertTrue(nativeCalls.isEmpty());

        AppActivity.openLeaderboard("lb-stage");
        AppActivity.submitScoreToLeaderboard(1200);
        // After 1200 is submitted, the request calls the native callback and collectScore returns
        // that score.
        AppActivity.requestScoreFromLeaderboard("lb-stage");
        assertEquals(List.of("callCppCallback"), nativeCalls);
        assertEquals(1200, AppActivity.collectScore());

        AppActivity.openLeaderboardUI();
        // The leaderboard screen is started with request code 2. The achievements screen in the
        // next test uses 5.
        assertEquals(2, shadowOf(game).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void achievementsReachTheService() {
        AppActivity game = StartGame.launch();
        AppActivity.openAchievement("ach-first-win");
        AppActivity.unlockAchievement();
        AppActivity.updateAchievement(3);
        AppActivity.showAchievements();
        // The unlock and the increment of 3 both reach the service for the default player, in call
        // order.
        assertEquals(List.of("unlock achievement ach-first-win for Player",
                "increment achievement ach-first-win for Player by 3 to 3"), gamesLog());
        assertEquals(5, shadowOf(game).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void nothingReachesTheServiceBeforeSignIn() {
        System.setProperty("gms.player", "");
        AppActivity game = StartGame.launch();
        // Consumes the sign-in resolution started on launch, so that any activity started
        // afterwards would show up in the check below.
        shadowOf(game).getNextStartedActivityForResult();
        AppActivity.openLeaderboard("lb-gate");
        AppActivity.openAchievement("ach-gate");
        AppActivity.submitScoreToLeaderboard(5);
        AppActivity.requestScoreFromLeaderboard("lb-gate");
        AppActivity.openLeaderboardUI();
        AppActivity.unlockAchievement();
        AppActivity.updateAchievement(1);
        AppActivity.showAchievements();
        assertNull(shadowOf(game).getNextStartedActivityForResult());
        assertTrue(nativeCalls.isEmpty());
        assertTrue(gamesLog().isEmpty());
    }
}
