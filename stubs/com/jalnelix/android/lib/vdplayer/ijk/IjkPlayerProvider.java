// Stand-in for the maker's ijkplayer provider (ijkplayer is not served): its players hand on to
// android.media.MediaPlayer.
package com.jalnelix.android.lib.vdplayer.ijk;

import android.content.Context;

import com.jalnelix.android.lib.vdplayer.player.AndroidMediaPlayer;
import com.jalnelix.android.lib.vdplayer.player.IMediaPlayer;
import com.jalnelix.android.lib.vdplayer.view.VDVideoView;

public class IjkPlayerProvider {
    public IMediaPlayer createMediaPlayer(Context context, VDVideoView.Config config) {
        return new AndroidMediaPlayer();
    }
}
