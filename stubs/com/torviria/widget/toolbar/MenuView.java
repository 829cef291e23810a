package com.torviria.widget.toolbar;

import android.content.Context;
import android.widget.LinearLayout;

/** Stand-in for the vendor toolbar's menu view: a row of menu icons. */
public class MenuView extends LinearLayout {
    public MenuView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }
}
