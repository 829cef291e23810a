package com.vivo.livewallpaper.behavior.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import start.AppTestRunner;
import start.Host;

@RunWith(AppTestRunner.class)
public class BehaviorProviderTest {
    private ContentResolver resolver;

    @Before
    public void setUp() {
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    private String call(String method, String param) {
        return Host.call(resolver, method, param);
    }

    /**
     * Expects the provider to answer at least one row, whose single column holds the value. The
     * try block closes the cursor even when an assertion fails.
     */
    private int queryInt(String path) {
        try (Cursor c = resolver.query(Uri.parse("content://" + Host.AUTHORITY + path), null, null, null, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void createWritesDefaultsAndListsTheBuiltInWallpapers() {
        // On a first start nothing is selected, so the provider answers the text "-1".
        assertEquals("-1", call("get_selected_wallpaper", null));
        // The sub wallpaper key already holds -1 after create, so the fallback -111 is not what
        // comes back.
        assertEquals(-1, queryInt("/integer/selected_sub_wallpaper/selected_sub_wallpaper/-111"));
        // A key that was never written returns the fallback segment unchanged.
        assertEquals(-111, queryInt("/integer/selected_wallpaper/missing_key/-111"));
        // wallpaper_info is an XML listing; the two built-in wallpapers appear as asset items.
        String info = (String) queryString("/string/wallpaper_info/wallpaper_info/none");
        assertTrue(info, info.contains("<item id=\"1\" type=\"assets\""));
        assertTrue(info, info.contains("<item id=\"2\" type=\"assets\""));
    }

    /**
     * Returns Object, so callers either cast it or call toString before searching the text.
     */
    private Object queryString(String path) {
        try (Cursor c = resolver.query(Uri.parse("content://" + Host.AUTHORITY + path), null, null, null, null)) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    @Test
    public void selectionAndTargetAreStoredAndPublished() {
        // Id 9 is not in the listing, so the selection is refused with "false" rather than stored.
        assertEquals("false", call("set_selected_wallpaper", "9"));
        // The daily item changes its wallpaper every day; a wallpaper applied after it does not.
        call("set_selected_sub_wallpaper", "1");
        // apply takes JSON with a wallpaperId, and 0 is the daily item.
        assertEquals("true", call("apply", "{\"wallpaperId\":0}"));
        assertTrue(call("get_current_state", null).contains("\"dailyChanged\":true"));
        assertEquals("true", call("apply", "{\"wallpaperId\":1}"));
        assertTrue(call("get_current_state", null).contains("\"dailyChanged\":false"));
        assertEquals("true", call("set_selected_wallpaper", "2"));
        assertEquals("2", call("get_selected_wallpaper", null));
        // After wallpaper 2 is selected, the selected_mode query also reads 2 instead of the
        // fallback.
        assertEquals(2, queryInt("/integer/selected_mode/selected_mode/-111"));
        // Answers -1 because the app's service is not the current wallpaper component;
        // removeResRefusesTheWallpaperInUse sets it and then gets "1".
        assertEquals("-1", call("get_selected_wallpaper_and_applied", null));

        // A behaviorType other than 4 gets null rather than "false", and nothing is stored.
        assertEquals(null, call("set_target", "{\"behaviorType\":3,\"innerId\":2,\"modeId\":2,\"modeValue\":40000}"));
        assertEquals("true", call("set_target", "{\"behaviorType\":4,\"innerId\":2,\"modeId\":2,\"modeValue\":40000}"));
        // get_target answers the target that was just stored for the selected wallpaper.
        assertEquals("40000", call("get_target", null));
        // get_settings takes the innerId as its parameter and answers JSON that includes the
        // target.
        assertTrue(call("get_settings", "2").contains("\"target\":40000"));
        String state = call("get_current_state", null);
        assertTrue(state, state.contains("\"innerId\":2"));
        // A built-in wallpaper's images are the app's assets.
        assertTrue(state, state.contains("\"images\":{\"type\":\"res_assets\",\"filePath\":\"behavior/4/2/\""));
        // A method name the provider does not know gets an empty string, not null.
        assertEquals("", call("no_such_method", null));

        // The in-app client's sub wallpaper, for the daily item.
        BehaviorWallpaperClient client = BehaviorWallpaperClient.getInstance();
        // The client is a singleton, so the value it stores is read back from the same instance.
        client.setSelectedSubWallpaper(2);
        assertEquals(2, client.getSelectedSubWallpaper());
    }

    @Test
    public void theThemeAppAddsAndRemovesADownloadedWallpaperThroughItsPaths() {
        // A downloaded wallpaper is listed as a file item rather than an assets item.
        Host.downloadWallpaper(resolver, 5);
        assertTrue(queryString("/string/wallpaper_info/wallpaper_info/none").toString().contains("<item id=\"5\" type=\"file\""));
        // Removing it deletes its download folder as well as its entry in the listing.
        Host.removeWallpaper(resolver, 5);
        assertFalse(Host.downloadFolder(5).exists());
        assertFalse(queryString("/string/wallpaper_info/wallpaper_info/none").toString().contains("<item id=\"5\""));
    }

    @Test
    public void insertedStepIsClampedAndResetClearsProgress() {
        ContentValues values = new ContentValues();
        values.put("step", -5);
        // The provider clamps a negative step to 0 before storing it.
        resolver.insert(Uri.parse("content://" + Host.AUTHORITY + "/step"), values);
        // The fallback here is -1, so reading 0 shows that the insert wrote a value.
        assertEquals(0, queryInt("/integer/step/step/-1"));

        // The suffix 1 in step_data1 matches innerId 1, and today_step shows up as targetProgress.
        RuntimeEnvironment.getApplication().getSharedPreferences("step_data1", 0).edit().putInt("today_step", 5000).commit();
        assertTrue(call("get_settings", "1").contains("{\"modeId\":2,\"target\":30000,\"targetProgress\":5000"));
        assertEquals("true", call("reset_progress", "{\"innerId\":1,\"modeId\":2}"));
        // The progress starts again; the target stays.
        assertTrue(call("get_settings", "1").contains("{\"modeId\":2,\"target\":30000,\"targetProgress\":0"));
        // A parameter that is not JSON makes reset_progress answer "false".
        assertEquals("false", call("reset_progress", "not json"));
    }

    @Test
    public void removeResRefusesTheWallpaperInUse() {
        call("set_selected_wallpaper", "1");
        // setWallpaperComponent needs this permission in Robolectric before the component can be
        // set.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        WallpaperManager.getInstance(RuntimeEnvironment.getApplication()).setWallpaperComponent(
                new ComponentName("com.vivo.livewallpaper.behaviormountain",
                        "com.vivo.livewallpaper.behaviormountain.LiveWallpaperService"));
        assertEquals("1", call("get_selected_wallpaper_and_applied", null));
        // Wallpaper 1 is both selected and the current component, so its resources are kept;
        // wallpaper 2 is neither, so they are removed.
        assertEquals("false", call("remove_res", "{\"innerId\":1}"));
        assertEquals("true", call("remove_res", "{\"innerId\":2}"));
    }
}
