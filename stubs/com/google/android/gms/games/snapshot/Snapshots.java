// Stand-in for Google Play services: plain, in memory, for this process only.
// Saved games are kept by name. With one device there are no conflicts to resolve.
package com.google.android.gms.games.snapshot;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.HashMap;
import java.util.Map;

/**
 * Snapshots live only in this process's maps, keyed by account and file name, and calls answer at
 * once; no conflict is ever reported, so getConflictingSnapshot and getConflictId always give
 * null.
 */
public final class Snapshots {

    public static final String EXTRA_SNAPSHOT_METADATA = "com.google.android.gms.games.SNAPSHOT_METADATA";
    public static final String EXTRA_SNAPSHOT_NEW = "com.google.android.gms.games.SNAPSHOT_NEW";

    public static final class OpenSnapshotResult {

        private final Status status;
        private final Snapshot snapshot;

        OpenSnapshotResult(Status status, Snapshot snapshot) {
            this.status = status;
            this.snapshot = snapshot;
        }

        public Status getStatus() {
            return status;
        }

        public Snapshot getSnapshot() {
            return snapshot;
        }

        public Snapshot getConflictingSnapshot() {
            return null;
        }

        public String getConflictId() {
            return null;
        }
    }

    public static final class CommitSnapshotResult {

        private final Status status;

        CommitSnapshotResult(Status status) {
            this.status = status;
        }

        public Status getStatus() {
            return status;
        }
    }

    static final String TAG = "Games";

    // Saved snapshots by account and name.
    private final Map<String, SnapshotMetadata> metadata = new HashMap<>();
    private final Map<String, byte[]> data = new HashMap<>();

    public synchronized PendingResult<OpenSnapshotResult> open(GoogleApiClient client, String fileName, boolean createIfNotFound) {
        String key = client.getAccountName() + "/" + fileName;
        SnapshotMetadata saved = metadata.get(key);
        if (saved == null && !createIfNotFound) {
            return new PendingResult<>(new OpenSnapshotResult(new Status(GamesStatusCodes.STATUS_SNAPSHOT_NOT_FOUND), null));
        }
        Snapshot snapshot = saved == null
                ? new Snapshot(new SnapshotMetadata(fileName, 0), new SnapshotContents(new byte[0]))
                : new Snapshot(saved, new SnapshotContents(data.get(key)));
        return new PendingResult<>(new OpenSnapshotResult(new Status(GamesStatusCodes.STATUS_OK), snapshot));
    }

    public synchronized PendingResult<CommitSnapshotResult> commitAndClose(GoogleApiClient client, Snapshot snapshot, SnapshotMetadataChange change) {
        SnapshotContents contents = snapshot.getSnapshotContents();
        if (contents.closed) {
            return new PendingResult<>(new CommitSnapshotResult(new Status(GamesStatusCodes.STATUS_SNAPSHOT_CONTENTS_UNAVAILABLE)));
        }
        contents.closed = true;
        String name = snapshot.getMetadata().getUniqueName();
        // The change argument is ignored: unlike Play services, a commit here sets no description
        // or cover image, only the current time.
        metadata.put(client.getAccountName() + "/" + name, new SnapshotMetadata(name, System.currentTimeMillis()));
        data.put(client.getAccountName() + "/" + name, contents.data);
        Log.i(TAG, "commit snapshot " + name + ", " + contents.data.length + " bytes");
        return new PendingResult<>(new CommitSnapshotResult(new Status(GamesStatusCodes.STATUS_OK)));
    }

    // Closes the snapshot and keeps what was last committed.
    public synchronized void discardAndClose(GoogleApiClient client, Snapshot snapshot) {
        snapshot.getSnapshotContents().closed = true;
    }

    // Keeps the chosen snapshot and opens it again.
    public PendingResult<OpenSnapshotResult> resolveConflict(GoogleApiClient client, String conflictId, Snapshot snapshot) {
        // conflictId is ignored; the chosen snapshot is committed as a plain save, then reopened.
        commitAndClose(client, snapshot, SnapshotMetadataChange.EMPTY_CHANGE);
        return open(client, snapshot.getMetadata().getUniqueName(), true);
    }

    public Intent getSelectSnapshotIntent(GoogleApiClient client, String title, boolean allowAddButton, boolean allowDelete, int maxSnapshots) {
        return new Intent("com.google.android.gms.games.SHOW_SELECT_SNAPSHOT").putExtra("title", title)
                .putExtra("allowAddButton", allowAddButton).putExtra("allowDelete", allowDelete)
                .putExtra("maxSnapshots", maxSnapshots);
    }
}
