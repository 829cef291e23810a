/*
 * Handles WallpaperApplyManager's work messages on the given looper. Message 2001 asks the bound
 * theme service to set the wallpaper from the manager's current fields, 2002 unbinds a connected
 * theme service, and other codes are ignored. Failures are reported back as codes through
 * sendApplyResult.
 */
package com.vivo.livewallpaper.behavior.settings;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import util.AppUtils;

import app.analytics.DataAnalytics;
import app.receiver.BehaviorUtils;

public final class WallpaperWorkHandler extends Handler {
    public final WallpaperApplyManager applier;

    public WallpaperWorkHandler(final WallpaperApplyManager applier, final Looper looper) {
        super(looper);
        this.applier = applier;
    }

    @Override
    public final void handleMessage(final Message message) {
        int what = message.what;
        if (what != 2001) {
            if (what == 2002) {
                AppUtils.d("BehaviorWallpaperApply", "[unBindService]");
                if (this.applier.connected) {
                    final ServiceConnection connection = this.applier.themeConnection;
                    this.applier.context.unbindService(connection);
                }
            }
        } else {
            AppUtils.d("BehaviorWallpaperApply", "[setWallpaperWork]: apply id is" + this.applier.applyId);
            // -2 means there is no service object, for example after a disconnect.
            if (this.applier.themeService == null) {
                AppUtils.w("BehaviorWallpaperApply", "[setWallpaperWork]: null pointer");
                this.applier.sendApplyResult(-2);
            } else {
                AppUtils.d("BehaviorWallpaperApply", "[setWallpaper] ThemeService START");
                final Context context = this.applier.context;
                context.getApplicationContext();
                // Type, screen type, applyId and the sub-wallpaper flag are read when the message
                // runs, not when it was sent.
                final String params = BehaviorUtils.buildBehaviorJson(this.applier.wallpaperType, this.applier.screenType,
                        this.applier.applyId, this.applier.subWallpaper);
                AppUtils.d("BehaviorWallpaperApply", "[doSetWallpaper] " + params);
                // An empty JSON and a throwing setWallpaper both report -3; only the throw also
                // records a settings analytics event.
                if (TextUtils.isEmpty(params)) {
                    this.applier.sendApplyResult(-3);
                } else {
                    try {
                        // A normal return reports nothing here; code 0 is sent only by the
                        // manager's broadcast receiver.
                        this.applier.themeService.setWallpaper(params);
                    } catch (Exception e) {
                        this.applier.sendApplyResult(-3);
                        DataAnalytics.reportSettingsEvent(context, 1);
                    }
                    AppUtils.d("BehaviorWallpaperApply", "[setWallpaper] ThemeService END");
                }
            }
        }
    }
}
