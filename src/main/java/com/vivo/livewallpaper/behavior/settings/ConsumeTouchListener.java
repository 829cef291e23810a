/*
 * Consumes every touch event, so the view's own touch handling, clicks included, never runs.
 */
package com.vivo.livewallpaper.behavior.settings;

import android.view.MotionEvent;
import android.view.View;

public final class ConsumeTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        return true;
    }
}
