package com.google.android.material.chip;

import android.content.Context;
import android.widget.TextView;

/** Stand-in for the material library's chip: a text with its chip drawable {@link #d} behind it. */
public class Chip extends TextView {
    public a_2 d;

    public Chip(Context context) {
        super(context);
        d = new a_2();
        d.setCornerRadius(16 * getResources().getDisplayMetrics().density);
        setBackground(d);
    }
}
