/*
 * Re-exports a styleable attribute array and the indexes used to read a TypedArray obtained with
 * it.
 */
package app.radiobutton;

import com.vivo.livewallpaper.behaviormountain.R;

/** The check box and radio button style attributes. */
public final class StyleableRes {
    public static final int[] VRadioButton_Style = R.styleable.VRadioButton_Style;
    public static final int VRadioButton_Style_radio_compat_type = R.styleable.VRadioButton_Style_radio_compat_type;
    public static final int VRadioButton_Style_radio_follow_sys_color = R.styleable.VRadioButton_Style_radio_follow_sys_color;
    public static final int VRadioButton_Style_VRadioButton_Background = R.styleable.VRadioButton_Style_VRadioButton_Background;
    public static final int VRadioButton_Style_VRadioButton_Frame = R.styleable.VRadioButton_Style_VRadioButton_Frame;
    /**
     * This index belongs to a VCheckBox_Style array, not VRadioButton_Style, so it must be read
     * from a TypedArray obtained with that array.
     */
    public static final int VCheckBox_Style_VCheckBox_Background = R.styleable.VCheckBox_Style_VCheckBox_Background;

    private StyleableRes() {
    }
}
