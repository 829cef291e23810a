package g0;

import android.view.accessibility.AccessibilityNodeInfo;

import accessibility.AccessibilityActions;

/** Stand-in for the support library's wrapper of an accessibility node. */
public class b_2 {
    public final AccessibilityNodeInfo a;

    public b_2(AccessibilityNodeInfo info) {
        a = info;
    }

    /** Sets the class name that the node reports. */
    public void f(CharSequence className) {
        a.setClassName(className);
    }

    /** Wrapper of a node action; {@link #e} is the click action. */
    public static class a_2 {
        public static final a_2 e = new a_2(AccessibilityActions.CheckableAction.ACTION_CLICK.action);
        public final Object a;

        a_2(Object action) {
            a = action;
        }
    }
}
