package com.vivo.livewallpaper.behaviormountain.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.vivo.livewallpaper.behaviormountain.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.receiver.BehaviorUtils;
import start.AppTestRunner;
import start.Host;

@RunWith(AppTestRunner.class)
public class BehaviorSettingsActivityTest {
    private BehaviorSettingsActivity screen;

    @Before
    public void setUp() {
        Host.setUpSettingsHost(RuntimeEnvironment.getApplication());
        screen = Robolectric.buildActivity(BehaviorSettingsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void openShowsTheScreen() {
        assertEquals(View.VISIBLE, screen.findViewById(R.id.apply).getVisibility());
        assertTrue(((ViewGroup) screen.findViewById(R.id.selector_items_container)).getChildCount() > 1);
    }

    @Test
    public void applyMakesTheWallpaperCurrentAndFinishes() {
        screen.findViewById(R.id.apply).performClick();
        Host.waitFor(screen::isFinishing);
        assertEquals(screen.getString(R.string.set_wallpaper_success), ShadowToast.getTextOfLatestToast());
        assertTrue(BehaviorUtils.isBehaviorWallpaperInUse(screen));
        assertTrue(screen.isFinishing());
    }
}
