package com.torviria.core.utils;

import java.util.Collection;
import java.util.List;

/** Stand-in for the vendor UI library's null- and range-safe collection helpers. */
public final class VCollectionUtils {
    private VCollectionUtils() {
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    public static int size(Object[] array) {
        return array == null ? 0 : array.length;
    }

    public static <T> T getItem(List<T> list, int index) {
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }

    public static <T> T getItem(T[] array, int index) {
        return array == null || index < 0 || index >= array.length ? null : array[index];
    }

    public static int getItem(int[] array, int index, int defaultValue) {
        return array == null || index < 0 || index >= array.length ? defaultValue : array[index];
    }

    public static <T> void addAll(Collection<T> to, Collection<? extends T> from) {
        if (to != null && from != null) {
            to.addAll(from);
        }
    }

    public static <T> void clearAndAddAll(Collection<T> to, Collection<? extends T> from) {
        if (to != null) {
            to.clear();
            addAll(to, from);
        }
    }
}
