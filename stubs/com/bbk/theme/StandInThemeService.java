package com.bbk.theme;

import android.app.Service;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import org.json.JSONException;
import org.json.JSONObject;

import themeservice.ThemeInterface;

/**
 * Stand-in for the theme app's wallpaper service (action com.bbk.theme.aidl): setWallpaper makes
 * the live wallpaper named in the request the current one, then sends what Android sends when
 * the wallpaper changes (Robolectric's wallpaper manager sends none).
 */
public class StandInThemeService extends Service {
    private final ThemeInterface.Stub binder = new ThemeInterface.Stub() {
        @Override
        public void setWallpaper(String params) throws RemoteException {
            try {
                JSONObject json = new JSONObject(params);
                ComponentName component = new ComponentName(json.getString("wallpaperPkgName"),
                        json.getString("wallpaperName"));
                // A system API: the theme app holds the permission to call it.
                WallpaperManager.class.getMethod("setWallpaperComponent", ComponentName.class)
                        .invoke(WallpaperManager.getInstance(StandInThemeService.this), component);
            } catch (JSONException | ReflectiveOperationException e) {
                throw new RemoteException("cannot apply: " + e);
            }
            sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
