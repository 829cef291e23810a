package com.torviria.core.utils;

import android.content.Context;

/**
 * Stand-in for the vendor theme store's global theme lookups: no global theme is applied here,
 * so resources are looked up by name in the named package, and the app's defaults stand.
 */
public final class VGlobalThemeUtils {
    private VGlobalThemeUtils() {
    }

    public static boolean isApplyGlobalTheme(Context context) {
        return false;
    }

    public static int getGlobalIdentifier(Context context, String name, String type, String pkg) {
        return context.getResources().getIdentifier(name, type, pkg);
    }

    public static int getGlobalIdentifier(Context context, int defaultId, boolean apply, String name) {
        return defaultId;
    }

    public static int getGlobalIdentifier(Context context, int defaultId, boolean apply, String name, String type, String pkg) {
        return defaultId;
    }

    public static int getGlobalIdentifierColorValue(Context context, int defaultColorId, boolean apply, String name, float alpha) {
        return context.getColor(defaultColorId);
    }
}
