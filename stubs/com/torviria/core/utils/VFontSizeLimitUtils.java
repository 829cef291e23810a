package com.torviria.core.utils;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import app.receiver.FontSizeUtils;

/**
 * Stand-in for the vendor UI library's font size limit: above the given font scale level of the
 * system's levels, the text is drawn at that level's size.
 */
public final class VFontSizeLimitUtils {
    private VFontSizeLimitUtils() {
    }

    public static void resetFontsizeIfneeded(Context context, TextView view, int level) {
        if (view == null || level < 1) {
            return;
        }
        float[] levels = FontSizeUtils.getFontScaleLevels();
        float scale = context.getResources().getConfiguration().fontScale;
        float limit = levels[Math.min(level, levels.length) - 1];
        if (scale > limit + 0.001f) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.getTextSize() / scale * limit);
        }
    }
}
