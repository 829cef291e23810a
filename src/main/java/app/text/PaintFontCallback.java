/*
 * Wraps another font callback so that a retrieved typeface is first applied to one TextPaint with
 * the appearance's style, size and letter spacing and then passed on. Failures are forwarded
 * unchanged.
 */
package app.text;

import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearanceFontCallback;

public final class PaintFontCallback extends TextAppearanceFontCallback {
  
  public final TextAppearance appearance;
  public final TextPaint paint;
  public final TextAppearanceFontCallback callback;
  
  public PaintFontCallback(TextAppearance appearance, TextPaint paint, TextAppearanceFontCallback callback) {
    this.appearance = appearance;
    this.paint = paint;
    this.callback = callback;
  }

  @Override
  public final void onFontRetrievalFailed(int reason) {
    this.callback.onFontRetrievalFailed(reason);
  }

  @Override
  public final void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
    // The paint is restyled first, so the wrapped callback runs with the paint already updated.
    this.appearance.applyTypefaceStyle(this.paint, typeface);
    this.callback.onFontRetrieved(typeface, fontResolvedSynchronously);
  }
}
