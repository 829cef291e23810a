/*
 * Exercises the rendering side. It checks that the engine's GL host draws until the engine is
 * destroyed and that OS20BehaviorConfigure picks stage videos and durations. It also covers
 * BehaviorRender's swipe and weather choices, MediaCodecPlayer seeking against a shadow extractor,
 * and refusals for a missing texture and an audio-only file. waitFor polls a condition every 10 ms
 * for up to about 3 s, then asserts it, so background threads have time to act. settle posts a
 * latch to the player's task handler and waits for it, which shows that every earlier task has
 * run.
 */
package behavior.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.vivo.livewallpaper.behaviormountain.LiveWallpaperService;
import com.vivo.livewallpaper.render.OS20BehaviorConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.quadefen.GlImage;
import app.quadefen.MediaCodecPlayer;
import dalnoza.FlareController;
import gl.texture.TextureLoader;
import gl.texture.VideoRenderer;
import image.ImageSize;
import image.ImageSource;
import start.AppTestRunner;
import start.Host;
import surface.BaseSurfaceRenderer;
import surface.ContextHolder;

@RunWith(AppTestRunner.class)
public class RenderTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void theEnginesGlHostDrawsItsRendererUntilTheEngineIsDestroyed() throws InterruptedException {
        Host.call(app.getContentResolver(), "set_selected_wallpaper", "1");
        LiveWallpaperService service = Robolectric.buildService(LiveWallpaperService.class).create().get();
        app.livewallpaper.service.LiveWallpaperService.LiveWallpaperEngine engine = Host.attachEngine(service.onCreateEngine());
        BaseSurfaceRenderer host = engine.renderer;
        BehaviorRender render = engine.behaviorManager.render;
        // A rising frame counter shows the host's GL thread is drawing before the engine is torn
        // down.
        waitFor(() -> host.frameCount > 0);
        engine.onDestroy();
        // Destroy clears the engine's renderer reference and stops the behaviour render's
        // playback.
        assertNull(engine.renderer);
        assertFalse(render.playing);
        // The GL thread has ended: nothing more is drawn.
        Thread.sleep(100);
        int drawn = host.frameCount;
        // Resuming the host after destroy must not restart drawing. The count sampled after 100 ms
        // must be the same 100 ms later.
        host.onResume();
        Thread.sleep(100);
        assertEquals(drawn, host.frameCount);
    }

    @Test
    public void screenOnChoosesTheStageVideosAndTimes() {
        OS20BehaviorConfigure configure = new OS20BehaviorConfigure(app, 4, "mountain");
        configure.resetStagesDefault();
        BehaviorParam last = new BehaviorParam();
        BehaviorParam current = new BehaviorParam();
        current.innerId = 1;
        current.stageIndex = 2;
        current.segmentIndex = 0;
        // Inner id 1 and stage index 2 resolve to mountain_03 under behavior/4/1/, and stage 7
        // below gives mountain_08, so the folder number is the stage index plus one. Segment 0 in
        // the day plays move.mp4 with seg1_enter.mp4 as the second frame, from 0 for 1500 ms.
        VideoRenderer.PlaybackState day = configure.getVideoParam(2, "behavior/4/", last, current);
        assertEquals("behavior/4/1/behavior/unity_res/mountain_03_video/move.mp4", day.mainFrame.path);
        assertEquals("behavior/4/1/behavior/unity_res/mountain_03_video/seg1_enter.mp4", day.secondFrame.path);
        assertEquals(0, day.position);
        assertEquals(1500, day.durationMs);

        // Time index 1 selects the night files. Stage 7 plays move_night.mp4 for 3000 ms with no
        // second frame and keeps a kind-1 night preview image as the spare frame.
        current.timeIndex = 1;
        current.stageIndex = 7;
        VideoRenderer.PlaybackState night = configure.getVideoParam(2, "behavior/4/", last, current);
        assertEquals("behavior/4/1/behavior/unity_res/mountain_08_video/move_night.mp4", night.mainFrame.path);
        assertNull(night.secondFrame);
        assertEquals(3000, night.durationMs);
        assertEquals(new ImageSource(1, "behavior/4/1/behavior/preview/mountain_08/mountain_08_seg1_night.astc"), night.spareFrame);
    }

    private BehaviorRender newRender() {
        FlareController.FlareConfig flares = new FlareController.FlareConfig();
        // All three flare layers are enabled for every render these tests build.
        flares.enableFirst = flares.enableSecond = flares.enableThird = true;
        return new BehaviorRender(new ContextHolder(app), new OS20BehaviorConfigure(app, 4, "mountain"),
                new VideoRenderer.VideoConfig(), flares);
    }

    @Test
    public void swipeIsRefusedBeyondItsLimit() {
        BehaviorRender render = newRender();
        // With the offset at -42, direction 1 is refused and no animator is made. Direction 0
        // starts one that stops at 13.
        render.offsetX2 = -42F;
        BehaviorRender.doHandleSwipeScreen(render, 1);
        assertNull(render.swipeAnimator);
        BehaviorRender.doHandleSwipeScreen(render, 0);
        assertNotNull(render.swipeAnimator);
        assertEquals(13F, render.swipeStopValue, 0F);
    }

    @Test
    public void weatherEffectIsChosenFromWeatherAndLight() {
        Host.call(app.getContentResolver(), "set_selected_wallpaper", "1");
        LiveWallpaperService service = Robolectric.buildService(LiveWallpaperService.class).create().get();
        BehaviorRender render = Host.attachEngine(service.onCreateEngine()).behaviorManager.render;
        render.onInit();
        render.weatherParam.stageIndex = 0;
        render.weatherParam.timeIndex = 1;
        render.weatherParam.weatherIndex = 0;
        // Time 1 with weather 0, and time 3 with weather 1, both start no animator. Only time 0
        // with weather 1 starts one, with the current effect being the one registered under id 1.
        render.onFirstFrame();
        assertNull(render.weatherAnimator);
        render.weatherParam.timeIndex = 3;
        render.weatherParam.weatherIndex = 1;
        render.onFirstFrame();
        assertNull(render.weatherAnimator);
        render.weatherParam.timeIndex = 0;
        render.onFirstFrame();
        assertNotNull(render.weatherAnimator);
        assertEquals(render.weatherRenderer.effectsById.get(1), render.weatherRenderer.current);
    }

    /** The extractor of a video without end whose frames come frameUs apart, all at 0 with 0. */
    @Implements(MediaExtractor.class)
    public static class ShadowEndlessVideo extends ShadowMediaExtractor {
        /**
         * Copied into frameUs when each shadow is created, so it must be set before the extractor
         * exists; preparedPlayer does this.
         */
        static long nextFrameUs;
        private final long frameUs = nextFrameUs;
        private long frame;

        @Override
        @Implementation
        protected int readSampleData(ByteBuffer buffer, int offset) {
            // Every sample is a single zero byte, because the player's states and positions depend
            // only on the timestamps.
            buffer.put((byte) 0);
            return 1;
        }

        @Implementation
        protected long getSampleTime() {
            // Timestamps step by frameUs. With 33000, frame 16 is at 528000 us, which is 528 ms.
            return frame * frameUs;
        }

        @Override
        @Implementation
        protected boolean advance() {
            frame++;
            return true;
        }

        @Implementation
        protected void seekTo(long timeUs, int mode) {
            // A seek rounds down to the frame at or before the target. With frameUs 0, every seek
            // lands on frame 0 and every timestamp stays 0, which is how the stalled player is
            // built.
            frame = frameUs == 0 ? 0 : timeUs / frameUs;
        }
    }

    /** Waits until the player's decode thread has run every task posted so far. */
    private static void settle(MediaCodecPlayer player) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        player.taskHandler.post(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    private MediaCodecPlayer preparedPlayer(long frameUs) throws InterruptedException {
        ShadowEndlessVideo.nextFrameUs = frameUs;
        // The track is registered under the same path that prepare opens. The 8 by 8 size is
        // enough, since no pixels are checked.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource("/sdcard/movie.mp4"),
                MediaFormat.createVideoFormat("video/avc", 8, 8), new byte[16]);
        MediaCodecPlayer player = new MediaCodecPlayer(app, 30);
        player.prepare(app, new ImageSource(3, "/sdcard/movie.mp4"), new GlImage(newRender(), 8, 8));
        settle(player);
        assertEquals(2, player.state);
        return player;
    }

    @Test
    @Config(shadows = ShadowEndlessVideo.class)
    public void aSeekLandsOnItsTargetAndAStalledOneLeavesThePlayerPaused() throws InterruptedException {
        MediaCodecPlayer player = preparedPlayer(33000);
        // The extractor seeks to frame 15 at 495 ms, before the 500 ms target. The player then
        // settles in state 5 on frame 16 at 528 ms, the first frame at or past the target.
        player.seekTo(500);
        settle(player);
        assertEquals(5, player.state);
        assertEquals(528, player.currentPositionMs);
        // Back while paused: the frame decoded ahead of 528 ms is not taken for the new position.
        player.seekTo(100);
        settle(player);
        assertEquals(132, player.currentPositionMs);

        MediaCodecPlayer stalled = preparedPlayer(0);
        // With every timestamp at 0, the seek to 1000 ms can never reach its target. Moving the
        // clock 2 s on must still leave the player in state 5.
        stalled.seekTo(1000);
        Thread.sleep(100);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        settle(stalled);
        assertEquals(5, stalled.state);
    }

    @Test
    public void aMissingDownloadedTextureIsNotLoaded() {
        TextureLoader loader = new TextureLoader(new ContextHolder(app));
        // A kind-3 source whose file does not exist must make the load return false.
        assertFalse(loader.loadTextureFromData(new ImageSource(3, "/sdcard/missing.astc"), new ImageSize(), true));
    }

    @Test
    public void fileWithoutAVideoTrackIsRefused() throws InterruptedException {
        MediaFormat audio = MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource("/sdcard/sound.mp4"), audio, new byte[16]);
        MediaCodecPlayer player = new MediaCodecPlayer(app, 30);
        player.prepare(app, new ImageSource(3, "/sdcard/sound.mp4"), new GlImage(newRender(), 8, 8));
        // A file whose only track is audio must drive the player to state 100 instead of the
        // prepared state 2.
        waitFor(() -> player.state == 100);
    }
}
