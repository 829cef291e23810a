/*
 * Three R.string ids for selection text: a state word each for select and unselect, and one action
 * word.
 */
package app.radiobutton;

import com.vivo.livewallpaper.behaviormountain.R;

/** The selection state and action words. */
public final class StringRes {
    public static final int torviria_selection_select_state = R.string.torviria_selection_select_state;
    public static final int torviria_selection_unselect_state = R.string.torviria_selection_unselect_state;
    public static final int torviria_selection_select_action = R.string.torviria_selection_select_action;

    private StringRes() {
    }
}
