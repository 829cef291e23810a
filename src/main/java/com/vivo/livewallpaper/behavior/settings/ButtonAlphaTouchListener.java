package com.vivo.livewallpaper.behavior.settings;

import android.view.MotionEvent;
import android.view.View;

/**
 * Dims the view to 30% on press and restores full opacity on up, cancel or outside. Always returns
 * false, so clicks still fire.
 */
public final class ButtonAlphaTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        int action = event.getAction();
        if (action != 0) {
            if (action != 1 && action != 3 && action != 4) {
                return false;
            }
        } else {
            v.setAlpha(0.3f);
            return false;
        }
        v.setAlpha(1.0f);
        return false;
    }
}
