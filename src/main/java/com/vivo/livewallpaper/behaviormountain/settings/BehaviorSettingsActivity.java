/*
 * Extends the shared behavior settings activity, logging each creation before delegating to it. It
 * also exposes a static search index provider. On every call, that provider builds one raw entry
 * titled with this app's name, which leads back to this settings activity by class name, intent
 * action and target package.
 */
package com.vivo.livewallpaper.behaviormountain.settings;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import util.AppUtils;

import com.vivo.livewallpaper.behavior.search.search.SearchIndexProvider;
import com.vivo.livewallpaper.behaviormountain.R;

import java.util.ArrayList;
import java.util.List;

import searchindex.SearchIndexProviderBase;
import searchindex.SearchIndexableRawData;

public class BehaviorSettingsActivity extends com.vivo.livewallpaper.behavior.settings.BehaviorSettingsActivity {
    private static final String TAG = "BehaviorSettingsActivity";

    @Override
    public void onCreate(Bundle savedInstanceState){
        // Logging comes before super.onCreate, so the entry is written even if the parent's setup
        // throws.
        AppUtils.d(TAG,"[onCreate] start settings:"+this);
        super.onCreate(savedInstanceState);
    }

    /**
     * The field is static, so index data can be read without an activity instance. The anonymous
     * subclass supplies only the raw-data method.
     */
    public static final SearchIndexProvider SEARCH_INDEX_DATA_PROVIDER =
            new SearchIndexProviderBase() {
                @Override
                public final List<SearchIndexableRawData> getRawDataToIndex(Context context,
                        boolean enabled) {
                    // A new list is built on each call and holds exactly one entry, so callers can
                    // change it without affecting other results.
                    final List<SearchIndexableRawData> result = new ArrayList<>();

                    Resources res = context.getResources();

                    SearchIndexableRawData data = new SearchIndexableRawData(context);
                    // The title and the screen title both come from app_name. The className,
                    // intentAction and intentTargetPackage values together name the target a
                    // result opens: this activity in this package.
                    data.key = "com.vivo.livewallpaper.behaviormountain.key";
                    data.title = res.getString(R.string.app_name);
                    data.screenTitle = res.getString(R.string.app_name);
                    data.className = "com.vivo.livewallpaper.behaviormountain.settings.BehaviorSettingsActivity";
                    data.intentAction = "com.vivo.livewallpaper.behaviormountain.BEHAVIOR_WALLPAPER_SETTINGS";
                    data.intentTargetPackage = "com.vivo.livewallpaper.behaviormountain";
                    result.add(data);
                    return result;
                }
            };
}
