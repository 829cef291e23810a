/*
 * Aliases tab dimension ids from the app's R class: the indicator offset, the item text sizes for
 * normal and selected tabs, and a second normal and selected pair for titles under the rom14_0
 * names.
 */
package tabsupport;

import com.vivo.livewallpaper.behaviormountain.R;

/** Dimension resources of the tab layout. */
public final class DimenRes {
    public static final int torviria_vtablayout_item_indicator_offset = R.dimen.torviria_vtablayout_item_indicator_offset;
    public static final int torviria_vtablayout_item_normal_text_size = R.dimen.torviria_vtablayout_item_normal_text_size;
    public static final int torviria_vtablayout_item_select_text_size = R.dimen.torviria_vtablayout_item_select_text_size;
    public static final int torviria_vtablayout_item_title_normal_text_size_rom14_0 = R.dimen.torviria_vtablayout_item_title_normal_text_size_rom14_0;
    public static final int torviria_vtablayout_item_title_select_text_size_rom14_0 = R.dimen.torviria_vtablayout_item_title_select_text_size_rom14_0;
}
