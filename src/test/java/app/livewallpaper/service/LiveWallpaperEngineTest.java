/*
 * Drives the live wallpaper engine through the test host. Each test sets targets and the selected
 * wallpaper with Host.call on the content resolver and writes today's step count into system
 * settings. It then starts an engine and simulates screen toggles, unlocks or height-provider
 * inserts. Finally it reads the engine's stage fields, its shared preferences and the analytics
 * lines logged under one tag. setUp gives inner ids 1 and 2 the same target of 20000 with mode 2,
 * so the stage numbers asserted below measure progress against that value.
 */
package app.livewallpaper.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.Display;

import com.vivo.assistant.sensor.HeightProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.receiver.DateUtil;
import daynight.LightManager;
import daynight.WeatherManager;
import app.receiver.WallpaperBitmapUtil;
import resource.BitmapHelper;
import start.AppTestRunner;
import start.Host;

@RunWith(AppTestRunner.class)
public class LiveWallpaperEngineTest {
    private Application app;
    private ContentResolver resolver;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        resolver = app.getContentResolver();
        // Both inner ids get the same target, so either selected wallpaper measures its steps
        // against 20000.
        Host.call(resolver, "set_target", "{\"behaviorType\":4,\"innerId\":1,\"modeId\":2,\"modeValue\":20000}");
        Host.call(resolver, "set_target", "{\"behaviorType\":4,\"innerId\":2,\"modeId\":2,\"modeValue\":20000}");
    }

    /**
     * The step count is written before the service exists, so the engine sees it when it is
     * created and attached through the host.
     */
    private LiveWallpaperService.LiveWallpaperEngine startEngine(int steps) {
        Settings.System.putInt(resolver, "vivo_settings_realtime_steps", steps);
        com.vivo.livewallpaper.behaviormountain.LiveWallpaperService service =
                Robolectric.buildService(com.vivo.livewallpaper.behaviormountain.LiveWallpaperService.class).create().get();
        return Host.attachEngine(service.onCreateEngine());
    }

    /** The analytics records the app logged under DataAnalyticsManager, by their start. */
    private static long recordsLogged(String record) {
        // Counting by prefix lets a test assert that a record was logged exactly once, however
        // often the triggering event happened.
        return ShadowLog.getLogsForTag("DataAnalyticsManager").stream().filter(l -> l.msg.startsWith(record)).count();
    }

    private void screenOnWith(int steps) {
        Settings.System.putInt(resolver, "vivo_settings_realtime_steps", steps);
        // The clock moves 61 seconds before every off-then-on cycle. The tests rely on this for
        // each screen-on to pick up the newly written step count.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
        Host.setScreen(Display.STATE_OFF);
        Host.setScreen(Display.STATE_ON);
    }

    @Test
    public void stageFollowsTodaysProgressAgainstTheTarget() {
        Host.call(resolver, "set_selected_wallpaper", "1");
        // 2000 of 20000 steps is 10% and gives stage 0. After 12000 steps (60%), the next
        // screen-on gives stage 3 with animation stage 1.
        LiveWallpaperService.LiveWallpaperEngine engine = startEngine(2000);
        assertEquals(1, engine.flowerId);
        assertEquals(0, engine.cityStageIndex);
        screenOnWith(12000);
        assertEquals(3, engine.cityStageIndex);
        assertEquals(1, engine.animationStageId);
        String state = Settings.System.getString(resolver, "behavior_livewallpaper_state");
        // The state setting written by the engine must name the selected inner id 1. The state
        // string doubles as the failure message.
        assertTrue(state, state.contains("\"innerId\":1"));
    }

    @Test
    public void goalMetRecordsOnceAndRestartsOnALaterDay() {
        Host.call(resolver, "set_selected_wallpaper", "1");
        LiveWallpaperService.LiveWallpaperEngine engine = startEngine(0);
        // 21000 steps passes the 20000 target, giving the final stage 7 and animation stage 0. It
        // also stores today's date in da_record and sets the completion flag in step_data1.
        screenOnWith(21000);
        assertEquals(7, engine.cityStageIndex);
        assertEquals(0, engine.animationStageId);
        assertEquals(DateUtil.getTodayDateString(), app.getSharedPreferences("da_record", 0).getString("complete_target_date", ""));
        assertTrue(app.getSharedPreferences("step_data1", 0).getBoolean("complete_target_status", false));
        screenOnWith(22000);
        // A second screen-on over the target on the same day must not log another completion
        // record.
        assertEquals(1, recordsLogged("recordTargetCompleteTime()"));

        // Backdating the completion date makes the next screen-on look like a later day. The stage
        // restarts at 0 even though the steps are still over target, and the fixed selection keeps
        // flower 1.
        app.getSharedPreferences("step_data1", 0).edit().putString("completeDate", "2000-01-01").commit();
        screenOnWith(21000);
        assertEquals(0, engine.cityStageIndex);
        assertEquals(1, engine.flowerId);
    }

    @Test
    public void autoModeDrawsAnotherFlowerOnALaterDay() {
        // Main selection 0 with sub-wallpaper 1 is the auto mode. The randomnum pool holds only
        // flower 2, so the next draw can only pick it.
        Host.call(resolver, "set_selected_sub_wallpaper", "1");
        Host.call(resolver, "set_selected_wallpaper", "0");
        app.getSharedPreferences("randomnum", 0).edit().putString("totalnum", "[2]").commit();
        LiveWallpaperService.LiveWallpaperEngine engine = startEngine(0);
        assertEquals(1, engine.flowerId);
        screenOnWith(21000);
        app.getSharedPreferences("step_data1", 0).edit().putString("completeDate", "2000-01-01").commit();
        screenOnWith(21000);
        // On the later day the engine takes flower 2, stores it as the sub-wallpaper while the
        // main selection stays 0, and rewrites the pool.
        assertEquals(2, engine.flowerId);
        assertEquals("2", Host.call(resolver, "get_selected_sub_wallpaper", null));
        assertEquals("0", Host.call(resolver, "get_selected_wallpaper", null));
        assertNotEquals("[2]", app.getSharedPreferences("randomnum", 0).getString("totalnum", ""));
    }

    @Test
    public void unlockRecordsTheDayOnceAndTheBackgroundIsWritten() throws IOException {
        File background = new File(WallpaperBitmapUtil.getBackgroundPicturePath("livewallpaper.png"));
        background.delete();
        // An earlier, larger picture at the same path.
        background.getParentFile().mkdirs();
        // A 1 MiB zero-filled file already occupies the target path. This lets the test see
        // whether the later, smaller JPEG write truncates it.
        Files.write(background.toPath(), new byte[1 << 20]);
        Host.call(resolver, "set_selected_wallpaper", "2");
        LiveWallpaperService.LiveWallpaperEngine engine = startEngine(0);
        // Two unlocks on the same day. The day's status record must still be logged only once.
        for (int unlock = 0; unlock < 2; unlock++) {
            app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
            ShadowLooper.idleMainLooper();
        }
        assertEquals(DateUtil.getTodayDateString(), app.getSharedPreferences("da_record", 0).getString("date", ""));
        assertEquals(1, recordsLogged("recordStatus()"));
        // The unlock leaves a pending flag on the renderer and keeps flower 2 on its first
        // mountain background. Either the day or the night variant is accepted.
        assertTrue(engine.behaviorManager.render.unlockPending);
        assertEquals(2, engine.flowerInfo.id);
        assertTrue(engine.flowerInfo.backgrounds[engine.backgroundIndex].endsWith("mountain_01.png")
                || engine.flowerInfo.backgrounds[engine.backgroundIndex].endsWith("mountain_01_night.png"));
        // The stage's background, saved as a JPEG for the lock screen and launcher.
        Bitmap written = BitmapFactory.decodeFile(background.getPath());
        Bitmap stage = BitmapHelper.getInstance().loadBitmap(engine.flowerInfo.backgrounds[engine.backgroundIndex]);
        assertEquals(stage.getWidth(), written.getWidth());
        assertEquals(stage.getHeight(), written.getHeight());
        // Nothing of the earlier picture is left after the JPEG's end marker, and only the owner
        // may write it.
        byte[] bytes = Files.readAllBytes(background.toPath());
        // 0xD9 ends the JPEG end-of-image marker. Any other last byte would mean bytes of the 1
        // MiB file survived past the new image.
        assertEquals((byte) 0xD9, bytes[bytes.length - 1]);
        // The written file must not be writable by other users.
        assertFalse(Files.getPosixFilePermissions(background.toPath()).contains(PosixFilePermission.OTHERS_WRITE));
    }

    @Test
    public void aPreviewEngineGoingLeavesTheWallpapersSharedTasksRunning() {
        Host.call(resolver, "set_selected_wallpaper", "1");
        com.vivo.livewallpaper.behaviormountain.LiveWallpaperService service =
                Robolectric.buildService(com.vivo.livewallpaper.behaviormountain.LiveWallpaperService.class).create().get();
        LiveWallpaperService.LiveWallpaperEngine wallpaper = Host.attachEngine(service.onCreateEngine());
        // Two engines come from one service; the second plays a preview. Both share the weather
        // and light singletons and the scheduled job 8080.
        LiveWallpaperService.LiveWallpaperEngine preview = Host.attachEngine(service.onCreateEngine());
        JobScheduler jobs = app.getSystemService(JobScheduler.class);
        // Destroying one engine while another is attached must leave the shared managers running
        // and the job pending. Only the last engine's destroy stops them and cancels the job.
        preview.onDestroy();
        assertTrue(WeatherManager.getInstance().running);
        assertTrue(LightManager.getInstance().running);
        assertNotNull(jobs.getPendingJob(8080));
        wallpaper.onDestroy();
        assertFalse(WeatherManager.getInstance().running);
        assertFalse(LightManager.getInstance().running);
        assertNull(jobs.getPendingJob(8080));
    }

    @Test
    public void heightModeFollowsTheHeightSensorProvider() {
        // The height provider is registered under its authority so the engine's queries reach it.
        // Then the secure switch is set to 1 and the target is given mode 6 with value 100.
        Robolectric.setupContentProvider(HeightProvider.class, "com.vivo.assistant.sensor.height");
        Settings.Secure.putInt(resolver, "vivo.assistant.jovi.switch", 1);
        Host.call(resolver, "set_selected_wallpaper", "1");
        Host.call(resolver, "set_target", "{\"behaviorType\":4,\"innerId\":1,\"modeId\":6,\"modeValue\":100}");
        LiveWallpaperService.LiveWallpaperEngine engine = startEngine(0);
        assertEquals(6, engine.dataMode);
        ContentValues climb = new ContentValues();
        climb.put("up_value", 60f);
        // The record is stamped with today's date in yyyy-MM-dd form so that it counts as today's
        // climb.
        climb.put("local_time", new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date()));
        resolver.insert(Uri.parse("content://com.vivo.assistant.sensor.height/height_sensor_today"), climb);
        screenOnWith(0);
        // An up value of 60 against the target of 100 must move the stage to 4 on the next
        // screen-on, even though the steps stay at 0.
        assertEquals(4, engine.cityStageIndex);
    }
}
