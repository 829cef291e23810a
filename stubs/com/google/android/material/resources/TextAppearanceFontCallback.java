package com.google.android.material.resources;

import android.graphics.Typeface;

/**
 * Stand-in for the material library's text appearance font callback: the font was loaded
 * ({@link #onFontRetrieved}) or not ({@link #onFontRetrievalFailed}).
 */
public abstract class TextAppearanceFontCallback {
    public abstract void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously);

    public abstract void onFontRetrievalFailed(int reason);
}
