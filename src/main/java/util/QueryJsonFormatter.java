package util;

/** String joins for the provider, the render configuration and the state client. */
public final class QueryJsonFormatter {
    private QueryJsonFormatter() {
    }

    public static StringBuilder newBuilder(String s) {
        return new StringBuilder(s);
    }

    public static String concat(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    public static String appendText(StringBuilder sb, String a, String b) {
        return concat(sb, a, b);
    }

    public static String format(String a, String b) {
        return a + b;
    }
}
