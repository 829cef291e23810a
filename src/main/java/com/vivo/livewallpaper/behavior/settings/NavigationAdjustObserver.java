/*
 * On every change notification, delivered on the given handler, logs whether the change was
 * self-made and asks the owning settings activity to reapply its navigation adjustment.
 */
package com.vivo.livewallpaper.behavior.settings;

import android.database.ContentObserver;
import android.os.Handler;

import util.AppUtils;

public final class NavigationAdjustObserver extends ContentObserver {
    public final BehaviorSettingsActivity activity;

    public NavigationAdjustObserver(Handler handler, BehaviorSettingsActivity activity) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public final void onChange(final boolean selfChange) {
        super.onChange(selfChange);
        AppUtils.d("BehaviorSettingsActivity", "selfChange:" + selfChange);
        activity.setNavigationAdjust();
    }
}
