/*
 * Resolves a font resource synchronously through the platform Resources, applies an optional style
 * and returns the result. A callback, if given, is also posted the same outcome on the main
 * looper, so it never runs inside loadFont itself.
 */
package app.text;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;

/** Loads a font resource, at once or with the result told on the main thread. */
public final class FontLoader {
    private FontLoader() {
    }

    /** Told the loaded font, or the reason it failed. */
    public abstract static class FontResultCallback {
        public abstract void onRetrieved(Typeface typeface);

        public abstract void onFailed(int reason);

        /** Tells the failure on the main thread. */
        public final void failAsync(final int reason) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onFailed(reason);
                }
            });
        }

        final void retrieveAsync(final Typeface typeface) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onRetrieved(typeface);
                }
            });
        }
    }

    /**
     * The font of the resource in the style, or null. With a callback the result is also told on
     * the main thread. cachedOnly asks for a font only if it is at hand without loading, which the
     * platform's loader always is.
     */
    public static Typeface loadFont(Context context, int resId, TypedValue value, int style,
            FontResultCallback callback, boolean fromLayout, boolean cachedOnly) {
        // Fills value with the resolved resource data first. getValue throws NotFoundException for
        // a missing id, and this call is outside the try below.
        context.getResources().getValue(resId, value, true);
        Typeface typeface;
        try {
            typeface = context.getResources().getFont(resId);
        } catch (Resources.NotFoundException e) {
            typeface = null;
        }
        // Style 0 keeps the font as loaded; any other style derives a new Typeface, e.g.
        // Typeface.BOLD gives the bold form.
        if (typeface != null && style != 0) {
            typeface = Typeface.create(typeface, style);
        }
        if (callback != null) {
            if (typeface != null) {
                callback.retrieveAsync(typeface);
            } else {
                callback.failAsync(-3);
            }
        }
        return typeface;
    }
}
