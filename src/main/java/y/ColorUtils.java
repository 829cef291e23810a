package y;

/** Colour helpers. */
public final class ColorUtils {
    private ColorUtils() {
    }

    /** The colour with its alpha replaced, 0 to 255. */
    public static int setAlphaComponent(int color, int alpha) {
        return (color & 0x00ffffff) | (alpha << 24);
    }
}
