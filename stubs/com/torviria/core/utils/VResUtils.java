package com.torviria.core.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import java.util.Locale;

/** Stand-in for the vendor UI library's resource helper: reads the app's own resources. */
public final class VResUtils {
    private VResUtils() {
    }

    public static int dp2Px(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static boolean isAvailableResId(int id) {
        return id != 0;
    }

    /** 0 where the id names no resource. */
    public static int getColor(Context context, int id) {
        return isAvailableResId(id) ? context.getColor(id) : 0;
    }

    public static ColorStateList getColorStateList(Context context, int id) {
        return context.getColorStateList(id);
    }

    public static int getDimensionPixelSize(Context context, int id) {
        return context.getResources().getDimensionPixelSize(id);
    }

    /** The dimension's number as written, without the display's density. */
    public static float getDimensionNoMetrics(Context context, int id) {
        TypedValue value = new TypedValue();
        context.getResources().getValue(id, value, true);
        return TypedValue.complexToFloat(value.data);
    }

    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }

    public static int getInteger(Context context, int id) {
        return context.getResources().getInteger(id);
    }

    public static String getString(Context context, int id) {
        return context.getString(id);
    }

    public static boolean isLanguageChinaSimple(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return "zh".equals(locale.getLanguage()) && "CN".equals(locale.getCountry());
    }

    public static int setAlphaComponent(int color, int alpha) {
        return (color & 0x00ffffff) | (alpha << 24);
    }
}
