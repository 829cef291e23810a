package com.torviria.widget.toolbar;

import android.content.Context;
import android.widget.ImageButton;

/** Stand-in for the vendor toolbar's navigation button. */
public class NavigationButton extends ImageButton {
    public NavigationButton(Context context) {
        super(context, null, 0);
        setBackground(null);
    }
}
