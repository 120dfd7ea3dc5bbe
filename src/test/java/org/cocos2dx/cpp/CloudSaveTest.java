/*
 * Tests the cloud-save round trip in AppActivity. The first pick in the saved-games screen creates
 * a new snapshot named with the snapshotTemp- prefix that holds the given bytes. The second pick
 * selects that snapshot by its metadata and hands the stored bytes to native code, ignoring the
 * different bytes that the second call passed in.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.Snapshots;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.cocos2dx.cpp.ShadowAppActivity.nativeCalls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CloudSaveTest {

    static final int RC_SAVED_GAMES = 9009;

    @After
    public void backgroundTasksOnTheirOwnThreads() {
        // Resets the overridden AsyncTask executor so that later tests no longer run background
        // work inline.
        ShadowPausedAsyncTask.reset();
    }

    /**
     * Checks that the saved-games screen was opened with RC_SAVED_GAMES, feeds back the picked
     * result, then idles the main looper so that posted work finishes.
     */
    void pick(AppActivity game, Intent picked) {
        assertEquals(RC_SAVED_GAMES, shadowOf(game).getNextStartedActivityForResult().requestCode);
        game.onActivityResult(RC_SAVED_GAMES, Activity.RESULT_OK, picked);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void savedBytesComeBackFromThePickedSnapshot() {
        // Runs AsyncTask work inline on the calling thread, so the snapshot save and load finish
        // before the assertions.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AppActivity game = StartGame.launch();
        nativeCalls.clear();

        game.showSavedGamesUI(new byte[] {1, 2, 3, 4, 5, 6, 7});
        pick(game, new Intent().putExtra(Snapshots.EXTRA_SNAPSHOT_NEW, true));
        String saveName = ReflectionHelpers.getField(game, "mCurrentSaveName");
        assertTrue(saveName, saveName.startsWith("snapshotTemp-"));

        game.showSavedGamesUI(new byte[] {0, 0, 0, 0, 0, 0});
        pick(game, new Intent().putExtra(Snapshots.EXTRA_SNAPSHOT_METADATA, new SnapshotMetadata(saveName, 0)));
        assertEquals(List.of("toCppSendCloudSaveData [1, 2, 3, 4, 5, 6, 7]"), nativeCalls);
    }
}
