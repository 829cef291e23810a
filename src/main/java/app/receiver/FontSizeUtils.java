/*
 * Caps on-screen text size at a system font-scale level. getFontScaleLevels builds the ordered
 * table of scales once and caches it in fontScaleLevels. The table comes from a
 * semicolon-separated system property read by getSystemFontLevel, or from a built-in seven-step
 * table. limitTextSize finds the 1-based level that the current configuration fontScale falls
 * into. For levels above 5, it rescales the view's pixel text size to the level-5 scale.
 */
package app.receiver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.ArrayList;

import util.AppUtils;

public final class FontSizeUtils {
    public static float[] fontScaleLevels;
    /**
     * For example, "0.8;1;1.25" gives {0.8, 1.0, 1.25}. A null property, or any entry that fails
     * to parse (including an empty string), falls back to the default table. Once set, the cache
     * is never rebuilt.
     */
    public static float[] getFontScaleLevels() {
        if(fontScaleLevels != null) {
            return fontScaleLevels;
        }
        try {
            String sysLevel = getSystemFontLevel();
            AppUtils.d("FontSizeUtils", "getSysLevel: " + sysLevel);
            if(sysLevel != null) {
                String [] levels = sysLevel.split(";");
                fontScaleLevels = new float[levels.length];
                for(int i = 0; i < levels.length; i++) {
                    fontScaleLevels[i] = Float.parseFloat(levels[i]);
                }
                return fontScaleLevels;
            }
        }catch (Exception e) {
            AppUtils.e("FontSizeUtils", "getSysLevel error=" + e.getMessage());
        }
        // Default table; index 4, which is level 5, is 1.25.
        return fontScaleLevels = new float[]{0.8f, 0.9f, 1f, 1.12f, 1.25f, 1.54f, 1.88f};

    }


    /**
     * Calls the one-argument SystemProperties.get by reflection; any reflection failure is logged
     * and gives null.
     */
    @SuppressLint("SecDev_Quality_DR_34")
    public static String getSystemFontLevel() {
        String result = null;
        try {

            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get", String.class);
            get.setAccessible(true);
            result = (String)get.invoke(null, "persist.vivo.font_size_level");
        } catch (Exception e) {
            AppUtils.e("FontSizeUtils", "getSystemProperties exception, e = " + e.getMessage());
        }
        return result;
    }

    /**
     * Only the single given view is resized; a null view returns at once, and any exception is
     * logged.
     */
    public static void limitTextSize(Context context, TextView textView) {
        if(textView == null) {
            return;
        }
        ArrayList<TextView> needReplaceSizeTextViews = new ArrayList<>();
        needReplaceSizeTextViews.add(textView);
        try {
            float scale = context.getResources().getConfiguration().fontScale;
            float[] levels = getFontScaleLevels();
            // Levels are 1-based, and the first entry with scale below level + 0.001 wins. With
            // the default table, scale 1.3 first matches 1.54 at index 5, giving level 6. A scale
            // above every entry keeps the default of 3, which is below the cap.
            int curLevel = 3;
            for(int i=0; i < levels.length; i++) {
                if(scale < levels[i] + 0.001f) {
                    curLevel = i + 1;
                    break;
                }
            }

            float[] changedScales = getFontScaleLevels();
            int fontLevel = 5;
            if(curLevel > fontLevel && curLevel > 0 && curLevel <= changedScales.length) {
                for (TextView tv : needReplaceSizeTextViews) {
                    float textSize = tv.getTextSize();
                    // Removes the current scale and applies level 5's scale. For example, 60 px at
                    // scale 1.88 becomes 60 / 1.88 * 1.25, about 39.9 px.
                    float newTextSize = (textSize / context.getResources().getConfiguration().fontScale) * changedScales[fontLevel - 1];
                    AppUtils.d("FontSizeUtils","need limt font size, current sys level=" + curLevel + ", limit level=" + fontLevel + ", current size=" + textSize + ", limit size=" + newTextSize);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
                }
            }
        } catch (Exception e) {
            AppUtils.e("FontSizeUtils", "resetFontsizeIfneeded error=" + e.getMessage());
        }
    }
}
