// Stand-in for Google Play services: plain, in memory, for this process only.
package com.google.android.gms.games.snapshot;

import android.graphics.Bitmap;

// What a commit changes in a snapshot's metadata. Only the time of a commit is kept here.
public final class SnapshotMetadataChange {

    public static final SnapshotMetadataChange EMPTY_CHANGE = new SnapshotMetadataChange();

    public static final class Builder {

        private final SnapshotMetadataChange change = new SnapshotMetadataChange();

        public Builder setCoverImage(Bitmap coverImage) {
            change.coverImage = coverImage;
            return this;
        }

        public Builder setDescription(String description) {
            change.description = description;
            return this;
        }

        public SnapshotMetadataChange build() {
            return change;
        }
    }

    Bitmap coverImage;
    String description;
}
