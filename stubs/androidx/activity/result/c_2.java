package androidx.activity.result;

import android.graphics.Typeface;

/** Stand-in for the support library's font callback: the font was loaded ({@link #m}) or not ({@link #l}). */
public abstract class c_2 {
    public abstract void m(Typeface typeface, boolean fallback);

    public abstract void l(int reason);
}
