package com.google.android.material.chip;

import android.graphics.drawable.GradientDrawable;

/** Stand-in for the material library's chip drawable: a rounded shape with an outline. */
public class ChipDrawable extends GradientDrawable {
}
