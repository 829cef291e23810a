/*
 * A ContentObserver that routes each change by URI: the steps setting goes to the step listener, a
 * URI ending in the height path to the height listener, and anything else to the launcher
 * listener. Registration with a ContentResolver is left to callers.
 */
package common;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import app.base.BaseApplication;

/**
 * Watches the day's step count, the launcher's pages and today's height, and hands each change
 * to its listener.
 */
public class CityFlowerSet extends ContentObserver {
    public static final String KEY_STEPS = "vivo_settings_realtime_steps";
    public static final String HEIGHT_PATH = "height_sensor_today";

    public interface OnStepChangeListener {
        void onStepObserver(int steps);
    }

    public interface OnLauncherListener {
        void onOpenLauncherEvent();
    }

    public interface OnHeightChangeListener {
        void onHeightObserver(int height);
    }

    public OnStepChangeListener stepListener;
    public OnLauncherListener launcherListener;
    public OnHeightChangeListener heightListener;

    public CityFlowerSet() {
        // The main-looper handler makes onChange, and so every listener, run on the UI thread.
        super(new Handler(Looper.getMainLooper()));
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        if (uri == null) {
            return;
        }
        // Steps are read again from Settings.System rather than taken from the URI, and a missing
        // value reads as 0.
        if (uri.equals(Settings.System.getUriFor(KEY_STEPS))) {
            if (stepListener != null) {
                stepListener.onStepObserver(Settings.System.getInt(
                        BaseApplication.appContext.getContentResolver(), KEY_STEPS, 0));
            }
        } else if (HEIGHT_PATH.equals(uri.getLastPathSegment())) {
            if (heightListener != null) {
                heightListener.onHeightObserver(0);
            }
        } else if (launcherListener != null) {
            launcherListener.onOpenLauncherEvent();
        }
    }
}
