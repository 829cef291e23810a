package com.torviria.core.utils;

import android.content.Context;
import android.os.SystemProperties;

/**
 * Stand-in for the vendor UI library's OS version helper: the version the vendor OS publishes in
 * the system property ro.vivo.os.version, 0 where it is not set.
 */
public final class VRomVersionUtils {
    private VRomVersionUtils() {
    }

    public static float getCurrentRomVersion() {
        try {
            return Float.parseFloat(SystemProperties.get("ro.vivo.os.version", "0"));
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    public static float getMergedRomVersion(Context context) {
        return getCurrentRomVersion();
    }
}
