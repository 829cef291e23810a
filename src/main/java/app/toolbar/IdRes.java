/*
 * Holds int view identifiers: consecutive ones for the center title and left and right buttons,
 * plus one tag key.
 */
package app.toolbar;

public final class IdRes {
    public static final int toolbar_center_title = 2131231204;
    public static final int toolbar_left_button = 2131231205;
    public static final int toolbar_right_button = 2131231206;
    public static final int torviria_vtoolbar_menuview_tagkey_mark_top_end_rom14 = 2131231041;
}
