/*
 * Shares one mutable protocol state object across the app and publishes it as JSON through system
 * settings.
 */
package state;

import android.content.Context;
import android.provider.Settings;

import util.AppUtils;

import com.google.gson.Gson;
import com.vivo.livewallpaper.behavior.protocol.BehaviorStateBean;

/**
 * The one behavior state this wallpaper publishes. BehaviorStateBuilder fills it in place;
 * refresh publishes it where BehaviorWallpaperUtilsV20 reads it: the JSON in Settings.System
 * "behavior_livewallpaper_state", and a change of "behavior_livewallpaper_state_notify".
 */
public final class BehaviorStateRegistry {
    public static final String KEY_STATE = "behavior_livewallpaper_state";
    public static final String KEY_STATE_NOTIFY = "behavior_livewallpaper_state_notify";

    public static final BehaviorStateBean state = new BehaviorStateBean();

    private BehaviorStateRegistry() {
    }

    public static void refresh(Context context) {
        String json;
        // Serialised under the state's monitor, so code that also locks state while filling it
        // cannot change it mid-write; the settings writes run outside the lock.
        synchronized (state) {
            json = new Gson().toJson(state);
        }
        try {
            Settings.System.putString(context.getContentResolver(), KEY_STATE, json);
            // Written after the JSON, so a reader woken by this key finds the new state; a fresh
            // timestamp normally changes the value even when the JSON is the same.
            Settings.System.putLong(context.getContentResolver(), KEY_STATE_NOTIFY, System.currentTimeMillis());
            AppUtils.d("BehaviorStateRegistry", "[refresh]:" + json);
        } catch (Exception e) {
            AppUtils.e("BehaviorStateRegistry", "[refresh] publish failed", e);
        }
    }
}
