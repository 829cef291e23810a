/*
 * Lists color resource ids for the dialog, one int constant per color resource. Values rise with
 * declaration order, and as compile-time constants they are copied into each class that uses them
 * when that class is compiled, so a changed id only reaches callers once those are rebuilt.
 */
package app.dialog;

public final class DialogColor {
    /**
     * Each field is a resource id, not an ARGB color value; the actual color comes from resolving
     * the id through the platform's resource lookup.
     */
    public static final int torviria_dialog_background = 2131034338;
    public static final int torviria_dialog_btn_default_text_color = 2131034339;
    public static final int torviria_dialog_btn_del = 2131034340;
    public static final int torviria_dialog_btn_del_no_fill = 2131034341;
    public static final int torviria_dialog_btn_text_color = 2131034342;
    public static final int torviria_dialog_content_description_rom13_5 = 2131034343;
    public static final int torviria_dialog_list_item_background_pressed = 2131034344;
    public static final int torviria_dialog_list_main_item_text_color_rom13_5 = 2131034345;
    public static final int torviria_dialog_list_sub_item_text_color_rom13_5 = 2131034346;
    public static final int torviria_dialog_message_text_color = 2131034347;
    public static final int torviria_dialog_progress_text = 2131034348;
    public static final int torviria_dialog_scrollbar_color_rom13_5 = 2131034349;
    public static final int torviria_dialog_select_item_divider = 2131034350;
    public static final int torviria_dialog_title_color = 2131034351;
    public static final int torviria_dialog_transparent = 2131034352;
    public static final int torviria_dialog_transport_text_color = 2131034353;
    public static final int torviria_loading_desc_rom14_0 = 2131034355;
    /**
     * The only name without the torviria prefix, yet it continues the same ascending run of ids as
     * the fields above it.
     */
    public static final int primary_text_dark_disable_only = 2131034425;
}
