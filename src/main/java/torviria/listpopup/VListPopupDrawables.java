/*
 * Exposes the three drawable resource ids the list popup uses, for the dot marker, the popup
 * background and the vertical scroller handle, read from R.drawable.
 */
package torviria.listpopup;

import com.vivo.livewallpaper.behaviormountain.R;

public final class VListPopupDrawables {
    public static final int torviria_vlistpopupwindow_dot_rom13_0 = R.drawable.torviria_vlistpopupwindow_dot_rom13_0;
    public static final int torviria_vlistpopupwindow_popup_background_rom13_0 = R.drawable.torviria_vlistpopupwindow_popup_background_rom13_0;
    public static final int torviria_vlistpopupwindow_scroller_handle_vertical_rom13_0 = R.drawable.torviria_vlistpopupwindow_scroller_handle_vertical_rom13_0;
}
