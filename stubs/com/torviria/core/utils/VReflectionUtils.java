package com.torviria.core.utils;

import android.view.View;

import java.lang.reflect.Method;

/** Stand-in for the vendor UI library's reflection helper; a missing method is skipped. */
public final class VReflectionUtils {
    private VReflectionUtils() {
    }

    public static Object invokeMethod(Object target, String name, Class<?>[] types, Object[] args) {
        try {
            Method method = target.getClass().getMethod(name, types);
            return method.invoke(target, args);
        } catch (Exception e) {
            return null;
        }
    }

    /** The vendor OS's View.setNightMode, where the view has it. */
    public static void setNightMode(View view, int mode) {
        if (view != null) {
            invokeMethod(view, "setNightMode", new Class<?>[]{int.class}, new Object[]{mode});
        }
    }
}
