package accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

/** Accessibility actions whose spoken label a view can replace. */
public final class AccessibilityActions {
    private AccessibilityActions() {
    }

    /** The click of a checkable view. */
    public static final class CheckableAction {
        public static final CheckableAction CLICK = new CheckableAction(AccessibilityNodeInfo.ACTION_CLICK);

        public final int id;

        private CheckableAction(int id) {
            this.id = id;
        }
    }
}
