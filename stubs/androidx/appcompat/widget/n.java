package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

/** Stand-in for the vendor toolbar's menu view: a row of menu icons. */
public class n extends LinearLayout {
    public n(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }
}
