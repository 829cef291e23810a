/*
 * Aliases the tab indicator colour resource id from the app's R class.
 */
package tablayout;

import com.vivo.livewallpaper.behaviormountain.R;

public final class ColorRes {
    public static final int torviria_vtablayout_item_indicator_color_rom13_0 = R.color.torviria_vtablayout_item_indicator_color_rom13_0;
}
