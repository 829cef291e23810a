package androidx.appcompat.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Stand-in for the support library's drawable manager: drawables come from the platform. */
public final class f0_2 {
    private static final f0_2 INSTANCE = new f0_2();

    /** The shared manager. */
    public static f0_2 c() {
        return INSTANCE;
    }

    /** The drawable of the resource. */
    public Drawable e(Context context, int resId) {
        return context.getDrawable(resId);
    }
}
