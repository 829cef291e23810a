/*
 * Re-exports the list popup's dimension resource ids from R.dimen: corner radii, item margins,
 * paddings, sizes, divider spacing and the popup's maximum height.
 */
package torviria.listpopup;

import com.vivo.livewallpaper.behaviormountain.R;

/**
 * Each value is a resource id, not a size; getDimension or getDimensionPixelSize turns it into
 * pixels scaled for the display density.
 */
public final class VListPopupDimens {
    /**
     * Four corner radius levels, leve0 through leve3; the right-hand names must match the dimen
     * resources exactly, including the leve spelling, or compilation fails.
     */
    public static final int torviria_vlinearmenu_corner_radius_leve0_rom13_5 = R.dimen.torviria_vlinearmenu_corner_radius_leve0_rom13_5;
    public static final int torviria_vlinearmenu_corner_radius_leve1_rom13_5 = R.dimen.torviria_vlinearmenu_corner_radius_leve1_rom13_5;
    public static final int torviria_vlinearmenu_corner_radius_leve2_rom13_5 = R.dimen.torviria_vlinearmenu_corner_radius_leve2_rom13_5;
    public static final int torviria_vlinearmenu_corner_radius_leve3_rom13_5 = R.dimen.torviria_vlinearmenu_corner_radius_leve3_rom13_5;
    /**
     * The popup window's own corner radius is a separate resource from the four linear menu levels
     * above.
     */
    public static final int torviria_vlistpopupwindow_corner_radius_rom13_5 = R.dimen.torviria_vlistpopupwindow_corner_radius_rom13_5;
    public static final int torviria_vlistpopupwindow_divider_bottom_margin_rom13_5 = R.dimen.torviria_vlistpopupwindow_divider_bottom_margin_rom13_5;
    public static final int torviria_vlistpopupwindow_elevation_rom13_5 = R.dimen.torviria_vlistpopupwindow_elevation_rom13_5;
    public static final int torviria_vlistpopupwindow_group_divider_top_margin_rom13_5 = R.dimen.torviria_vlistpopupwindow_group_divider_top_margin_rom13_5;
    public static final int torviria_vlistpopupwindow_item_icon_size_rom13_5 = R.dimen.torviria_vlistpopupwindow_item_icon_size_rom13_5;
    /**
     * The end margin with the showdot suffix is a distinct resource and can hold a different size
     * from the plain one.
     */
    public static final int torviria_vlistpopupwindow_item_margin_end_rom13_5 = R.dimen.torviria_vlistpopupwindow_item_margin_end_rom13_5;
    public static final int torviria_vlistpopupwindow_item_margin_end_showdot_rom13_5 = R.dimen.torviria_vlistpopupwindow_item_margin_end_showdot_rom13_5;
    public static final int torviria_vlistpopupwindow_item_margin_start_rom13_5 = R.dimen.torviria_vlistpopupwindow_item_margin_start_rom13_5;
    /**
     * Maximum and minimum widths are separate resources, and nothing here checks that the minimum
     * is not larger than the maximum.
     */
    public static final int torviria_vlistpopupwindow_item_maxWidth_rom13_5 = R.dimen.torviria_vlistpopupwindow_item_maxWidth_rom13_5;
    public static final int torviria_vlistpopupwindow_item_minHeight_rom13_5 = R.dimen.torviria_vlistpopupwindow_item_minHeight_rom13_5;
    public static final int torviria_vlistpopupwindow_item_minWidth_rom13_5 = R.dimen.torviria_vlistpopupwindow_item_minWidth_rom13_5;
    public static final int torviria_vlistpopupwindow_item_padding_start_end_rom13_5 = R.dimen.torviria_vlistpopupwindow_item_padding_start_end_rom13_5;
    public static final int torviria_vlistpopupwindow_item_padding_top_bottom_rom13_5 = R.dimen.torviria_vlistpopupwindow_item_padding_top_bottom_rom13_5;
    public static final int torviria_vlistpopupwindow_item_text_size_rom13_5 = R.dimen.torviria_vlistpopupwindow_item_text_size_rom13_5;
    /**
     * Divider height and its top/bottom margin are separate ids, so changing one leaves the other
     * as it is.
     */
    public static final int torviria_vlistpopupwindow_itemdivider_height_rom13_5 = R.dimen.torviria_vlistpopupwindow_itemdivider_height_rom13_5;
    public static final int torviria_vlistpopupwindow_itemdivider_margintopbottom_rom13_5 = R.dimen.torviria_vlistpopupwindow_itemdivider_margintopbottom_rom13_5;
    /**
     * The popup's maximum height is its own resource, apart from the per-item minimum height
     * above.
     */
    public static final int torviria_vlistpopupwindow_maxheight_rom13_5 = R.dimen.torviria_vlistpopupwindow_maxheight_rom13_5;
    public static final int torviria_vlistpopupwindow_one_item_padding_rom13_5 = R.dimen.torviria_vlistpopupwindow_one_item_padding_rom13_5;
}
