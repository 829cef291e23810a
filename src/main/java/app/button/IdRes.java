/*
 * Holds view id constants that must match the generated resource ids of the same names.
 */
package app.button;

public final class IdRes {
    public static final int fill = 2131230906;
    public static final int none = 2131231030;
    public static final int stroke = 2131231154;
    public static final int vbutton_icon = 2131231233;
    public static final int vbutton_title = 2131231234;
}
