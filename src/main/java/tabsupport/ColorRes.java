/*
 * Aliases the normal and selected tab text colour ids from the app's R class; SystemColorCallback
 * reads both when it restores its default colours.
 */
package tabsupport;

import com.vivo.livewallpaper.behaviormountain.R;

/** Colour resources of the tab layout. */
public final class ColorRes {
    public static final int torviria_vtablayout_item_select_color_rom13_0 = R.color.torviria_vtablayout_item_select_color_rom13_0;
    public static final int torviria_vtablayout_item_normal_color_rom13_0 = R.color.torviria_vtablayout_item_normal_color_rom13_0;
}
