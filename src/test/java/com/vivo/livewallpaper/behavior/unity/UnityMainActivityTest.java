/*
 * Tests that the panel activity's buttons reach a running wallpaper engine. Wallpaper 1 is
 * selected first, and the engine comes from the service's onCreateEngine and is attached through
 * Host. The panel is then built and clicked. Buttons are found by their position in the first
 * column of rootLayout. Their work runs through the main looper, so the looper is idled before the
 * engine's fields are read.
 */
package com.vivo.livewallpaper.behavior.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.livewallpaper.service.LiveWallpaperService;
import daynight.WeatherManager;
import start.AppTestRunner;
import start.Host;

@RunWith(AppTestRunner.class)
public class UnityMainActivityTest {
    @Test
    public void panelButtonsDriveTheRunningWallpaper() {
        Application app = RuntimeEnvironment.getApplication();
        Host.call(app.getContentResolver(), "set_selected_wallpaper", "1");
        LiveWallpaperService.LiveWallpaperEngine engine = Host.attachEngine(Robolectric.buildService(
                com.vivo.livewallpaper.behaviormountain.LiveWallpaperService.class).create().get().onCreateEngine());

        UnityMainActivity panel = Robolectric.buildActivity(UnityMainActivity.class).setup().get();
        LinearLayout column = (LinearLayout) panel.rootLayout.getChildAt(0);
        // The button positions 3 and 8 used below depend on this fixed count and order of 14
        // children.
        assertEquals(14, column.getChildCount());

        ((Button) column.getChildAt(3)).performClick();
        ShadowLooper.idleMainLooper();
        // The stage index reaches both the engine and the render parameters, so the two must
        // agree.
        assertEquals(2, engine.cityStageIndex);
        assertEquals(2, engine.behaviorManager.render.weatherParam.stageIndex);

        // The old weather is kept so the test can show that the click changed it.
        int weather = WeatherManager.getInstance().weather;
        ((Button) column.getChildAt(8)).performClick();
        ShadowLooper.idleMainLooper();
        assertNotEquals(weather, WeatherManager.getInstance().weather);
        // The render parameters follow the shared WeatherManager singleton.
        assertEquals(WeatherManager.getInstance().weather, engine.behaviorManager.render.weatherParam.weatherIndex);
    }
}
