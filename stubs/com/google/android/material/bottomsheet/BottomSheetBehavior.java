package com.google.android.material.bottomsheet;

import shape.ShapeStateDrawable;

/**
 * Stand-in for the material library's bottom sheet behaviour: the sheet's background shape
 * {@link #i} and its state, set by {@link #B}.
 */
public class BottomSheetBehavior {
    public ShapeStateDrawable i;
    public int state;

    /** Moves the sheet to the state. */
    public void B(int state) {
        this.state = state;
    }
}
