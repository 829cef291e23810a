package com.torviria.core.utils;

import android.content.Context;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.util.Pair;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the vendor UI library's SVG colour helpers: vector drawables of a style, with the
 * fill colour of named paths replaced. Paths are reached through the platform's vector drawable;
 * a name the drawable lacks is left alone.
 */
public final class VSvgColorUtils {
    private VSvgColorUtils() {
    }

    public static Drawable getVectorDrawableByStyle(Context context, int style, int resId) {
        return context.getDrawable(resId).mutate();
    }

    public static Drawable getAnimVectorDrawableByStyle(Context context, int style, int resId) {
        return context.getDrawable(resId).mutate();
    }

    public static Drawable getVectorDrawableAfterFillColor(Drawable drawable, HashMap<String, Integer> colors) {
        Drawable copy = drawable.mutate();
        fill(vectorOf(copy), colors);
        return copy;
    }

    public static Drawable getAnimVectorDrawableAfterFillColorByPathName(Drawable drawable, HashMap<String, Integer> colors) {
        return getVectorDrawableAfterFillColor(drawable, colors);
    }

    /** Each named target ends its animation in the second colour of its pair. */
    public static Drawable getAnimVectorDrawableAfterFillColorByTargetName(Drawable drawable,
            HashMap<String, Pair<Integer, Integer>> colors) {
        HashMap<String, Integer> end = new HashMap<>();
        for (Map.Entry<String, Pair<Integer, Integer>> entry : colors.entrySet()) {
            end.put(entry.getKey(), entry.getValue().second);
        }
        return getVectorDrawableAfterFillColor(drawable, end);
    }

    /** A copy of the drawable drawn at the alpha, 0 to 255. */
    public static Drawable copyDrawableAndSetAlpha(Drawable drawable, int alpha) {
        Drawable copy = drawable.getConstantState().newDrawable().mutate();
        copy.setAlpha(alpha);
        return copy;
    }

    private static VectorDrawable vectorOf(Drawable drawable) {
        if (drawable instanceof VectorDrawable) {
            return (VectorDrawable) drawable;
        }
        if (drawable instanceof AnimatedVectorDrawable) {
            try {
                Field stateField = AnimatedVectorDrawable.class.getDeclaredField("mAnimatedVectorState");
                stateField.setAccessible(true);
                Object state = stateField.get(drawable);
                Field vectorField = state.getClass().getDeclaredField("mVectorDrawable");
                vectorField.setAccessible(true);
                return (VectorDrawable) vectorField.get(state);
            } catch (ReflectiveOperationException e) {
                VLogUtils.e("VSvgColorUtils", "no vector in " + drawable + ": " + e);
            }
        }
        return null;
    }

    private static void fill(VectorDrawable vector, HashMap<String, Integer> colors) {
        if (vector == null || colors == null) {
            return;
        }
        try {
            Method byName = VectorDrawable.class.getDeclaredMethod("getTargetByName", String.class);
            byName.setAccessible(true);
            for (Map.Entry<String, Integer> entry : colors.entrySet()) {
                Object path = byName.invoke(vector, entry.getKey());
                if (path != null && entry.getValue() != null) {
                    Method setFill = path.getClass().getDeclaredMethod("setFillColor", int.class);
                    setFill.setAccessible(true);
                    setFill.invoke(path, entry.getValue());
                }
            }
            vector.invalidateSelf();
        } catch (ReflectiveOperationException e) {
            VLogUtils.e("VSvgColorUtils", "cannot recolour: " + e);
        }
    }
}
