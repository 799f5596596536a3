/*
 * Drives the video player method channel on video_page, with Robolectric's ShadowMediaPlayer as
 * the player. A create listener, set before the page opens, collects each new player's shadow into
 * players. create replies with a textureId, and play, pause, seekTo and dispose then address that
 * id. Events are read from page.host.dart.received, filtered to that id's videoEvents channel. The
 * tests cover event queuing until listen, backup and error sources, one shared player when
 * multiInstanceMode is false, delayed texture release under app config, and teardown.
 */
package com.jalnelix.flutter.vd_video_player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvolin.jalbelor.flutter.FlutterPageRule;
import com.fenvolin.jalbelor.flutter.example.Dart;
import com.fenvolin.lib.appconfig.AppConfigAgent;

import com.fenvolin.jalbelor.flutter.RecordingEngine;

import io.flutter.embedding.engine.plugins.shim.ShimPluginRegistry;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** com.jalnelix.flutter/videoPlayer playing on Robolectric's MediaPlayer, with its event channels. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerChannelTest {
    @Rule
    public final FlutterPageRule page = new FlutterPageRule();
    private static final String VIDEO = "com.jalnelix.flutter/videoPlayer";
    /**
     * Shadows in creation order, so players.get(1) is the second MediaPlayer made.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void open() throws Exception {
        // Set before the page opens so every player the page creates is recorded.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        page.open("video_page");
    }

    private long create(Map<String, Object> args) throws Exception {
        Dart.Reply reply = page.callWith(VIDEO, "create", args);
        return ((Number) ((Map<?, ?>) reply.value).get("textureId")).longValue();
    }

    private Dart.Reply call(String method, long textureId, Object... keyValues) throws Exception {
        Map<String, Object> args = new java.util.HashMap<>(Map.of("textureId", textureId));
        // keyValues must alternate String key and value; each pair is added beside textureId.
        for (int i = 0; i < keyValues.length; i += 2) args.put((String) keyValues[i], keyValues[i + 1]);
        return page.callWith(VIDEO, method, args);
    }

    private List<String> events(long textureId) {
        // Received messages read "channel rest", so the prefix is the event channel name plus a
        // space and is cut off.
        String channel = VIDEO + "/videoEvents" + textureId + " ";
        return page.host.dart.received.stream().filter(r -> r.startsWith(channel))
                .map(r -> r.substring(channel.length())).collect(Collectors.toList());
    }

    @Test
    public void playsWithEventsQueuedUntilDartListens() throws Exception {
        long id = create(Map.of("uri", "https://video.example/a.mp4"));
        // Events raised before Dart listens are held. listen then delivers the queued initialized
        // event, with a 3000 ms duration.
        page.host.device.run(Duration.ofMillis(100));
        assertTrue(events(id).isEmpty());
        page.callWith(VIDEO + "/videoEvents" + id, "listen", null);
        assertEquals(1, events(id).size());
        assertTrue(events(id).get(0), events(id).get(0).contains("event=initialized") && events(id).get(0).contains("duration=3000"));

        call("play", id);
        page.host.device.run(Duration.ofMillis(1200));
        // After 1.2 s of play, buffering is reported as a growing range, first [0, 1500] and then
        // the full [0, 3000].
        assertTrue(events(id).toString(), events(id).stream().anyMatch(e -> e.contains("bufferingUpdate") && e.contains("values=[[0, 1500]]")));
        assertTrue(events(id).toString(), events(id).stream().anyMatch(e -> e.contains("bufferingUpdate") && e.contains("values=[[0, 3000]]")));
        long position = ((Number) call("position", id).value).longValue();
        assertTrue(String.valueOf(position), position >= 1000 && position < 3000);
        assertEquals(true, call("seekTo", id, "location", 2500).value);
        call("setLooping", id, "looping", false);
        // A volume of 3.5 is expected to reach the player clamped to 1.0.
        call("setVolume", id, "volume", 3.5);
        assertEquals(1.0f, players.get(0).getLeftVolume(), 0f);
        // From the seek to 2500 ms, 800 ms more passes the 3000 ms end, and with looping off
        // completed is sent.
        page.host.device.run(Duration.ofMillis(800));
        assertTrue(events(id).toString(), events(id).stream().anyMatch(e -> e.contains("event=completed")));

        call("dispose", id);
        assertEquals("Unknown textureId", call("play", id).errorCode);
        // A disposed id and an id never created both fail with Unknown textureId.
        assertEquals("Unknown textureId", call("pause", 999).errorCode);

        long early = create(Map.of("uri", "https://video.example/b.mp4"));
        call("dispose", early);
        // Disposing right after create, before it is prepared, still ends the second player.
        assertEquals("released before it was prepared", ShadowMediaPlayer.State.END, players.get(1).getState());
    }

    @Test
    public void assetsBackupsAndErrors() throws Exception {
        create(Map.of("asset", "videos/a.mp4", "package", "shop_ui"));
        // An asset with a package resolves under flutter_assets/packages/<package>/.
        assertEquals(DataSource.toDataSource("asset:///flutter_assets/packages/shop_ui/videos/a.mp4"), players.get(0).getDataSource());

        // The first uri is expected to fail, after which the player switches to uri20 without
        // sending an error.
        long backed = create(Map.of("uri", "https://video.example/broken.mp4", "uri20", "https://video.example/backup.mp4"));
        page.callWith(VIDEO + "/videoEvents" + backed, "listen", null);
        call("play", backed);
        page.host.device.run(Duration.ofMillis(300));
        assertEquals(DataSource.toDataSource("https://video.example/backup.mp4"), players.get(1).getDataSource());
        assertFalse(events(backed).toString(), events(backed).stream().anyMatch(e -> e.contains("VideoError")));
        assertEquals(true, call("seekTo", backed, "location", 0).value);

        long broken = create(Map.of("uri", "https://video.example/broken.mp4"));
        page.callWith(VIDEO + "/videoEvents" + broken, "listen", null);
        call("play", broken);
        page.host.device.run(Duration.ofMillis(300));
        // Without uri20 the same failure reaches Dart as a VideoError event.
        assertTrue(events(broken).toString(), events(broken).stream().anyMatch(e -> e.startsWith("error VideoError")));
    }

    @Test
    public void sharedPlayerServesTheNewestSourceUntilTheOlderPlays() throws Exception {
        long first = create(Map.of("uri", "https://video.example/1.mp4", "multiInstanceMode", false));
        long second = create(Map.of("uri", "https://video.example/2.mp4", "multiInstanceMode", false));
        // With multiInstanceMode false both textures share one MediaPlayer.
        assertEquals(1, players.size());
        page.host.device.run(Duration.ofMillis(100));
        // The shared player serves the newest source, 2.mp4, so seeking the first texture fails.
        assertEquals(false, call("seekTo", first, "location", 100).value);
        call("play", second);
        page.host.device.run(Duration.ofMillis(100));
        call("pause", first);
        assertEquals(true, call("seekTo", second, "location", 100).value);

        // Playing the first texture takes the player over with 1.mp4; now only the first can seek.
        call("play", first);
        page.host.device.run(Duration.ofMillis(200));
        assertEquals(DataSource.toDataSource("https://video.example/1.mp4"), players.get(0).getDataSource());
        assertEquals(true, call("seekTo", first, "location", 100).value);
        assertEquals(false, call("seekTo", second, "location", 100).value);
        call("dispose", second);
        // Disposing the second texture leaves the first one working.
        assertEquals("the newer source plays on", true, call("seekTo", first, "location", 100).value);

        // init drops every player: the first id becomes unknown and the shared player ends.
        assertTrue(page.send(VIDEO, "init", null).replied);
        assertEquals("Unknown textureId", call("play", first).errorCode);
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    @Test
    public void sharedPlayerDisposedSoonReleasesItsTextureLater() throws Exception {
        // A separate RecordingEngine records which texture ids get released.
        RecordingEngine engine = new RecordingEngine(page.host.app);
        VdVideoPlayerPlugin.registerWith(new ShimPluginRegistry(engine).registrarFor("video"));
        Dart.Reply created = page.host.dart.call(engine.getDartExecutor(), VIDEO, "create", Map.of("uri", "https://v/1.mp4", "multiInstanceMode", false));
        long id = ((Number) ((Map<?, ?>) created.value).get("textureId")).longValue();
        // With default config, a disposed shared-player texture is kept about 600 ms: still held
        // after 300, released after 700.
        page.host.dart.call(engine.getDartExecutor(), VIDEO, "dispose", Map.of("textureId", id));
        page.host.device.run(Duration.ofMillis(300));
        assertTrue("texture kept for 600 ms", engine.released.isEmpty());
        page.host.device.run(Duration.ofMillis(400));
        assertEquals(List.of(id), engine.released);

        // With player_b_delay_release_texture false the texture is released during dispose. The
        // config is reset to {} afterwards so later tests see defaults.
        AppConfigAgent.setConfig("{\"vdplayer\":{\"player_b_delay_release_texture\":false}}");
        created = page.host.dart.call(engine.getDartExecutor(), VIDEO, "create", Map.of("uri", "https://v/2.mp4", "multiInstanceMode", false));
        long now = ((Number) ((Map<?, ?>) created.value).get("textureId")).longValue();
        page.host.dart.call(engine.getDartExecutor(), VIDEO, "dispose", Map.of("textureId", now));
        assertEquals(List.of(id, now), engine.released);
        AppConfigAgent.setConfig("{}");
    }

    @Test
    public void noPlayerAndPageGone() throws Exception {
        // A listener that throws makes player creation fail, which create reports as Create media
        // player error.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            throw new IllegalStateException("no decoder");
        });
        assertEquals("Create media player error", page.callWith(VIDEO, "create", Map.of("uri", "https://v/1.mp4")).errorCode);

        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        create(Map.of("uri", "https://video.example/1.mp4", "multiInstanceMode", false));
        // Destroying everything on the device is expected to end the shared player.
        page.host.device.destroyAll();
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }
}
