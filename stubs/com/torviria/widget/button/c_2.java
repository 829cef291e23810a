package com.torviria.widget.button;

import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the vendor button's state holder: its text view {@link #b}, the view that takes
 * focus {@link #H}, and whether its press animation is running {@link #T}.
 */
public class c_2 {
    public TextView b;
    public View H;
    public boolean T;
}
