/*
 * Lets the wrapped delegate fill a view's accessibility node, then strips its click action and
 * clickable flag so the node reports no click.
 */
package app.toolbar;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import view.AccessibilityDelegateWrapper;
import accessibility.AccessibilityActions;

public final class ToolbarAccessibilityDelegate extends AccessibilityDelegateWrapper {
    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityActions info) {
        // Runs first so that the removal below acts on whatever the wrapped delegate added.
        originalDelegate.onInitializeAccessibilityNodeInfo(view, info.nodeInfo);
        info.nodeInfo.removeAction((AccessibilityNodeInfo.AccessibilityAction) AccessibilityActions.CheckableAction.ACTION_CLICK.action);
        info.nodeInfo.setClickable(false);
    }
}
