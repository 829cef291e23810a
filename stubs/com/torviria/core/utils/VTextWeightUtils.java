package com.torviria.core.utils;

import android.graphics.Typeface;
import android.widget.TextView;

/** Stand-in for the vendor UI library's font weight helper: the weight of the current typeface. */
public final class VTextWeightUtils {
    private VTextWeightUtils() {
    }

    public static void setTextWeightCustom(TextView view, int weight) {
        if (view != null) {
            view.setTypeface(Typeface.create(view.getTypeface(), weight, false));
        }
    }

    public static void setTextWeightRom14(TextView view, int weight) { setTextWeightCustom(view, weight); }
    public static void setTextWeight55(TextView view) { setTextWeightCustom(view, 500); }
    public static void setTextWeight60(TextView view) { setTextWeightCustom(view, 600); }
    public static void setTextWeight65(TextView view) { setTextWeightCustom(view, 650); }
    public static void setTextWeight75(TextView view) { setTextWeightCustom(view, 750); }
}
