/*
 * Collects the view id constants used by the popup item layouts, such as the title, left icon, dot
 * and divider, copied from R.id.
 */
package torviria.listpopup;

import com.vivo.livewallpaper.behaviormountain.R;

public final class VListPopupIds {
    public static final int dot = R.id.dot;
    public static final int item_content = R.id.item_content;
    public static final int item_content_with_dot = R.id.item_content_with_dot;
    public static final int item_divider = R.id.item_divider;
    public static final int item_title = R.id.item_title;
    public static final int left_icon = R.id.left_icon;
    public static final int vlistpopupwindow_vs_item_merge_content = R.id.vlistpopupwindow_vs_item_merge_content;
}
