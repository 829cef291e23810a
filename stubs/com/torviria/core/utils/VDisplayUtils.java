package com.torviria.core.utils;

import android.content.Context;
import android.view.View;

/** Stand-in for the vendor UI library's display helper. */
public final class VDisplayUtils {
    private VDisplayUtils() {
    }

    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
