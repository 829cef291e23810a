package androidx.core.view;

import android.view.View;

import accessibility.AccessibilityActions;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import view.AccessibilityDelegateWrapper;

/**
 * Stand-in for the support library's accessibility delegate: the project's delegate wrapper,
 * with node setup handed to {@link #onInitializeAccessibilityNodeInfo(View, AccessibilityNodeInfoCompat)}.
 */
public class AccessibilityDelegateCompat extends AccessibilityDelegateWrapper {
    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityActions info) {
        onInitializeAccessibilityNodeInfo(host, new AccessibilityNodeInfoCompat(info.nodeInfo));
    }

    /** Sets up the node that describes host. */
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        originalDelegate.onInitializeAccessibilityNodeInfo(host, info.unwrap());
    }
}
