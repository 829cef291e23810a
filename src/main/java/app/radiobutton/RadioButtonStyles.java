/*
 * Exposes the default radio button style as an int constant taken from R.style.
 */
package app.radiobutton;

import com.vivo.livewallpaper.behaviormountain.R;

/** The radio button style. */
public final class RadioButtonStyles {
    public static final int VRadioButton_Default = R.style.VRadioButton_Default;

    private RadioButtonStyles() {
    }
}
