package drawable;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.f0_2;

import java.util.WeakHashMap;

@SuppressLint("RestrictedAPI")
public final class DrawableHelper {
    public static final Object sColorStateCacheLock;

    static {
        new ThreadLocal<>();
        new WeakHashMap<>(0);
        sColorStateCacheLock = new Object();
    }

    /**
     * Delegates entirely to f0_2.c(). The lock is not used on this path.
     */
    public static Drawable getDrawable(Context context, int resId) {
        return f0_2.c().e(context, resId);
    }
}
