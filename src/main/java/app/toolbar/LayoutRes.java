/*
 * Holds a single int identifier, for the toolbar's action menu item layout.
 */
package app.toolbar;

public final class LayoutRes {
    public static final int torviria_vtoolbar_action_menu_item_layout_rom13_5 = 2131427458;
}
