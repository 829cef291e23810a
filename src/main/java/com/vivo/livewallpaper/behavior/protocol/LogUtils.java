/*
 * Forwards every log call to VLog with BHV_U20_ added in front of the tag, so the helper's logs
 * share one filterable tag family; the return values are VLog's.
 */
package com.vivo.livewallpaper.behavior.protocol;

import vivo.util.VLog;

public class LogUtils {

    /**
     * Prefix joined to each tag; for example, tag BehaviorWallpaperUtilsV2 becomes
     * BHV_U20_BehaviorWallpaperUtilsV2.
     */
    public static final String TITLE = "BHV_U20_";

    public static int d(String tag, String msg) {
        return VLog.d(TITLE + tag, msg);
    }

    public static int d(String tag, String msg, Throwable tr) {
        return VLog.d(TITLE + tag, msg, tr);
    }

    public static int e(String tag, String msg) {
        return VLog.e(TITLE + tag, msg);
    }

    public static int e(String tag, String msg, Throwable tr) {
        return VLog.e(TITLE + tag, msg, tr);
    }

    public static int i(String tag, String msg) {
        return VLog.i(TITLE + tag, msg);
    }

    public static int i(String tag, String msg, Throwable tr) {
        return VLog.i(TITLE + tag, msg, tr);
    }

    public static int w(String tag, String msg) {
        return VLog.w(TITLE + tag, msg);
    }

    public static int w(String tag, String msg, Throwable tr) {
        return VLog.w(TITLE + tag, msg, tr);
    }
}
