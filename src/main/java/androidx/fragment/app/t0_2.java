package androidx.fragment.app;

import util.AppUtils;

/** The app's string and line helpers, under the short names its callers use. */
public class t0_2 {
    public static String e(String prefix, int value) {
        return prefix + value;
    }

    public static String f(String a, String b) {
        return a + b;
    }

    public static StringBuilder g(String a, Object b, String c, Object d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    /** Appends value and logs the whole line under tag. */
    public static void j(StringBuilder sb, Object value, String tag) {
        AppUtils.d(tag, sb.append(value).toString());
    }

    /** The line through (x0, y0) with the given slope, at x. */
    public static float d(float x, float x0, float slope, float y0) {
        return (x - x0) * slope + y0;
    }
}
