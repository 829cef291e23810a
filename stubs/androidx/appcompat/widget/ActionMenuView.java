package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

/** Stand-in for the support library's action menu view: the row of a bar's menu items. */
public class ActionMenuView extends LinearLayout {
    /**
     * AppCompat's view also lays out menu item views; this one holds none.
     */
    public ActionMenuView(Context context) {
        super(context);
    }
}
