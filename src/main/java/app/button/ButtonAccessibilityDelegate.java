/*
 * Makes accessibility services treat the view as a standard Button; the base call fills in the
 * default node fields first, and only the class name is then replaced.
 */
package app.button;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

public final class ButtonAccessibilityDelegate extends View.AccessibilityDelegate {
    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(view, info);
        info.setClassName(Button.class.getName());
    }
}
