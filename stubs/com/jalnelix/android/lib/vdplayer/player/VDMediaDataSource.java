// Stand-in for the maker's video player library (VDMediaDataSource): a video's uri, with the uri to
// fall back to when it cannot play.
package com.jalnelix.android.lib.vdplayer.player;

import android.net.Uri;

public class VDMediaDataSource {
    private final Uri uri;
    private VDMediaDataSource backupSource;

    public VDMediaDataSource(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public void setBackupSource(VDMediaDataSource backupSource) {
        this.backupSource = backupSource;
    }

    public VDMediaDataSource getBackupSource() {
        return backupSource;
    }
}
