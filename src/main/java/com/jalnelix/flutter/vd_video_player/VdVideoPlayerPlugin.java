/*
 * Bridges a Flutter method channel to native video players, one per Flutter texture. registerWith
 * installs the handler and disposes every player when the Flutter view is destroyed. A "create"
 * call builds an exo player, or an ijk player if that throws, either new for the call or as the
 * one static shared player. It wraps that player in a VideoPlayer with a new surface texture and
 * event channel and stores it under the texture id. Later calls find their player through the
 * "textureId" argument, and "init" or view destruction clears the map and releases the shared
 * player.
 */
package com.jalnelix.flutter.vd_video_player;

import android.content.Context;
import android.util.Log;
import android.util.LongSparseArray;

import com.jalnelix.android.lib.vdplayer.exo.ExoPlayerProvider;
import com.jalnelix.android.lib.vdplayer.ijk.IjkPlayerProvider;
import com.jalnelix.android.lib.vdplayer.player.IMediaPlayer;
import com.jalnelix.android.lib.vdplayer.view.VDVideoView;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.view.FlutterNativeView;
import io.flutter.view.TextureRegistry;

public class VdVideoPlayerPlugin implements MethodChannel.MethodCallHandler {
    private static final String TAG = "VdVideoPlayerPlugin";
    /**
     * The single-instance player that every VideoPlayer created with multiInstanceMode false
     * reuses; it is created lazily in createMediaPlayer and only stopped and released in
     * disposeAllPlayers.
     */
    static IMediaPlayer sMediaPlayer;

    /**
     * Must be called once at registration; the handler instance is also captured by the destroy
     * listener so that both share the same player map.
     */
    public static void registerWith(PluginRegistry.Registrar registrar) {
        final MethodChannel channel = new MethodChannel(registrar.messenger(), "com.jalnelix.flutter/videoPlayer");
        final VdVideoPlayerPlugin playerPlugin = new VdVideoPlayerPlugin(registrar);
        channel.setMethodCallHandler(playerPlugin);
        registrar.addViewDestroyListener(new PluginRegistry.ViewDestroyListener() {
            @Override
            public boolean onViewDestroy(FlutterNativeView view) {
                playerPlugin.onDestroy();
                // Returning false means the plugin does not take over the native view; it only
                // uses the callback to free its players.
                return false;
            }
        });
    }

    public VdVideoPlayerPlugin(PluginRegistry.Registrar registrar) {
        this.registrar = registrar;
        this.videoPlayers = new LongSparseArray<>();
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Texture creation needs the registrar's texture registry, so every call, including
        // "init", is refused with an error when it is null.
        TextureRegistry textures = this.registrar.textures();
        if (textures == null) {
            result.error("no_activity", "video_player plugin requires a foreground activity", null);
        } else {
            VideoPlayer player;
            long handle;
            switch (call.method) {
                case "init":
                    // Resets native state so that players left over from an earlier Dart session
                    // do not keep their textures and surfaces.
                    this.disposeAllPlayers();
                    result.success(null);
                    break;
                case "create":
                    TextureRegistry.SurfaceTextureEntry textureEntry = textures.createSurfaceTexture();
                    // The channel name ends with the texture id, so each player gets its own event
                    // stream and Dart can derive the name from the id the create reply returns.
                    EventChannel eventChannel = new EventChannel(this.registrar.messenger(), "com.jalnelix.flutter/videoPlayer/videoEvents" + textureEntry.id());
                    Context context = this.registrar.context();
                    // Defaults to true when Dart omits the argument; the unboxing on the next line
                    // assumes that a present argument is a Boolean.
                    boolean useMultiMode = true;
                    if (call.hasArgument("multiInstanceMode")) {
                        useMultiMode = call.argument("multiInstanceMode");
                    }

                    // For assets no URI is passed, so the exo preload path gets null; the URI only
                    // matters to the multi-instance exo provider.
                    IMediaPlayer mediaPlayer = createMediaPlayer(context, useMultiMode, call.argument("asset") != null ? null : (String) call.argument("uri"));
                    // Both exo and ijk failed: reply with an error, register no player and release
                    // the texture made for it.
                    if (mediaPlayer == null) {
                        textureEntry.release();
                        result.error("Create media player error", "can not create media player", null);
                        break;
                    }
                    VideoPlayer createPlayer;
                    if (call.argument("asset") != null) {
                        String key;
                        if (call.argument("package") != null) {
                            key = this.registrar.lookupKeyForAsset(call.argument("asset"), call.argument("package"));
                        } else {
                            key = this.registrar.lookupKeyForAsset(call.argument("asset"));
                        }

                        createPlayer = new VideoPlayer(context, mediaPlayer, eventChannel, textureEntry, "asset:///" + key, result);
                        this.videoPlayers.put(textureEntry.id(), createPlayer);
                    } else {
                        // The VideoPlayer constructor itself answers this create call with the
                        // texture id, so no result.success follows here.
                        createPlayer = new VideoPlayer(context, mediaPlayer, eventChannel, textureEntry, call.argument("uri"), result);
                        Log.i(TAG, " start set backup");
                        final Object uri20Arg = call.argument("uri20");
                        // The backup source is only applied when "uri20" is a String; any other or
                        // missing value leaves the player with its one source.
                        if (uri20Arg instanceof String) {
                            final String backupSource = (String) uri20Arg;
                            Log.i(TAG, " set backup uri");
                            createPlayer.setBackupDataSource(backupSource);
                        }

                        this.videoPlayers.put(textureEntry.id(), createPlayer);
                    }

                    // Set after construction, so during the constructor the player still has its
                    // default of true; dispose later uses this value to choose between releasing
                    // and keeping the media player.
                    createPlayer.setUseMultiMode(useMultiMode);
                    break;
                default:
                    // The codec can deliver the id as an Integer or a Long, so it is read through
                    // Number; a missing "textureId" would throw here.
                    handle = ((Number) call.argument("textureId")).longValue();
                    player = this.videoPlayers.get(handle);
                    if (player == null) {
                        result.error("Unknown textureId", "No video player associated with texture id " + handle + " call.method:" + call.method, null);
                    } else {
                        this.onMethodCall(call, result, handle, player);
                    }
                    break;
            }
        }

    }

