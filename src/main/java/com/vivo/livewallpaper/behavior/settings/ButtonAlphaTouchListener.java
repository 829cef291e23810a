/*
 * Dims a touched view to 30% opacity on press and restores full opacity when the gesture ends, is
 * cancelled or lands outside; it never consumes the event, so clicks still fire.
 */
package com.vivo.livewallpaper.behavior.settings;

import android.view.MotionEvent;
import android.view.View;

public final class ButtonAlphaTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        int action = event.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL && action != MotionEvent.ACTION_OUTSIDE) {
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
