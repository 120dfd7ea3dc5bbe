/*
 * Tests the launch path, leaving the game through MainActivity, and the back key. exitGame is
 * expected to start MainActivity. MainActivity then finishes without starting anything and clears
 * its exiting flag, so a later launch opens the game again.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherStartsTheGameSignedInOnBothClients() {
        AppActivity game = StartGame.launch();
        assertTrue(game.isLoggedGooglePlay());
        // After a plain launch with the default account, both isLoggedGooglePlay and
        // isGPGSupported report a signed-in player.
        assertTrue(AppActivity.isGPGSupported());
    }

    @Test
    public void exitGameClosesTheGame() {
        AppActivity game = StartGame.launch();
        AppActivity.exitGame();
        Intent exit = shadowOf(game).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), exit.getComponent().getClassName());
        // The intent that exitGame started is fed to a fresh MainActivity to run its exiting
        // branch.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, exit).create().get();
        assertFalse(MainActivity.exiting);
        assertTrue(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void backKeyIsConsumed() {
        AppActivity game = StartGame.launch();
        // Back is consumed, and the game stays open rather than finishing.
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(game.isFinishing());
    }
}
