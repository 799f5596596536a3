// Stand-in for the maker's ExoPlayer provider: its players hand on to android.media.MediaPlayer.
package com.jalnelix.android.lib.vdplayer.exo;

import android.content.Context;

import com.jalnelix.android.lib.vdplayer.player.AndroidMediaPlayer;
import com.jalnelix.android.lib.vdplayer.player.IMediaPlayer;
import com.jalnelix.android.lib.vdplayer.view.VDVideoView;

public class ExoPlayerProvider {
    public IMediaPlayer createMediaPlayer(Context context, VDVideoView.Config config) {
        return new AndroidMediaPlayer();
    }

    /** A player for a video about to play (a new one here: nothing is loaded ahead). */
    public PreloadMediaPlayer getPreloadMediaPlayer(Context context, String url) {
        return new PreloadMediaPlayer(createMediaPlayer(context, VDVideoView.Config.createDefault()));
    }

    public static class PreloadMediaPlayer {
        private final IMediaPlayer mediaPlayer;

        PreloadMediaPlayer(IMediaPlayer mediaPlayer) {
            this.mediaPlayer = mediaPlayer;
        }

        public IMediaPlayer getMediaPlayer() {
            return mediaPlayer;
        }
    }
}
