package com.google.android.material.chip;

import android.content.Context;
import android.widget.TextView;

/** Stand-in for the material library's chip: a text with its chip drawable {@link #d} behind it. */
public class Chip extends TextView {
    public a_2 d;

    public Chip(Context context) {
        super(context);
        d = new a_2();
        float density = getResources().getDisplayMetrics().density;
        d.setCornerRadius(16 * density);
        d.setColor(0xFFE0E0E0);
        setPadding((int) (12 * density), (int) (6 * density), (int) (12 * density), (int) (6 * density));
        setBackground(d);
    }
}
