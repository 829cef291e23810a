package f0;

import android.view.View;

import accessibility.AccessibilityActions;
import g0.b_2;
import view.AccessibilityDelegateWrapper;

/**
 * Stand-in for the support library's accessibility delegate: the project's delegate wrapper,
 * with {@link #a} the platform's default behaviour and node setup handed to {@link #d}.
 */
public class a_2 extends AccessibilityDelegateWrapper {
    public final View.AccessibilityDelegate a = originalDelegate;

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityActions info) {
        d(host, new b_2(info.nodeInfo));
    }

    /** Sets up the node that describes host. */
    public void d(View host, b_2 info) {
        a.onInitializeAccessibilityNodeInfo(host, info.a);
    }
}
