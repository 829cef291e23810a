package com.google.android.material.bottomsheet;

import shape.ShapeStateDrawable;

/**
 * Stand-in for the material library's bottom sheet behaviour: the sheet's background shape
 * {@link #i} and its state, set by {@link #B}.
 */
public class BottomSheetBehavior {
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public ShapeStateDrawable i;
    public int state = STATE_COLLAPSED;

    /** Moves the sheet to the state. */
    public void B(int state) {
        this.state = state;
    }
}
