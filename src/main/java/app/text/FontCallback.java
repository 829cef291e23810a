/*
 * Applies the outcome of an asynchronous font request to a text view's state. A retrieved font, or
 * on failure the fallback typeface given at construction, replaces the state's typeface, and
 * recalculate() runs only when that reference actually changes.
 */
package app.text;

import android.graphics.Typeface;

import com.google.android.material.resources.TextAppearanceFontCallback;

import textview.TextViewHolder;
import textview.TextViewState;

public final class FontCallback extends TextAppearanceFontCallback {
  
  public boolean applied;
  
  public final Typeface typeface;
  
  public final Holder holder;
  
  public interface Holder {
  }
  
  public FontCallback(TextViewHolder textViewHolder, Typeface font) {
    this.typeface = font;
    this.holder = textViewHolder;
  }
  
  @Override
  public final void onFontRetrieved(Typeface font, boolean fallback) {
    // Once applied is set, this callback ignores further results; the flag is set on the state's
    // current fontCallback, which may be this instance or a newer one.
    if (!applied) {
      TextViewState holder = ((TextViewHolder) this.holder).state;
      FontCallback callback = holder.fontCallback;
      if (callback != null) {
        callback.applied = true;
      }

      boolean changed = true;
      // This is an identity comparison, so delivering the same Typeface object twice causes no
      // second recalculate().
      if (holder.typeface != font) {
        holder.typeface = font;
      } else {
        changed = false;
      }

      if (changed) {
        holder.recalculate();
      }
    }
  }
  

  @Override
  public final void onFontRetrievalFailed(int error) {
    if (!applied) {
      TextViewState holder = ((TextViewHolder) this.holder).state;
      FontCallback callback = holder.fontCallback;
      if (callback != null) {
        callback.applied = true;
      }

      boolean changed = true;
      if (holder.typeface != this.typeface) {
        holder.typeface = this.typeface;
      } else {
        changed = false;
      }

      if (changed) {
        holder.recalculate();
      }
    }
  }
}
