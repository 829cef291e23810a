/*
 * Re-exports one generated theme attribute id under a short name.
 */
package materialres;

import com.vivo.livewallpaper.behaviormountain.R;

/** Theme attributes of the tab layout. */
public final class AttrRes {
    public static final int tabStyle = R.attr.tabStyle;
}
