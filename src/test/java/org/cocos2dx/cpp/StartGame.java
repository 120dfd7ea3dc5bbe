package org.cocos2dx.cpp;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

// Starts the game under Robolectric as the launcher would: MainActivity, then the AppActivity it
// starts, through onCreate, onStart and onResume. Run with: mvn -q test -Dtest=StartGame
@RunWith(RobolectricTestRunner.class)
public class StartGame {

    static AppActivity launch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // The game is launched from the launcher's own intent, so its REORDER_TO_FRONT flag is
        // kept.
        Intent started = shadowOf(main).getNextStartedActivity();
        shadowOf(main).clearNextStartedActivities();
        return Robolectric.buildActivity(AppActivity.class, started).setup().get();
    }

    @Test
    public void start() {
        // Prints logs for this manual run.
        ShadowLog.stream = System.out;
        AppActivity game = launch();
        System.out.println("Signed in to Google Play Games: " + game.isLoggedGooglePlay());
    }
}
