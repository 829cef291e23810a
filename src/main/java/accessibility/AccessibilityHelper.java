/*
 * Relabels one accessibility action of a view by installing a delegate that rebuilds that action
 * with a new label every time the node info is filled. Repeat calls reuse the installed delegate
 * instead of stacking new ones.
 */
package accessibility;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import view.AccessibilityDelegateWrapper;

/** Gives a view's accessibility action the label that says what it does now. */
public final class AccessibilityHelper {
    private AccessibilityHelper() {
    }

    /**
     * The action is announced with label from the view's next accessibility description on;
     * command is not used.
     */
    public static void replaceAccessibilityAction(View view, AccessibilityActions.CheckableAction action,
            CharSequence label, Object command) {
        View.AccessibilityDelegate current = view.getAccessibilityDelegate();
        // Reusing an existing LabelDelegate means only the latest id and label survive; any other
        // kind of delegate already set is replaced, not wrapped.
        LabelDelegate delegate = current instanceof LabelDelegate ? (LabelDelegate) current : new LabelDelegate();
        delegate.actionId = action.id;
        delegate.label = label;
        view.setAccessibilityDelegate(delegate);
    }

    /** The bar reads out the text it shows. */
    public static void updateAccessibilityText(View view, CharSequence text) {
        view.setContentDescription(text);
    }

    public static void setDelegate(View view, AccessibilityDelegateWrapper delegate) {
        view.setAccessibilityDelegate(delegate.bridge);
    }

    private static final class LabelDelegate extends View.AccessibilityDelegate {
        int actionId;
        CharSequence label;

        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
            super.onInitializeAccessibilityNodeInfo(host, info);
            // Removing first drops the action the superclass may have added for this id, since
            // actions match by id, so the node does not carry it twice.
            info.removeAction(new AccessibilityNodeInfo.AccessibilityAction(actionId, null));
            info.addAction(new AccessibilityNodeInfo.AccessibilityAction(actionId, label));
        }
    }
}
