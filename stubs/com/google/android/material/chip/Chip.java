package com.google.android.material.chip;

import android.content.Context;
import android.widget.TextView;

/** Stand-in for the material library's chip: a text with its chip drawable {@link #chipDrawable} behind it. */
public class Chip extends TextView {
    public ChipDrawable chipDrawable;

    public Chip(Context context) {
        super(context);
        chipDrawable = new ChipDrawable();
        float density = getResources().getDisplayMetrics().density;
        chipDrawable.setCornerRadius(16 * density);
        // Fixed colour and corner here; material's chip takes both from its style.
        chipDrawable.setColor(0xFFE0E0E0);
        setPadding((int) (12 * density), (int) (6 * density), (int) (12 * density), (int) (6 * density));
        setBackground(chipDrawable);
    }
}
