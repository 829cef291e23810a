/*
 * Answers layout questions for dialogs from the current configuration: screen size, orientation,
 * fold state, global theme, and whether a content tree accepts text. Most checks build on
 * isLargeScreen, so changing its 600 dp threshold moves all of them together.
 */
package app.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;

/** Device and content checks of the dialogs. */
public final class DialogUtils {
    private DialogUtils() {
    }

    /** Whether the view or one of its descendants takes text input. */
    public static boolean hasTextInput(View view) {
        // Checked before recursing, so a ViewGroup that is itself an editor returns true without
        // visiting its children.
        if (view.onCheckIsTextEditor()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // The search is depth-first and stops at the first editor; an empty group yields
            // false.
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasTextInput(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isGlobalThemeEnabled(Context context) {
        return VGlobalThemeUtils.isApplyGlobalTheme(context);
    }

    /** A screen 600 dp wide or more at its narrowest. */
    public static boolean isLargeScreen(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** A device whose dialogs are centred rather than anchored at the bottom. */
    public static boolean isCenterDialogDevice(Context context) {
        return isLargeScreen(context);
    }

    public static boolean isFoldUnfolded(Context context) {
        return VDeviceUtils.isFold() && isLargeScreen(context);
    }

    /** Swipe-to-dismiss is for portrait screens that are not large. */
    public static boolean isSlideUnsupported(Context context) {
        // True for any large screen or any landscape screen, e.g. a 400 dp phone in portrait
        // returns false.
        return isLargeScreen(context)
                || context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
