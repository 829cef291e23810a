/*
 * Holds the settings activity that the apply result is delivered to; it overrides no methods
 * itself.
 */
package com.vivo.livewallpaper.behavior.settings;

/** Hands the apply result back to the settings screen that started it. */
public final class ApplyCallbackImpl implements WallpaperApplyManager.ApplyCallback {
    public final BehaviorSettingsActivity activity;

    public ApplyCallbackImpl(BehaviorSettingsActivity activity) {
        this.activity = activity;
    }
}
