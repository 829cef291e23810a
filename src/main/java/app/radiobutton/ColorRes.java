/*
 * Copies the two R.color ids into constants that the radio button code reads in place of R.
 */
package app.radiobutton;

import com.vivo.livewallpaper.behaviormountain.R;

/** The radio button colours. */
public final class ColorRes {
    public static final int torviria_selection_radio_background_color_rom13_5 = R.color.torviria_selection_radio_background_color_rom13_5;
    public static final int torviria_selection_radio_frame_color_rom13_5 = R.color.torviria_selection_radio_frame_color_rom13_5;

    private ColorRes() {
    }
}
