// Stand-in for the maker's video player library: an IMediaPlayer on android.media.MediaPlayer, with the
// library's lenient state rules (calls that do not fit the player's state are skipped; start while
// preparing plays once prepared; stop keeps the source for the next prepare). A source that fails is
// replaced by its backup source (once: the backup has none) before an error is reported.
package com.jalnelix.android.lib.vdplayer.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;

public class AndroidMediaPlayer implements IMediaPlayer {
    private enum State { IDLE, INITIALIZED, PREPARING, PREPARED, STARTED, PAUSED, STOPPED, COMPLETED, ERROR, END }

    private final MediaPlayer player = new MediaPlayer();
    private Context context;
    private VDMediaDataSource dataSource;
    private VDMediaDataSource playing;
    private State state = State.IDLE;
    private boolean startWhenPrepared;
    private OnPreparedListener onPrepared;
    private OnBufferingUpdateListener onBufferingUpdate;
    private OnCompletionListener onCompletion;
    private OnErrorListener onError;

    public AndroidMediaPlayer() {
        player.setOnPreparedListener(mp -> {
            state = State.PREPARED;
            if (onPrepared != null) onPrepared.onPrepared(this);
            if (startWhenPrepared) start();
        });
        player.setOnBufferingUpdateListener((mp, percent) -> {
            if (onBufferingUpdate != null) onBufferingUpdate.onBufferingUpdate(this, percent);
        });
        player.setOnCompletionListener(mp -> {
            if (!player.isLooping()) state = State.COMPLETED;
            if (onCompletion != null) onCompletion.onCompletion(this);
        });
        player.setOnErrorListener((mp, what, extra) -> {
            VDMediaDataSource backup = playing == null ? null : playing.getBackupSource();
            if (backup != null) {
                boolean wasPlaying = state == State.STARTED || startWhenPrepared;
                try {
                    open(backup);
                    prepareAsync();
                    startWhenPrepared = wasPlaying;
                    return true;
                } catch (IOException ignored) {
                    // the error below is reported instead
                }
            }
            state = State.ERROR;
            return onError != null && onError.onError(this, what, extra);
        });
    }

    private boolean prepared() {
        return state == State.PREPARED || state == State.STARTED || state == State.PAUSED || state == State.COMPLETED;
    }

    private void open(VDMediaDataSource source) throws IOException {
        player.reset();
        player.setDataSource(context, source.getUri());
        playing = source;
        state = State.INITIALIZED;
    }

    @Override
    public void setDataSource(Context context, VDMediaDataSource dataSource) throws IOException {
        this.context = context;
        this.dataSource = dataSource;
        startWhenPrepared = false;
        open(dataSource);
    }

    @Override
    public VDMediaDataSource getDataSource() {
        return dataSource;
    }

    @Override
    public void prepareAsync() {
        if (state == State.INITIALIZED || state == State.STOPPED) {
            state = State.PREPARING;
            player.prepareAsync();
        }
    }

    @Override
    public void start() {
        if (prepared()) {
            player.start();
            state = State.STARTED;
        } else if (state == State.PREPARING) {
            startWhenPrepared = true;
        }
    }

    @Override
    public void pause() {
        startWhenPrepared = false;
        if (state == State.STARTED) {
            player.pause();
            state = State.PAUSED;
        }
    }

    @Override
    public void stop() {
        startWhenPrepared = false;
        if (prepared()) {
            player.stop();
            state = State.STOPPED;
        } else if (state == State.PREPARING) {
            try {
                open(playing);
            } catch (IOException e) {
                state = State.ERROR;
            }
        }
    }

    @Override
    public void release() {
        player.release();
        state = State.END;
    }

    @Override
    public void seekTo(long milliseconds) {
        if (prepared()) player.seekTo((int) milliseconds);
    }

    @Override
    public boolean isPlaying() {
        return state == State.STARTED && player.isPlaying();
    }

    @Override
    public long getCurrentPosition() {
        return prepared() ? player.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return prepared() ? player.getDuration() : 0;
    }

    @Override
    public int getVideoWidth() {
        return state == State.END ? 0 : player.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return state == State.END ? 0 : player.getVideoHeight();
    }

    @Override
    public void setSurface(Surface surface) {
        if (state != State.END) player.setSurface(surface);
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        if (state != State.END) player.setDisplay(holder);
    }

    @Override
    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    @Override
    public void setVolume(float left, float right) {
        if (state != State.END) player.setVolume(left, right);
    }

    @Override
    public void setAudioStreamType(int streamType) {
        player.setAudioStreamType(streamType);
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPrepared = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdate = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletion = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onError = listener;
    }
}
