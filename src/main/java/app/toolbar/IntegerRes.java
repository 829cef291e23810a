/*
 * Holds three consecutive int identifiers for the toolbar's menu show count and its title and
 * subtitle line limits.
 */
package app.toolbar;

public final class IntegerRes {
    public static final int torviria_vtoolbar_menu_show_maxcount_rom13_5 = 2131296286;
    public static final int torviria_vtoolbar_subtitle_maxlines_rom13_5 = 2131296287;
    public static final int torviria_vtoolbar_title_maxlines_rom13_5 = 2131296288;
}
