/*
 * Drives one IMediaPlayer for one Flutter texture and reports its state as maps on an event
 * channel. The constructor stops the given player and sets the URI as its data source.
 * setupVideoPlayer then attaches the texture's surface and the listeners, answers the pending
 * create call with the texture id and starts an async prepare, and onPrepared later sends
 * "initialized". Because several instances can share one player in single mode, most controls act
 * only while the player's data source is this instance's own object, and play() re-attaches
 * surface, listeners and source to take the player back. dispose() frees the texture and surface,
 * and releases the player only in multi mode.
 */
package com.jalnelix.flutter.vd_video_player;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.jalnelix.android.lib.vdplayer.player.IMediaPlayer;
import com.jalnelix.android.lib.vdplayer.player.VDMediaDataSource;
import com.jalnelix.android.lib.vdplayer.utils.CloudConfig;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.view.TextureRegistry;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoPlayer {
    private IMediaPlayer mediaPlayer;
    private final TextureRegistry.SurfaceTextureEntry textureEntry;
    private boolean isInitialized;
    private Surface surface;
    /**
     * Every event goes through this sink; its delegate is the Dart-side sink while Dart listens
     * and null after cancel.
     */
    private QueuingEventSink eventSink;
    private final EventChannel eventChannel;
    /**
     * Its identity is compared with mediaPlayer.getDataSource() to tell whether the possibly
     * shared player still belongs to this instance.
     */
    private VDMediaDataSource mDataSource;
    private Context mContext;
    private EventChannel mEventChannel;
    private MethodChannel.Result mResult;
    /**
     * Stays -1 until setupVideoPlayer records the elapsed-realtime clock, which dispose uses to
     * measure how soon after setup it runs.
     */
    private long setUpTime;
    /**
     * Bound to the main looper so the delayed surface release in dispose runs on the main thread.
     */
    private Handler handler;
    private boolean mIsInstanceMode;
    /**
     * Defaults to true until the plugin calls setUseMultiMode after construction.
     */
    private boolean mUseMultiMode;
    /** Set by play() when it prepares the shared player again; onPrepared then starts playback. */
    private boolean mStartWhenPrepared;
    private static final String TAG = "Plugin_VideoPlayer";

    /**
     * Cloud config key, read with a default of true, that switches on the delayed texture release
     * in dispose.
     */
    private static final String KEY_DELAY_RELEASE = "player_b_delay_release_texture";

    /**
     * The listeners are kept in fields so play() can put them back on a shared player after
     * another instance has replaced them.
     */
    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnBufferingUpdateListener bufferingUpdateListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;

    public VideoPlayer(Context context, IMediaPlayer mediaPlayer, EventChannel events, TextureRegistry.SurfaceTextureEntry textureEntry, String data, MethodChannel.Result methodResult) {
        this.isInitialized = false;
        this.eventSink = new QueuingEventSink();
        this.mDataSource = null;
        this.mContext = null;
        this.mEventChannel = null;
        this.mResult = null;
        this.setUpTime = -1L;
        this.handler = new Handler(Looper.getMainLooper());
        this.mIsInstanceMode = true;
        this.mUseMultiMode = true;
        this.onPreparedListener = null;
        this.bufferingUpdateListener = null;
        this.onCompletionListener = null;
        this.onErrorListener = null;
        this.eventChannel = events;
        this.mediaPlayer = mediaPlayer;
        this.textureEntry = textureEntry;
        // Stop any current playback and detach the previous surface before the new source is set
        // and setupVideoPlayer attaches this texture's surface and prepares.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            mediaPlayer.stop();
            mediaPlayer.setSurface(null);
        }
        // An IOException from setDataSource is sent as an error event, which Dart gets once it
        // listens. Setup still runs and create still replies with the texture id.
        Uri uri = Uri.parse(data);
        try {
            this.mContext = context;
            this.mDataSource = new VDMediaDataSource(uri);
            mediaPlayer.setDataSource(context, this.mDataSource);
        } catch (IOException e) {
            e.printStackTrace();
            this.eventSink.error("VideoError", "Video player had Error " + e.getMessage(), null);
        }

        Log.i(TAG, " init video player: " + this + " data source:  " + data);

        this.mResult = methodResult;
        // This also answers the create call, so the reply is sent even when setDataSource failed
        // above.
        this.setupVideoPlayer(events, methodResult);
    }

    /**
     * Does nothing for a null or empty string, or when no primary data source was built.
     */
    public void setBackupDataSource(String dataSource) {
        if (this.mDataSource != null && !TextUtils.isEmpty(dataSource)) {
            this.mDataSource.setBackupSource(new VDMediaDataSource(Uri.parse(dataSource)));
        }

    }

    public void play() {
        // The check is by reference: another VideoPlayer sharing the same player installs its own
        // VDMediaDataSource object, so a match means this instance still owns the player.
        if (this.mediaPlayer.getDataSource() == this.mDataSource) {
            Log.i(TAG, " start normal ");
            this.mediaPlayer.start();
        } else {
            // The shared player was used by another source: set it up again for ours
            Log.i(TAG, " setup again and start ");
            this.mediaPlayer.pause();
            this.mediaPlayer.stop();
            // The old surface is detached before this instance's surface is attached, and the
            // listeners are set again because another instance's setup replaced them on the shared
            // player.
            this.mediaPlayer.setSurface(null);
            this.mediaPlayer.setSurface(this.surface);
            this.mediaPlayer.setOnPreparedListener(this.onPreparedListener);
            this.mediaPlayer.setOnBufferingUpdateListener(this.bufferingUpdateListener);
            this.mediaPlayer.setOnCompletionListener(this.onCompletionListener);
            this.mediaPlayer.setOnErrorListener(this.onErrorListener);

            try {
                this.mediaPlayer.setDataSource(this.mContext, this.mDataSource);
            } catch (IOException e) {
                e.printStackTrace();
                this.eventSink.error("VideoError", "Video player had Error " + e.getMessage(), null);
                // On failure nothing is prepared and mStartWhenPrepared is left unchanged.
                return;
            }

            // Playback starts in onPrepared, once this re-prepare has completed.
            this.mStartWhenPrepared = true;
            this.mediaPlayer.prepareAsync();
        }

    }

    public void pause() {
        // Ignored while another instance's source holds the shared player, and so are setLooping
        // and seekTo below.
        if (this.mediaPlayer.getDataSource() == this.mDataSource) {
            Log.i(TAG, " pause success :" + this);
            this.mediaPlayer.pause();
        }

    }

    public void setLooping(boolean value) {
        if (this.mediaPlayer.getDataSource() == this.mDataSource) {
            this.mediaPlayer.setLooping(value);
        }

    }

    public void setVolume(double value) {
        // Clamps to the range 0 to 1 and applies it to both channels, for example 1.5 becomes 1.0
        // and -0.2 becomes 0.0; it applies even when another source holds the player.
        float bracketedValue = (float) Math.max(0.0D, Math.min(1.0D, value));
        this.mediaPlayer.setVolume(bracketedValue, bracketedValue);
    }

    public void seekTo(int location) {
        if (this.mediaPlayer.getDataSource() == this.mDataSource) {
            this.mediaPlayer.seekTo(location);
        }

    }

    public boolean isPlaying() {
        if (this.mediaPlayer.getDataSource() == this.mDataSource) {
            Log.i(TAG, " is playing invoked");
            return this.mediaPlayer.isPlaying();
        } else {
            // Reports false when the shared player belongs to another source, so Dart does not see
            // that source's playback as its own.
            return false;
        }
    }

    public void setUseMultiMode(boolean useMultiMode) {
        this.mUseMultiMode = useMultiMode;
    }

    public long getPosition() {
        // No ownership check here, so it returns the position of whatever source the player
        // currently holds.
        return this.mediaPlayer.getCurrentPosition();
    }

    /**
     * Multi-mode players are released at the end, prepared or not. The shared single-mode player
     * is only stopped, while it still holds this instance's source, and kept for reuse.
     */
    public void dispose() {
        // The display is cleared only for a prepared multi-mode player; the shared player keeps
        // its state for reuse.
        if (this.isInitialized && this.mediaPlayer != null && this.mUseMultiMode) {
            this.mediaPlayer.setDisplay(null);
        }

        Log.i(TAG, " dispose: " + this);
        this.eventChannel.setStreamHandler(null);
        // Stops the player only while it still plays this instance's source, so disposing one
        // instance does not stop another instance that has taken the shared player.
        if (this.mediaPlayer != null && this.mediaPlayer.getDataSource() == this.mDataSource) {
            this.mediaPlayer.stop();
        }

        boolean delayRelease = CloudConfig.getInstance().getBooleanConfig(KEY_DELAY_RELEASE, true);
        long sinceSetUp = SystemClock.elapsedRealtime() - this.setUpTime;
        // For example, a single-mode dispose 250 ms after setup, with the config on, schedules
        // releaseSurface 600 ms later. At 600 ms or more, in multi mode, or with the config off,
        // the release happens at once.
        if (sinceSetUp < 600L && delayRelease && !this.mUseMultiMode) {
            Log.i(TAG, " delay release: " + sinceSetUp + " player: " + this);
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    VideoPlayer.this.releaseSurface();
                    Log.i(TAG, " real release player: " + VideoPlayer.this);
                }
            }, 600L);
        } else {
            this.releaseSurface();
        }

        // Only a multi-mode player is owned by this instance and released; the field is nulled
        // afterwards.
        if (this.mediaPlayer != null && this.mUseMultiMode) {
            this.mediaPlayer.stop();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }

    }

    /**
     * Releases the Flutter texture and then the Surface built on it; either may be skipped when
     * missing.
     */
    private void releaseSurface() {
        if (this.textureEntry != null) {
            this.textureEntry.release();
        }

        if (this.surface != null) {
            this.surface.release();
        }
    }

    private void setupVideoPlayer(EventChannel eventChannel, MethodChannel.Result result) {
        // Dart's listen and cancel swap the delegate behind eventSink, so events are sent only to
        // a listening Dart side.
        eventChannel.setStreamHandler(new EventChannel.StreamHandler() {
            public void onListen(Object arguments, EventChannel.EventSink sink) {
                VideoPlayer.this.eventSink.setDelegate(sink);
            }

            public void onCancel(Object arguments) {
                VideoPlayer.this.eventSink.setDelegate(null);
            }
        });
        // The Surface wraps the texture's SurfaceTexture, so frames the player renders appear in
        // the Flutter texture with this id.
        this.surface = new Surface(this.textureEntry.surfaceTexture());
        this.mediaPlayer.setSurface(this.surface);
        this.onPreparedListener = new IMediaPlayer.OnPreparedListener() {
            public void onPrepared(IMediaPlayer player) {
                // Only the first prepare sends initialized. A re-prepare triggered from play()
                // does not send it again; it starts playback.
                if (!VideoPlayer.this.isInitialized) {
                    VideoPlayer.this.isInitialized = true;
                    VideoPlayer.this.sendInitialized();
                }
                if (VideoPlayer.this.mStartWhenPrepared) {
                    VideoPlayer.this.mStartWhenPrepared = false;
                    VideoPlayer.this.mediaPlayer.start();
                }

            }
        };
        this.mediaPlayer.setOnPreparedListener(this.onPreparedListener);
        this.bufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
            // Forwards the buffered percentage, which sendBufferingUpdate turns into milliseconds.
            public void onBufferingUpdate(IMediaPlayer player, int percent) {
                VideoPlayer.this.sendBufferingUpdate(percent);
            }
        };
        this.mediaPlayer.setOnBufferingUpdateListener(this.bufferingUpdateListener);
        this.onCompletionListener = new IMediaPlayer.OnCompletionListener() {
            public void onCompletion(IMediaPlayer player) {
                if (VideoPlayer.this.eventSink != null) {
                    Map<String, Object> event = new HashMap<>();
                    event.put("event", "completed");
                    VideoPlayer.this.eventSink.success(event);
                }

            }
        };
        this.mediaPlayer.setOnCompletionListener(this.onCompletionListener);
        this.onErrorListener = new IMediaPlayer.OnErrorListener() {
            // Returns true once the error is sent as a "VideoError" event, and false when there is
            // no sink to report it.
            public boolean onError(IMediaPlayer player, int what, int extra) {
                Log.i(TAG, " on error called : " + VideoPlayer.this);
                if (VideoPlayer.this.eventSink != null) {
                    VideoPlayer.this.eventSink.error("VideoError", "Video player had Error" + what + "," + extra, null);
                    return true;
                } else {
                    return false;
                }
            }
        };
        this.mediaPlayer.setOnErrorListener(this.onErrorListener);
        // Recorded before prepareAsync starts, so dispose measures from the end of setup.
        this.setUpTime = SystemClock.elapsedRealtime();
        this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        Map<String, Object> reply = new HashMap<>();
        reply.put("textureId", this.textureEntry.id());
        // The textureId reply goes out before prepareAsync starts, so Dart can build its texture
        // view and listen on the event channel before "initialized" arrives.
        result.success(reply);
        this.mediaPlayer.prepareAsync();
    }

    private void sendBufferingUpdate(int percent) {
        // Converts the percent into a buffered end position. For example, 40 percent of a 120000
        // ms duration gives 40 * 120000 / 100 = 48000 ms, and percent is widened to long first so
        // the multiplication is done in long.
        long bufferedDuration = (long) percent * this.mediaPlayer.getDuration() / 100L;
        Map<String, Object> event = new HashMap<>();
        event.put("event", "bufferingUpdate");
        List<Number> range = Arrays.asList(0, bufferedDuration);
        // The event carries a list with one range from 0 to the buffered end.
        event.put("values", Collections.singletonList(range));
        this.eventSink.success(event);
    }

    /**
     * Sends the duration and the video size as read from the player at the time of the call, and
     * nothing while isInitialized is false.
     */
    private void sendInitialized() {
        if (this.isInitialized) {
            Map<String, Object> event = new HashMap<>();
            event.put("event", "initialized");
            event.put("duration", this.mediaPlayer.getDuration());
            int width = this.mediaPlayer.getVideoWidth();
            int height = this.mediaPlayer.getVideoHeight();
            event.put("width", width);
            event.put("height", height);
            this.eventSink.success(event);
        }

    }

    /**
     * Holds a player and, when run, stops it and then releases it.
     */
    private static class ReleaseRunnable implements Runnable {
        private final IMediaPlayer mediaPlayer;

        private ReleaseRunnable(IMediaPlayer mediaPlayer) {
            this.mediaPlayer = mediaPlayer;
        }

        public void run() {
            this.mediaPlayer.stop();
            this.mediaPlayer.release();
        }
    }
}
