/*
 * Despite the class name, every constant here is a layout resource id from R.layout, not a padding
 * size; the ids name item layouts with top, bottom, both or no padding, plus a merge-content
 * layout.
 */
package torviria.listpopup;

import com.vivo.livewallpaper.behaviormountain.R;

public final class VListPopupPaddings {
    public static final int torviria_vlistpopupwindow_item_bottom_padding_rom13_0 = R.layout.torviria_vlistpopupwindow_item_bottom_padding_rom13_0;
    public static final int torviria_vlistpopupwindow_item_merge_content_rom13_0 = R.layout.torviria_vlistpopupwindow_item_merge_content_rom13_0;
    public static final int torviria_vlistpopupwindow_item_no_padding_rom13_0 = R.layout.torviria_vlistpopupwindow_item_no_padding_rom13_0;
    public static final int torviria_vlistpopupwindow_item_top_bottom_padding_rom13_0 = R.layout.torviria_vlistpopupwindow_item_top_bottom_padding_rom13_0;
    public static final int torviria_vlistpopupwindow_item_top_padding_rom13_0 = R.layout.torviria_vlistpopupwindow_item_top_padding_rom13_0;
}
