/*
 * Declares a factory that builds an IMediaPlayer from an Android Context.
 */
package com.jalnelix.flutter.vd_video_player;

import android.content.Context;

import com.jalnelix.android.lib.vdplayer.player.IMediaPlayer;

public interface IMediaPlayerProvider {
    public IMediaPlayer createMediaPlayer(Context context);
}
