package util;

/** String joins for the provider and the render configuration. */
public final class QueryJsonFormatter {
    private QueryJsonFormatter() {
    }

    public static StringBuilder newBuilder(String s) {
        return new StringBuilder(s);
    }

    public static String concat(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    /** The place of an attribute type (1 integer, 2 float, 3 colour, 4 colour drawable, 5 string, 6 boolean, 7 dimension) in that order from 0. */
    public static int d(int type) {
        return type - 1;
    }
}
