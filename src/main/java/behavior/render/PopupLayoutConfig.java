package behavior.render;

/**
 * Plain mutable settings. lastPosition starts at -1 and maxLines at 3.
 */
public final class PopupLayoutConfig {
    public int lastPosition = -1;
    public int offset = 0;
    public int maxLines = 3;
    public int flags = 0;
    public int state = 1;
}
