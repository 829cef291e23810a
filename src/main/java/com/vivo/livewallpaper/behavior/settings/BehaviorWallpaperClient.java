/*
 * Lazily created singleton that reaches a settings provider through one URI ending in /call,
 * passing an operation name as the selection and an optional argument as the only selection
 * argument. Each public operation builds its argument, sends it through callProvider and reads
 * back the string in the SPCOLUMNNAME column of the first row. The read operations pass that
 * string to parseIntOrDefault with -100000. The write operations pass it to parseBoolean and
 * discard the result.
 */
package com.vivo.livewallpaper.behavior.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.vivo.livewallpaper.behavior.protocol.BehaviorWallpaperUtilsV20;
import com.vivo.livewallpaper.behavior.protocol.LogUtils;

import org.json.JSONObject;

import app.base.BaseApplication;
import app.receiver.BehaviorUtils;

@SuppressLint({"SecDev_Quality_DR_43", "SecDev_Quality_DR_25"})
public final class BehaviorWallpaperClient {
    // Monitor that guards the one-time creation of instance and utils.
    public static final Object lock = new Object();
    // Volatile so the unsynchronized first check in getInstance sees a fully published object.
    public static volatile BehaviorWallpaperClient instance;
    public final Context context;
    public static BehaviorWallpaperUtilsV20 utils;

    public BehaviorWallpaperClient(final Context context) {
        this.context = context;
    }

    // The first call initializes utils with the application context, then creates the instance.
    // Both are assigned only inside the lock, and the instance last, so a caller that sees it
    // finds utils ready.
    public static BehaviorWallpaperClient getInstance() {
        if (BehaviorWallpaperClient.instance == null) {
            synchronized (BehaviorWallpaperClient.lock) {
                if (BehaviorWallpaperClient.instance == null) {
                    (BehaviorWallpaperClient.utils = BehaviorWallpaperUtilsV20.getInstance()).init(BaseApplication.appContext);
                    BehaviorWallpaperClient.instance = new BehaviorWallpaperClient(BaseApplication.appContext);
                }
            }
        }
        return BehaviorWallpaperClient.instance;
    }

    @SuppressLint({"Range"})
    public final String callProvider(final String method, final String arg) {
        Cursor cursor = null;
        String result = null;
        if (this.context == null) {
            LogUtils.e("BehaviorWallpaperUtilsV20Ex", "[call] context is null");
        } else {
            try {
                final Uri uri = Uri.parse("content://com.vivo.livewallpaper.behaviormountain.settings.BehaviorProvider/call");
                // A null arg sends no selection arguments at all, rather than an array that holds
                // null.
                if (arg != null) {
                    cursor = this.context.getContentResolver().query(uri, (String[])null, method, new String[] { arg }, (String)null);
                }
                else {
                    cursor = this.context.getContentResolver().query(uri, (String[])null, method, (String[])null, (String)null);
                }
                if (cursor != null && cursor.moveToNext()) {
                    result = cursor.getString(cursor.getColumnIndex("SPCOLUMNNAME"));
                    LogUtils.i("BehaviorWallpaperUtilsV20Ex", "[call]" + result);
                }
            }
            catch (Exception ex) {
                LogUtils.e("BehaviorWallpaperUtilsV20Ex", "Call fail:" + ex.getMessage());
            }
            catch (Throwable ignored) {
            }
            finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return result;
    }

    public final int getSelectedSubWallpaper() {
        final String callProvider = this.callProvider("get_selected_sub_wallpaper", null);
        LogUtils.d("BehaviorWallpaperUtilsV20Ex", "[getSelectedSubWallpaper]" + callProvider);
        // The reply may be null when the call failed, and it is handed to parseIntOrDefault
        // together with -100000.
        return BehaviorUtils.parseIntOrDefault(-100000, callProvider);
    }

    public final int getSelectedWallpaper() {
        final String callProvider = this.callProvider("get_selected_wallpaper", null);
        LogUtils.d("BehaviorWallpaperUtilsV20Ex", "[getSelectedWallpaper]" + callProvider);
        return BehaviorUtils.parseIntOrDefault(-100000, callProvider);
    }

    public final void resetProgress(final int innerId, final int modeId) {
        final String params;
        try {
            // Both ids travel to the provider as one JSON string, e.g. innerId 3 and modeId 1 give
            // {"innerId":3,"modeId":1}.
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("innerId", innerId);
            jsonObject.put("modeId", modeId);
            params = jsonObject.toString();
        } catch (Exception ex) {
            return;
        }
        final String callProvider = this.callProvider("reset_progress", "" + params);
        LogUtils.d("BehaviorWallpaperUtilsV20Ex", "[resetProgress]" + callProvider);
        BehaviorUtils.parseBoolean(callProvider);
    }

    public final void setSelectedSubWallpaper(final int subWallpaperId) {
        // The id is sent as its decimal string, e.g. 7 becomes "7".
        final String callProvider = this.callProvider("set_selected_sub_wallpaper", "" + subWallpaperId);
        LogUtils.d("BehaviorWallpaperUtilsV20Ex", "[setSelectedSubWallpaper]" + callProvider);
        BehaviorUtils.parseBoolean(callProvider);
    }
}
