/*
 * Mirrors the R.drawable ids used by the check box and radio button code as int constants. The
 * values come straight from R, so they follow whatever ids each build generates. Entries are in
 * alphabetical order of resource name rather than grouped by set.
 */
package app.radiobutton;

import com.vivo.livewallpaper.behaviormountain.R;

/** The check box and radio button drawables. */
public final class DrawableRes {
    /**
     * Every name here ends in light_rom13_5, and no other suffix appears. The first two are the
     * anim pair of the plain all_none set.
     */
    public static final int torviria_vcheckbox_all_none_anim_off_light_rom13_5 = R.drawable.torviria_vcheckbox_all_none_anim_off_light_rom13_5;
    public static final int torviria_vcheckbox_all_none_anim_on_light_rom13_5 = R.drawable.torviria_vcheckbox_all_none_anim_on_light_rom13_5;
    /**
     * The dialog variant of all_none: its anim pair, then its normal pair.
     */
    public static final int torviria_vcheckbox_all_none_dialog_anim_off_light_rom13_5 = R.drawable.torviria_vcheckbox_all_none_dialog_anim_off_light_rom13_5;
    public static final int torviria_vcheckbox_all_none_dialog_anim_on_light_rom13_5 = R.drawable.torviria_vcheckbox_all_none_dialog_anim_on_light_rom13_5;
    public static final int torviria_vcheckbox_all_none_dialog_off_normal_light_rom13_5 = R.drawable.torviria_vcheckbox_all_none_dialog_off_normal_light_rom13_5;
    public static final int torviria_vcheckbox_all_none_dialog_on_normal_light_rom13_5 = R.drawable.torviria_vcheckbox_all_none_dialog_on_normal_light_rom13_5;
    /**
     * The normal pair of the plain all_none set, separated from its anim pair by the alphabetical
     * order.
     */
    public static final int torviria_vcheckbox_all_none_off_normal_light_rom13_5 = R.drawable.torviria_vcheckbox_all_none_off_normal_light_rom13_5;
    public static final int torviria_vcheckbox_all_none_on_normal_light_rom13_5 = R.drawable.torviria_vcheckbox_all_none_on_normal_light_rom13_5;
    /**
     * The picture variant of all_none, in the same anim-then-normal order as the dialog variant.
     */
    public static final int torviria_vcheckbox_all_none_picture_anim_off_light_rom13_5 = R.drawable.torviria_vcheckbox_all_none_picture_anim_off_light_rom13_5;
    public static final int torviria_vcheckbox_all_none_picture_anim_on_light_rom13_5 = R.drawable.torviria_vcheckbox_all_none_picture_anim_on_light_rom13_5;
    public static final int torviria_vcheckbox_all_none_picture_off_normal_light_rom13_5 = R.drawable.torviria_vcheckbox_all_none_picture_off_normal_light_rom13_5;
    public static final int torviria_vcheckbox_all_none_picture_on_normal_light_rom13_5 = R.drawable.torviria_vcheckbox_all_none_picture_on_normal_light_rom13_5;
    /**
     * The all_part set has a plain and a picture variant but no dialog one, unlike all_none.
     */
    public static final int torviria_vcheckbox_all_part_anim_off_light_rom13_5 = R.drawable.torviria_vcheckbox_all_part_anim_off_light_rom13_5;
    public static final int torviria_vcheckbox_all_part_anim_on_light_rom13_5 = R.drawable.torviria_vcheckbox_all_part_anim_on_light_rom13_5;
    /**
     * all_part's plain normal pair sits right after its anim pair, since no dialog entries fall
     * between them.
     */
    public static final int torviria_vcheckbox_all_part_off_normal_light_rom13_5 = R.drawable.torviria_vcheckbox_all_part_off_normal_light_rom13_5;
    public static final int torviria_vcheckbox_all_part_on_normal_light_rom13_5 = R.drawable.torviria_vcheckbox_all_part_on_normal_light_rom13_5;
    public static final int torviria_vcheckbox_all_part_picture_anim_off_light_rom13_5 = R.drawable.torviria_vcheckbox_all_part_picture_anim_off_light_rom13_5;
    public static final int torviria_vcheckbox_all_part_picture_anim_on_light_rom13_5 = R.drawable.torviria_vcheckbox_all_part_picture_anim_on_light_rom13_5;
    public static final int torviria_vcheckbox_all_part_picture_off_normal_light_rom13_5 = R.drawable.torviria_vcheckbox_all_part_picture_off_normal_light_rom13_5;
    public static final int torviria_vcheckbox_all_part_picture_on_normal_light_rom13_5 = R.drawable.torviria_vcheckbox_all_part_picture_on_normal_light_rom13_5;
    /**
     * The part_none set, again with plain and picture variants only, each with anim and normal
     * off/on ids.
     */
    public static final int torviria_vcheckbox_part_none_anim_off_light_rom13_5 = R.drawable.torviria_vcheckbox_part_none_anim_off_light_rom13_5;
    public static final int torviria_vcheckbox_part_none_anim_on_light_rom13_5 = R.drawable.torviria_vcheckbox_part_none_anim_on_light_rom13_5;
    public static final int torviria_vcheckbox_part_none_off_normal_light_rom13_5 = R.drawable.torviria_vcheckbox_part_none_off_normal_light_rom13_5;
    public static final int torviria_vcheckbox_part_none_on_normal_light_rom13_5 = R.drawable.torviria_vcheckbox_part_none_on_normal_light_rom13_5;
    public static final int torviria_vcheckbox_part_none_picture_anim_off_light_rom13_5 = R.drawable.torviria_vcheckbox_part_none_picture_anim_off_light_rom13_5;
    public static final int torviria_vcheckbox_part_none_picture_anim_on_light_rom13_5 = R.drawable.torviria_vcheckbox_part_none_picture_anim_on_light_rom13_5;
    public static final int torviria_vcheckbox_part_none_picture_off_normal_light_rom13_5 = R.drawable.torviria_vcheckbox_part_none_picture_off_normal_light_rom13_5;
    public static final int torviria_vcheckbox_part_none_picture_on_normal_light_rom13_5 = R.drawable.torviria_vcheckbox_part_none_picture_on_normal_light_rom13_5;
    /**
     * The radio button has a single set of anim off/on and normal off/on. Here light comes before
     * anim in the name, not after it as in the check box names.
     */
    public static final int torviria_vradiobutton_light_anim_off_rom13_5 = R.drawable.torviria_vradiobutton_light_anim_off_rom13_5;
    public static final int torviria_vradiobutton_light_anim_on_rom13_5 = R.drawable.torviria_vradiobutton_light_anim_on_rom13_5;
    public static final int torviria_vradiobutton_off_normal_light_rom13_5 = R.drawable.torviria_vradiobutton_off_normal_light_rom13_5;
    public static final int torviria_vradiobutton_on_normal_light_rom13_5 = R.drawable.torviria_vradiobutton_on_normal_light_rom13_5;

    /**
     * The constructor is private and never called, so the class only carries constants.
     */
    private DrawableRes() {
    }
}
