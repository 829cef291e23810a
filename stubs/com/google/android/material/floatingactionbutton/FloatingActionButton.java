package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.widget.ImageButton;

/** Stand-in for the material library's floating action button: shown with a visibility callback. */
public class FloatingActionButton extends ImageButton {
    /** Told when the button has been hidden ({@link #onHidden}) or shown ({@link #onShown}). */
    public abstract static class OnVisibilityChangedListener {
        public void onHidden(FloatingActionButton fab) {
        }

        public void onShown() {
        }
    }

    public FloatingActionButton(Context context) {
        super(context);
    }

    /** Shows the button and tells the callback. */
    public void show(OnVisibilityChangedListener callback, boolean fromUser) {
        // Shown at once without animation; material's button passes itself to onShown.
        setVisibility(VISIBLE);
        if (callback != null) {
            callback.onShown();
        }
    }
}
