package com.torviria.core.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;

/**
 * Stand-in for the vendor UI library's system colour helper. The vendor OS's system colours are
 * not available here, so widgets keep their default colours; night mode is read from the
 * configuration.
 */
public final class VThemeIconUtils {
    private VThemeIconUtils() {
    }

    /** What a widget does when the system colours change. */
    public interface ISystemColorRom14 {
        void setSystemColorByDayModeRom14(int[] systemColors);

        void setSystemColorNightModeRom14(int[] systemColors);

        void setSystemColorRom13AndLess(float alpha);

        void setViewDefaultColor();
    }

    public static boolean isNightMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean getFollowSystemColor() {
        return false;
    }

    public static void setSystemColorOS4(Context context, boolean follow, ISystemColorRom14 callback) {
        callback.setViewDefaultColor();
    }

    /** The radius resource of the system's corner level; level 0 here. */
    public static int getSystemFilletRadiusResIdByLevel(int level0, int level1, int level2, int level3) {
        return level0;
    }

    public static int getSystemPrimaryColor() {
        return 0;
    }

    public static int getThemeMainColor(Context context) {
        return Color.parseColor("#FF456FFF");
    }

    public static int getThemeColor(Context context, String name, int defaultColor) {
        return defaultColor;
    }

    public static boolean isBlackSystemColor(int[] systemColors) {
        return false;
    }
}
