/*
 * Reads a text appearance style into fields once, then resolves its typeface and styles a
 * TextPaint. Resolution either loads the font resource synchronously or applies a fallback
 * typeface at once, built from the family name or the typeface index, and loads the resource
 * asynchronously, reporting through a TextAppearanceFontCallback. fontResolved records that a
 * final font exists, so later calls reuse font instead of loading again.
 */
package app.text;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;

import com.google.android.material.resources.TextAppearanceFontCallback;

import res.Styleable;

public final class TextAppearance {
  
  private static final String TAG = "TextAppearance";
  
  public final int textStyle;
  
  public final ColorStateList textColor;
  
  public final float shadowDx;
  
  public final float shadowDy;
  
  public final float shadowRadius;
  
  public final int typefaceIndex;
  
  public final int fontResId;
  
  public boolean fontResolved = false;
  
  public Typeface font;
  
  public final String fontFamily;
  
  public float textSize;
  
  public final float letterSpacing;
  
  public final boolean hasLetterSpacing;
  
  public final ColorStateList shadowColor;

  public TextAppearance(Context context, int resId) {
    TypedArray typedArray = context.obtainStyledAttributes(resId, Styleable.TextAppearance);
    this.textSize = typedArray.getDimension(Styleable.TextAppearance_android_textSize, 0);
    this.textColor = TextAppearanceHelper.getTypedColorStateList(context, typedArray, Styleable.TextAppearance_android_textColor);
    TextAppearanceHelper.getTypedColorStateList(context, typedArray, Styleable.TextAppearance_android_textColorHint);
    TextAppearanceHelper.getTypedColorStateList(context, typedArray, Styleable.TextAppearance_android_textColorLink);
    this.textStyle = typedArray.getInt(Styleable.TextAppearance_android_textStyle, 0);
    // This defaults to 1, which ensureTypeface maps to sans serif when no family name yields a
    // font.
    this.typefaceIndex = typedArray.getInt(Styleable.TextAppearance_android_typeface, 1);
    
    int index = Styleable.TextAppearance_fontFamily;
    int backupIndex = Styleable.TextAppearance_android_fontFamily;
    // The app-level fontFamily attribute wins, and android:fontFamily is read only when it is
    // absent; fontResId stays 0 when the value is a plain family string rather than a font
    // resource.
    if (!typedArray.hasValue(index)) {
      index = backupIndex;
    }
    this.fontResId = typedArray.getResourceId(index, 0);
    this.fontFamily = typedArray.getString(index);
    typedArray.getBoolean(Styleable.TextAppearance_textAllCaps, false);
    this.shadowColor = TextAppearanceHelper.getTypedColorStateList(context, typedArray, Styleable.TextAppearance_android_shadowColor);
    this.shadowDx = typedArray.getFloat(Styleable.TextAppearance_android_shadowDx, 0.0F);
    this.shadowDy = typedArray.getFloat(Styleable.TextAppearance_android_shadowDy, 0.0F);
    this.shadowRadius = typedArray.getFloat(Styleable.TextAppearance_android_shadowRadius, 0.0F);
    typedArray.recycle();
    
    TypedArray textAppearanceArray = context.obtainStyledAttributes(resId, Styleable.MaterialTextAppearance);
    // hasLetterSpacing lets applyTypefaceStyle leave the paint's spacing alone when the style sets
    // none, instead of forcing it to 0.
    this.hasLetterSpacing = textAppearanceArray.hasValue(Styleable.MaterialTextAppearance_android_letterSpacing);
    this.letterSpacing = textAppearanceArray.getFloat(Styleable.MaterialTextAppearance_android_letterSpacing, 0.0F);
    textAppearanceArray.recycle();
  }

  public final void applyFontAsync(Context ctx, TextPaint paint, TextAppearanceFontCallback callback) {
    // A font that loads without waiting is applied at once with no callback; otherwise the paint
    // gets the fallback now, and PaintFontCallback restyles it when the resource arrives.
    if (hasSyncFont(ctx)) {
        applyTypefaceStyle(paint, loadFontTypeface(ctx));
        return;
    }
    ensureTypeface();
    applyTypefaceStyle(paint, this.font);
    loadFontAsync(ctx, new PaintFontCallback(this, paint, callback));
  }
  
  /**
   * Fills font only while it is null, first from the family name with textStyle, then from
   * typefaceIndex; for example, index 3 with textStyle 1 gives Typeface.create(MONOSPACE, 1), and
   * indexes other than 1 to 3 use DEFAULT.
   */
  public final void ensureTypeface() {
    if (this.font == null && this.fontFamily != null) {
        this.font = Typeface.create(this.fontFamily, this.textStyle);
    }
    if (this.font == null) {
      Typeface face = Typeface.DEFAULT;
      switch (typefaceIndex) {
        case 1:
          face = Typeface.SANS_SERIF;
          break;
        case 2:
          face = Typeface.SERIF;
          break;
        case 3:
          face = Typeface.MONOSPACE;
          break;
      }
      font = Typeface.create(face, textStyle);
    }
  }