    /**
     * Dispatches calls for one existing player; each known method answers the result exactly once
     * and unknown names get notImplemented.
     */
    private void onMethodCall(MethodCall call, MethodChannel.Result result, long handle, VideoPlayer player) {
        // Skips logging for "position", which Dart polls often.
        if (!call.method.endsWith("position")) {
            Log.i(TAG, " method call: " + call.method + " player: " + player);
        }

        switch (call.method) {
            case "setLooping":
                player.setLooping(call.argument("looping"));
                result.success(null);
                break;
            case "setVolume":
                player.setVolume(call.argument("volume"));
                result.success(null);
                break;
            case "play":
                player.play();
                result.success(null);
                break;
            case "pause":
                player.pause();
                result.success(null);
                break;
            case "seekTo":
                int location = ((Number) call.argument("location")).intValue();
                player.seekTo(location);
                // Replies with whether playback is running after the seek rather than with null.
                result.success(player.isPlaying());
                break;
            case "position":
                result.success(player.getPosition());
                break;
            case "dispose":
                player.dispose();
                // Removing the entry makes later calls with this id fail with "Unknown textureId".
                this.videoPlayers.remove(handle);
                result.success(null);
                break;
            default:
                result.notImplemented();
                break;
        }

    }

    private void onDestroy() {
        this.disposeAllPlayers();
    }

    /**
     * Walks the sparse array by index, since its keys are texture ids and not positions, and
     * clears it only after each player has been disposed. Then it stops and releases the shared
     * player, and any exception from that is printed and swallowed so the reset still completes.
     */
    private void disposeAllPlayers() {
        for (int i = 0; i < this.videoPlayers.size(); ++i) {
            this.videoPlayers.valueAt(i).dispose();
        }
        this.videoPlayers.clear();
        try {
            if (sMediaPlayer != null) {
                Log.i(TAG, " release static media player");
                sMediaPlayer.stop();
                sMediaPlayer.release();
                sMediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tries exo first and ijk second with the same mode rules. In multi mode each call builds a
     * new player; in single mode the static player is created once and returned on every later
     * call. A Throwable from exo falls through to ijk, and when ijk also throws the method returns
     * null, because mediaPlayer is only assigned right before a return.
     */
    private IMediaPlayer createMediaPlayer(Context context, boolean multiInstanceMode, String data) {
        IMediaPlayer mediaPlayer = null;
        try {
            Log.i(TAG, " use multi instance mode: " + multiInstanceMode + " video url: " + data);
            if (multiInstanceMode) {
                // The preload provider receives the video URI, which is null for assets, and hands
                // back a player for it.
                mediaPlayer = new ExoPlayerProvider().getPreloadMediaPlayer(context, data).getMediaPlayer();
                return mediaPlayer;
            } else {
                Log.i("createMediaPlayer", "true");
                if (sMediaPlayer == null) {
                    sMediaPlayer = new ExoPlayerProvider().createMediaPlayer(context, VDVideoView.Config.createDefault());
                }

                mediaPlayer = sMediaPlayer;
                return mediaPlayer;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Fall back to the ijk player when the exo player cannot be created
        try {
            if (multiInstanceMode) {
                // Unlike the exo path, the ijk multi-mode player is built from the default config
                // and ignores the URI.
                mediaPlayer = new IjkPlayerProvider().createMediaPlayer(context, VDVideoView.Config.createDefault());
                return mediaPlayer;
            } else {
                Log.i("createMediaPlayer", "true");
                if (sMediaPlayer == null) {
                    sMediaPlayer = new IjkPlayerProvider().createMediaPlayer(context, VDVideoView.Config.createDefault());
                }

                mediaPlayer = sMediaPlayer;
                return mediaPlayer;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return mediaPlayer;
        }
    }


    private final PluginRegistry.Registrar registrar;
    /**
     * Maps texture id to its VideoPlayer; entries are added by create and removed by dispose or
     * disposeAllPlayers.
     */
    private final LongSparseArray<VideoPlayer> videoPlayers;
}
