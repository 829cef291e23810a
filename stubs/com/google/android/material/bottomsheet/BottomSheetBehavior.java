package com.google.android.material.bottomsheet;

import shape.ShapeStateDrawable;

/**
 * Stand-in for the material library's bottom sheet behaviour: the sheet's background shape
 * {@link #shapeDrawable} and its state, set by {@link #setState}.
 */
public class BottomSheetBehavior {
    public ShapeStateDrawable shapeDrawable;
    public int state;

    /** Moves the sheet to the state. */
    public void setState(int state) {
        // Only stored here; material's behaviour also moves the sheet's view to that state.
        this.state = state;
    }
}
