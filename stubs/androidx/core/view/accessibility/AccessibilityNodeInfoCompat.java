package androidx.core.view.accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

import accessibility.AccessibilityActions;

/** Stand-in for the support library's wrapper of an accessibility node. */
public class AccessibilityNodeInfoCompat {
    private final AccessibilityNodeInfo info;

    public AccessibilityNodeInfoCompat(AccessibilityNodeInfo info) {
        this.info = info;
    }

    /** The wrapped node. */
    public AccessibilityNodeInfo unwrap() {
        return info;
    }

    /** Sets the class name that the node reports. */
    public void setClassName(CharSequence className) {
        info.setClassName(className);
    }

    /** Wrapper of a node action; {@link #ACTION_CLICK} is the click action. */
    public static class AccessibilityActionCompat {
        public static final AccessibilityActionCompat ACTION_CLICK =
                new AccessibilityActionCompat(AccessibilityActions.CheckableAction.ACTION_CLICK.action);
        public final Object action;

        AccessibilityActionCompat(Object action) {
            this.action = action;
        }
    }
}
