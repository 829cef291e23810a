/*
 * Queries the app's search-indexables provider under its own authority, using the three standard
 * paths from SearchIndexablesContract. The raw path must answer one row that describes the
 * settings screen: its title, key, intent action and target package. The XML-resource path and the
 * non-indexable-keys path must answer empty cursors.
 */
package com.vivo.livewallpaper.behaviormountain;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.net.Uri;
import android.provider.SearchIndexablesContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import start.AppTestRunner;

@RunWith(AppTestRunner.class)
public class BehaviorSearchIndexablesProviderTest {
    /**
     * No projection, selection or sort order is passed, so the provider's full column set comes
     * back. The caller must close the cursor.
     */
    private static Cursor query(String path) {
        return RuntimeEnvironment.getApplication().getContentResolver().query(
                Uri.parse("content://com.vivo.livewallpaper.behaviormountain.search/" + path), null, null, null, null);
    }

    @Test
    public void searchAnswersTheSettingsRowAndNothingElse() {
        try (Cursor raw = query(SearchIndexablesContract.INDEXABLES_RAW_PATH)) {
            // Exactly one raw row: the settings entry and nothing else.
            assertEquals(1, raw.getCount());
            raw.moveToFirst();
            // The title and the screen title are both the app name, read from resources so the
            // check holds in any locale.
            String appName = RuntimeEnvironment.getApplication().getString(R.string.app_name);
            assertEquals(appName, raw.getString(SearchIndexablesContract.COLUMN_INDEX_RAW_TITLE));
            assertEquals(appName, raw.getString(SearchIndexablesContract.COLUMN_INDEX_RAW_SCREEN_TITLE));
            assertEquals("com.vivo.livewallpaper.behaviormountain.key", raw.getString(SearchIndexablesContract.COLUMN_INDEX_RAW_KEY));
            assertEquals("com.vivo.livewallpaper.behaviormountain.BEHAVIOR_WALLPAPER_SETTINGS",
                    raw.getString(SearchIndexablesContract.COLUMN_INDEX_RAW_INTENT_ACTION));
            // The target package is this test class's package, so the intent opens a screen inside
            // the app itself.
            assertEquals(getClass().getPackage().getName(), raw.getString(SearchIndexablesContract.COLUMN_INDEX_RAW_INTENT_TARGET_PACKAGE));
        }
        // Both cursors are opened in one try block and both are closed when it ends.
        try (Cursor xml = query(SearchIndexablesContract.INDEXABLES_XML_RES_PATH);
             Cursor keys = query(SearchIndexablesContract.NON_INDEXABLES_KEYS_PATH)) {
            assertEquals(0, xml.getCount());
            assertEquals(0, keys.getCount());
        }
    }
}
