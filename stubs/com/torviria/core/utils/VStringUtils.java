package com.torviria.core.utils;

/** Stand-in for the vendor UI library's unboxing helper. */
public final class VStringUtils {
    private VStringUtils() {
    }

    public static boolean safeUnbox(Boolean value) {
        return value != null && value;
    }
}
