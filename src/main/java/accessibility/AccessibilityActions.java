/*
 * Pairs an AccessibilityNodeInfo with the actions a checkable view offers; each CheckableAction
 * keeps its platform id beside a prebuilt, unlabelled AccessibilityAction.
 */
package accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

/** A node being described to accessibility services, and the actions it can offer. */
public final class AccessibilityActions {
    public final AccessibilityNodeInfo nodeInfo;

    public AccessibilityActions(AccessibilityNodeInfo nodeInfo) {
        this.nodeInfo = nodeInfo;
    }

    /** The click of a checkable view. */
    public static final class CheckableAction {
        /**
         * Uses the platform's own click id, so AccessibilityHelper can relabel that exact action
         * by id.
         */
        public static final CheckableAction ACTION_CLICK = new CheckableAction(AccessibilityNodeInfo.ACTION_CLICK);

        public final int id;
        /** The platform action. */
        public final Object action;

        private CheckableAction(int id) {
            this.id = id;
            this.action = new AccessibilityNodeInfo.AccessibilityAction(id, null);
        }
    }
}
