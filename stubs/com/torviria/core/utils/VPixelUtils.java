package com.torviria.core.utils;

import android.content.res.Resources;

/** Stand-in for the vendor UI library's pixel helper. */
public final class VPixelUtils {
    private VPixelUtils() {
    }

    public static int dp2Px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
