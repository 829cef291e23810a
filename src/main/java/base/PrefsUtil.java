/*
 * Thin static wrappers over SharedPreferences files chosen by name. Reads go straight through,
 * while writes are synchronous commits serialised on the class monitor, and each write reports
 * whether its commit succeeded.
 */
package base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file per setting. Writes commit at once, under the PrefsUtil.class
 * monitor that other writers share.
 */
public final class PrefsUtil {
    private PrefsUtil() {
    }

    private static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static boolean putInt(Context context, int value, String name, String key) {
        synchronized (PrefsUtil.class) {
            // commit writes synchronously and returns its success, so callers can see write
            // failures. The lock only orders writers that also synchronise on PrefsUtil.class.
            return prefs(context, name).edit().putInt(key, value).commit();
        }
    }

    public static boolean saveInt(Context context, int value, String name, String key) {
        // Identical to putInt; both names reach the same commit.
        return putInt(context, value, name, key);
    }

    public static boolean contains(Context context, String name, String key) {
        return prefs(context, name).contains(key);
    }

    /**
     * Note the argument order: the default comes before name and key here, but last in getBoolean
     * and getString.
     */
    public static int getInt(Context context, int defValue, String name, String key) {
        return prefs(context, name).getInt(key, defValue);
    }

    public static boolean getBoolean(Context context, String name, String key, boolean defValue) {
        return prefs(context, name).getBoolean(key, defValue);
    }

    public static String getString(Context context, String name, String key, String defValue) {
        return prefs(context, name).getString(key, defValue);
    }
}
