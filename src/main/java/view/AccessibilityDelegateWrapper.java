/*
 * Routes a view's accessibility node setup through an overridable method. A view gets bridge,
 * which wraps each node in AccessibilityActions and calls onInitializeAccessibilityNodeInfo. The
 * default there unwraps the node and runs the platform delegate, so an override that skips super
 * leaves the platform's default fields unset.
 */
package view;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import accessibility.AccessibilityActions;

/**
 * An accessibility delegate whose node setup subclasses change: {@link #originalDelegate} gives
 * the platform's default node, and {@link #bridge} is the delegate a view is given.
 */
public class AccessibilityDelegateWrapper {
    public final View.AccessibilityDelegate originalDelegate = new View.AccessibilityDelegate();
    public final View.AccessibilityDelegate bridge = new View.AccessibilityDelegate() {
        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
            // Each call wraps info in a new AccessibilityActions; overrides reach the node through
            // its nodeInfo field.
            AccessibilityDelegateWrapper.this.onInitializeAccessibilityNodeInfo(host, new AccessibilityActions(info));
        }
    };

    public void onInitializeAccessibilityNodeInfo(View view, AccessibilityActions info) {
        originalDelegate.onInitializeAccessibilityNodeInfo(view, info.nodeInfo);
    }
}
