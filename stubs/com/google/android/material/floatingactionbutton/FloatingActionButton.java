package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.widget.ImageButton;

/** Stand-in for the material library's floating action button: shown with a visibility callback. */
public class FloatingActionButton extends ImageButton {
    /** Told when the button has been hidden ({@link #a}) or shown ({@link #b}). */
    public abstract static class a_2 {
        public void a(FloatingActionButton fab) {
        }

        public void b() {
        }
    }

    public FloatingActionButton(Context context) {
        super(context);
    }

    /** Shows the button and tells the callback. */
    public void k(a_2 callback, boolean fromUser) {
        setVisibility(VISIBLE);
        if (callback != null) {
            callback.b();
        }
    }
}
