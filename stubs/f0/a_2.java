package f0;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import g0.b_2;

/**
 * Stand-in for the support library's accessibility delegate: {@link #a} is the platform's default
 * behaviour and {@link #bridge} is what a view is given, which hands node setup to {@link #d}.
 */
public class a_2 {
    public final View.AccessibilityDelegate a = new View.AccessibilityDelegate();
    public final View.AccessibilityDelegate bridge = new View.AccessibilityDelegate() {
        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
            d(host, new b_2(info));
        }
    };

    /** Sets up the node that describes host. */
    public void d(View host, b_2 info) {
        a.onInitializeAccessibilityNodeInfo(host, info.a);
    }
}
