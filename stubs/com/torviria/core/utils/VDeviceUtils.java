package com.torviria.core.utils;

import android.app.ActivityThread;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/** Stand-in for the vendor UI library's device helper, answered from the device's configuration. */
public final class VDeviceUtils {
    private VDeviceUtils() {
    }

    /** A tablet: the smallest screen width is 600 dp or more. */
    public static boolean isPad() {
        Context context = ActivityThread.currentApplication();
        return context != null && context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** A foldable, as the vendor OS publishes it in ro.vivo.device.type. */
    public static boolean isFold() {
        return "foldable".equals(android.os.SystemProperties.get("ro.vivo.device.type", ""));
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }
}
