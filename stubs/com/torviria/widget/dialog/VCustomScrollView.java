package com.torviria.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import app.dialog.FastScrollHelper;

/** Stand-in for the vendor dialog's scroll view: a ScrollView with an optional fast scroller. */
public class VCustomScrollView extends ScrollView {
    public FastScrollHelper fastScrollHelper;

    public VCustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
