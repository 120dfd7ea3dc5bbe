// Stand-in for Google Play services: plain, in memory, for this process only.
package com.google.android.gms.games.snapshot;

import java.io.IOException;

// A snapshot's data while it is open. Once committed and closed it can't be read or written.
public final class SnapshotContents {

    byte[] data;
    boolean closed;

    SnapshotContents(byte[] data) {
        this.data = data;
    }

    public byte[] readFully() throws IOException {
        if (closed) {
            throw new IOException("snapshot contents are closed");
        }
        return data.clone();
    }

    public boolean writeBytes(byte[] content) {
        if (closed) {
            return false;
        }
        data = content.clone();
        return true;
    }
}
