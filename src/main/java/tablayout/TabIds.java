/*
 * Aliases the id of the tab's text view from the app's R class.
 */
package tablayout;

import com.vivo.livewallpaper.behaviormountain.R;

public final class TabIds {
    public static final int tab_text = R.id.tab_text;
}
