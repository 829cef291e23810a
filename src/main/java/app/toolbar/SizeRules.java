/*
 * Decides from font size, orientation and a land-style flag whether the large layout applies.
 */
package app.toolbar;

import android.annotation.SuppressLint;

@SuppressLint("RestrictedApi")
public final class SizeRules {
    public static boolean shouldUseLargeLayout(float fontSize, int orientation, boolean isUseLandStyleWhenOrientationLand) {
        if (orientation == 1) {
            return !(fontSize > 4.5f);
        }
        // Past this check only 11 <= fontSize < 13 with the flag off returns true, so 12 gives
        // true and 13.2 gives false.
        if (isUseLandStyleWhenOrientationLand
                || fontSize >= 14f
                || ((fontSize <= 13.5f && fontSize >= 13.0f) || !(11.0 <= fontSize) || !(fontSize < 13.0f))
        ) {
            return false;
        }
        return true;
    }
}