  public final void loadFontAsync(Context context, TextAppearanceFontCallback callback) {
    if (hasSyncFont(context)) {
      loadFontTypeface(context);
    } else {
      ensureTypeface();
    }
    
    // Without a font resource the fallback from ensureTypeface is final, so the callback fires
    // synchronously with true.
    if (this.fontResId == 0) {
      this.fontResolved = true;
    }
    if (fontResolved) {
      callback.onFontRetrieved(this.font, true);
      return;
    }
    try {
      FontLoader.FontResultCallback asyncCallback = new FontLoader.FontResultCallback() {

        @Override
        public final void onRetrieved(Typeface tface) {
          TextAppearance appearance = TextAppearance.this;
          appearance.font = Typeface.create(tface, appearance.textStyle);
          appearance.fontResolved = true;
          callback.onFontRetrieved(appearance.font, false);
        }

        @Override
        public final void onFailed(int fontId) {
          // A failed load still marks the font resolved, which leaves the fallback in font for
          // later calls.
          fontResolved = true;
          callback.onFontRetrievalFailed(fontId);
        }
      };

      // For a restricted context no load is attempted, and failAsync reports -4.
      if (context.isRestricted()) {
        asyncCallback.failAsync(-4);
        return;
      } 
      FontLoader.loadFont(context, this.fontResId, new TypedValue(), 0, asyncCallback, false, false);
    } catch (Resources.NotFoundException x) {
      this.fontResolved = true;
      callback.onFontRetrievalFailed(1);
    } catch (Exception e) {
      Log.d(TAG, "Error loading font " + this.fontFamily, e);
      this.fontResolved = true;
      callback.onFontRetrievalFailed(-3);
    }
  }
  
  public final boolean hasSyncFont(Context ctx) {
    // Returns false without loading when fontResId is 0 or the context is restricted; otherwise
    // the result is whether FontLoader returns a typeface with no callback.
    int resId = this.fontResId;
    if (resId == 0) {
      return false;
    }
    
    TypedValue tv = new TypedValue();
    Typeface face = null;
    if (!ctx.isRestricted()) {
      face = FontLoader.loadFont(ctx, resId, tv, 0, null, false, true);
    } else {
      face = null;
    }
    
    return face != null;
  }
  
  public final void applyTypefaceStyle(TextPaint paint, Typeface tface) {
    paint.setTypeface(tface);
    
    // style bits that were requested but that the typeface does not provide
    int fakedStyle = ~tface.getStyle() & textStyle;
    
    // Typeface.BOLD is 1 and ITALIC is 2: with textStyle 3 and a bold-only typeface (style 1),
    // fakedStyle is ~1 & 3 = 2, so fake bold is off and the text is skewed by -0.25.
    paint.setFakeBoldText((fakedStyle & 1) != 0);
    float skewX = 0.0F;
    if ((fakedStyle & 2) != 0) {
        skewX = -0.25F;
    }
    paint.setTextSkewX(skewX);
    
    paint.setTextSize(this.textSize);
    if (this.hasLetterSpacing) {
        paint.setLetterSpacing(this.letterSpacing);
    }
  }
  
  public final void applyToPaint(Context context, TextPaint textPaint, TextAppearanceFontCallback paintCallback) {
    // Font work may finish later through paintCallback, while color and shadow below are set
    // immediately.
    applyFontAsync(context, textPaint, paintCallback);
    
    ColorStateList colorStateList = this.textColor;
    // Colors are picked for the paint's drawableState; without a text color the paint gets
    // -16777216, and without a shadow color the shadow color is 0.
    textPaint.setColor(colorStateList != null ? colorStateList.getColorForState(textPaint.drawableState, colorStateList.getDefaultColor()) : -16777216);
    
    ColorStateList shadowColorStateList = this.shadowColor;
    int shadowColor = (shadowColorStateList != null) ? shadowColorStateList.getColorForState(textPaint.drawableState, shadowColorStateList.getDefaultColor()) : 0;
    
    textPaint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, shadowColor);
  }
  
  public final Typeface loadFontTypeface(Context context) {
    if(fontResolved) {
      return this.font;
    }
    
    Typeface tface = null;
    if (!context.isRestricted()) {
      try {
        TypedValue value = new TypedValue();
        tface = FontLoader.loadFont(context, this.fontResId, value, 0, null, false, false);
        // font first takes the raw result, which may be null, and is then re-created with
        // textStyle; a null is later filled by ensureTypeface, and resolved is set even after a
        // failure, so the fallback becomes final.
        this.font = tface;
        if (tface != null) {
          this.font = Typeface.create(tface, textStyle);
        }
      }catch(UnsupportedOperationException | Resources.NotFoundException e) {
        // falls back to the typeface resolved below
      }catch(Exception e) {
        Log.d(TAG, "Error loading font " + fontFamily, e);
      }
    }
    
    ensureTypeface();
    this.fontResolved = true;
    return font;
  }
}
