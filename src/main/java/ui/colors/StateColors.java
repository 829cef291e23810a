/*
 * Holds color helpers for view states: fixed state arrays for pressed and selected, a lookup that
 * strengthens a state color's alpha, and a check for enabled and interactive states.
 */
package ui.colors;

import android.content.res.ColorStateList;
import android.graphics.Color;

import com.torviria.core.utils.VResUtils;

public final class StateColors {
    public static final int[] PRESSED_STATE = new int[]{android.R.attr.state_pressed};
    public static final int[] SELECTED_PRESSED_STATE = new int[]{android.R.attr.state_selected, android.R.attr.state_pressed};
    public static final int[] SELECTED_STATE = new int[]{android.R.attr.state_selected};

    /**
     * A null list yields transparent. The picked color's alpha is doubled and capped at 255: alpha
     * 100 becomes 200, alpha 200 becomes 255, and 0 stays 0. The RGB channels are unchanged.
     */
    public static int resolveColor(ColorStateList colorStateList, int[] states) {
        int colorForState = colorStateList != null ? colorStateList.getColorForState(states, colorStateList.getDefaultColor()) : Color.TRANSPARENT;
        return VResUtils.setAlphaComponent(colorForState, Math.min(Color.alpha(colorForState) * 2, 255));
    }

    /**
     * Returns true only when the array holds state_enabled and at least one of focused, pressed or
     * hovered, in any order. An empty array gives false.
     */
    public static boolean isEnabledAndInteractive(int[] states) {
        boolean result = false;
        boolean enabled = false;
        boolean interactive = false;
        for (int i : states) {
            if (i == android.R.attr.state_enabled) {
                enabled = true;
            } else if (i == android.R.attr.state_focused || i == android.R.attr.state_pressed || i == android.R.attr.state_hovered) {
                interactive = true;
            }
        }
        if (enabled && interactive) {
            result = true;
        }
        return result;
    }
}
