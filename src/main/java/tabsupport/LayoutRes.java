/*
 * Aliases the tab item layout resource id from the app's R class.
 */
package tabsupport;

import com.vivo.livewallpaper.behaviormountain.R;

/** Layout resources of the tab layout. */
public final class LayoutRes {
    public static final int torviria_tab_layout_item_rom13_5 = R.layout.torviria_tab_layout_item_rom13_5;
}
