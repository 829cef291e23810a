package drawable;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;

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
     * The platform's drawable of the resource. The lock is not used on this path.
     */
    public static Drawable getDrawable(Context context, int resId) {
        return context.getDrawable(resId);
    }
}
