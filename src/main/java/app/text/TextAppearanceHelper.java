/*
 * Static helpers that resolve a drawable or color state list from a styled attribute array. Each
 * prefers the referenced resource, loaded through DrawableHelper or the context, and falls back to
 * the array's own value. A check for a large system font scale sits alongside them.
 */
package app.text;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.TintTypedArray;

import drawable.DrawableHelper;

public final class TextAppearanceHelper {

  public static Drawable getTypedDrawable(Context context, TypedArray arr, int index) {
    if (arr.hasValue(index)) {
        int resId = arr.getResourceId(index, 0);
        // A resource reference is loaded through DrawableHelper; if that yields null, or the
        // attribute holds no reference, the array resolves the value itself.
        if (resId != 0) {
            Drawable drawable = DrawableHelper.getDrawable(context, resId);
            return (drawable != null) ? drawable : arr.getDrawable(index);
        }
    }
    return arr.getDrawable(index);
  }

  public static boolean isLargeFontScale(Context context) {
      // Large means a fontScale of 1.3 or more, so 1.3 returns true and 1.15 false.
      return context.getResources().getConfiguration().fontScale >= 1.3f;
  }

  public static ColorStateList getCompatColorStateList(Context context, TintTypedArray appcompatArray, int index) {
    if (appcompatArray.hasValue(index)) {
        int resId = appcompatArray.getResourceId(index, 0);
        if (resId != 0) {
            Object lock = DrawableHelper.sColorStateCacheLock;
            // Color lists use the same lookup: a referenced resource goes through the context,
            // falling back to the array when that returns null.
            ColorStateList list = context.getColorStateList(resId);
            return list != null ? list : appcompatArray.getColorStateList(index);
        }
    }
    return appcompatArray.getColorStateList(index);
  }

  public static ColorStateList getTypedColorStateList(Context context, TypedArray arr, int index) {
    if (arr.hasValue(index)) {
        int resId = arr.getResourceId(index, 0);
        if (resId != 0) {
            Object lock = DrawableHelper.sColorStateCacheLock;
            ColorStateList list = context.getColorStateList(resId);
            return list != null ? list : arr.getColorStateList(index);
        }
    }
    return arr.getColorStateList(index);
  }
}
