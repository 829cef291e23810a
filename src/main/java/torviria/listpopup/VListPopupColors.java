/*
 * Re-exports the list popup's color resource ids from the app's generated R class as constants, so
 * popup code can refer to them through this one class.
 */
package torviria.listpopup;

import com.vivo.livewallpaper.behaviormountain.R;

public final class VListPopupColors {
    /**
     * These are resource ids, not color values, and must be resolved through a Context or
     * Resources before use; each right-hand name must match an existing color resource.
     */
    public static final int torviria_vlistpopupwindow_group_divider_color_rom13_0 = R.color.torviria_vlistpopupwindow_group_divider_color_rom13_0;
    public static final int torviria_vlistpopupwindow_item_background_selector_color_rom13_0 = R.color.torviria_vlistpopupwindow_item_background_selector_color_rom13_0;
    public static final int torviria_vlistpopupwindow_item_mark_color_rom13_5 = R.color.torviria_vlistpopupwindow_item_mark_color_rom13_5;
    public static final int torviria_vlistpopupwindow_item_normal_text_color_light_rom13_0 = R.color.torviria_vlistpopupwindow_item_normal_text_color_light_rom13_0;
    public static final int torviria_vlistpopupwindow_list_popup_item_text_color_light_rom13_0 = R.color.torviria_vlistpopupwindow_list_popup_item_text_color_light_rom13_0;
    public static final int torviria_vlistpopupwindow_menu_background_rom13_0 = R.color.torviria_vlistpopupwindow_menu_background_rom13_0;
    public static final int torviria_vlistpopupwindow_popup_background_shadow_color_rom13_0 = R.color.torviria_vlistpopupwindow_popup_background_shadow_color_rom13_0;
    public static final int torviria_vlistpopupwindow_scrollbar_thumbDrawable_color_rom13_5 = R.color.torviria_vlistpopupwindow_scrollbar_thumbDrawable_color_rom13_5;
}
