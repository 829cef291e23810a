package com.torviria.core.utils;

import android.util.Log;

/** Stand-in for the vendor UI library's log helper: hands on to android.util.Log. */
public final class VLogUtils {
    private static final String TAG = "torviria";

    private VLogUtils() {
    }

    public static void d(String msg) { Log.d(TAG, msg); }
    public static void d(String tag, String msg) { Log.d(tag, msg); }
    public static void i(String tag, String msg) { Log.i(tag, msg); }
    public static void e(String msg) { Log.e(TAG, msg); }
    public static void e(String tag, String msg) { Log.e(tag, msg); }
    public static void e(String tag, String msg, Throwable t) { Log.e(tag, msg, t); }
}
