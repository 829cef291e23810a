/*
 * Aliases the two tab indicator height dimension ids, one for each name suffix, from the app's R
 * class.
 */
package tablayout;

import com.vivo.livewallpaper.behaviormountain.R;

public final class DimenRes {
    public static final int torviria_vtablayout_item_indicator_height_rom13_0 = R.dimen.torviria_vtablayout_item_indicator_height_rom13_0;
    public static final int torviria_vtablayout_item_indicator_height_rom14_0 = R.dimen.torviria_vtablayout_item_indicator_height_rom14_0;
}
