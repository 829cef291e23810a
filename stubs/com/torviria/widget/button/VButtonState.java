package com.torviria.widget.button;

import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the vendor button's state holder: its text view {@link #textView}, the view that
 * takes focus {@link #focusView}, and whether its press animation is running {@link #animating}.
 */
public class VButtonState {
    public TextView textView;
    public View focusView;
    public boolean animating;
}
