/*
 * Each method returns the matching android.util.Log call's result unchanged.
 */
package vivo.util;

import android.util.Log;

/** Stand-in for the vendor OS log class: hands each call on to android.util.Log. */
public final class VLog {
    public static int d(String tag, String msg) { return Log.d(tag, msg); }
    public static int d(String tag, String msg, Throwable t) { return Log.d(tag, msg, t); }
    public static int i(String tag, String msg) { return Log.i(tag, msg); }
    public static int i(String tag, String msg, Throwable t) { return Log.i(tag, msg, t); }
    public static int w(String tag, String msg) { return Log.w(tag, msg); }
    public static int w(String tag, String msg, Throwable t) { return Log.w(tag, msg, t); }
    public static int e(String tag, String msg) { return Log.e(tag, msg); }
    public static int e(String tag, String msg, Throwable t) { return Log.e(tag, msg, t); }
}
