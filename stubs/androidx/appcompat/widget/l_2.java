package androidx.appcompat.widget;

import android.content.Context;
import android.widget.ImageButton;

/** Stand-in for the vendor toolbar's navigation button. */
public class l_2 extends ImageButton {
    public l_2(Context context) {
        super(context, null, 0);
        setBackground(null);
    }
}
