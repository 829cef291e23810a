package app.text;

import android.graphics.Typeface;
import android.text.TextPaint;

import androidx.activity.result.c_2;

public final class PaintFontCallback extends c_2 {
  
  public final TextAppearance appearance;
  public final TextPaint paint;
  public final c_2 callback;
  
  public PaintFontCallback(TextAppearance appearance, TextPaint paint, c_2 callback) {
    this.appearance = appearance;
    this.paint = paint;
    this.callback = callback;
  }

  @Override
  public final void l(int p1) {
    this.callback.l(p1);
  }

  @Override
  public final void m(Typeface typeface, boolean mockSuccess) {
    // The paint is restyled before forwarding, so the wrapped callback sees the updated paint.
    this.appearance.applyTypefaceStyle(this.paint, typeface);
    this.callback.m(typeface, mockSuccess);
  }
}
