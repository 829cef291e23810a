/*
 * Maps the dialog layout's dimension resource names (margins, paddings, stubs, text sizes, corner
 * radii, heights and the width) to integer ids. Each field is an id that is resolved through the
 * platform's resources into a size; it is not a size in pixels itself. The ids run without a break
 * from 2131100104 to 2131100169, in the same alphabetical order as the names. All are compile-time
 * constants, inlined into the classes that use them.
 */
package app.dialog;

public final class DialogDimen {
    /**
     * The button panel has a general margin plus top margin variants whose suffixes (for_list,
     * for_mark, for_list_mark) name the layout case. Each variant is a separate resource with its
     * own id, so changing one leaves the others untouched.
     */
    public static final int torviria_dialog_button_panel_bottom_margin = 2131100104;
    public static final int torviria_dialog_button_panel_margin = 2131100105;
    public static final int torviria_dialog_button_panel_top_margin = 2131100106;
    public static final int torviria_dialog_button_panel_top_margin_for_list = 2131100107;
    public static final int torviria_dialog_button_panel_top_margin_for_list_mark = 2131100108;
    public static final int torviria_dialog_button_panel_top_margin_for_mark = 2131100109;
    /**
     * The top stub has the most variants in this class: seven ids, from the plain one through
     * has_icon, no_message and scrollable. Each is resolved on its own.
     */
    public static final int torviria_dialog_button_panel_top_stub = 2131100110;
    public static final int torviria_dialog_button_panel_top_stub_for_list = 2131100111;
    public static final int torviria_dialog_button_panel_top_stub_for_list_mark = 2131100112;
    public static final int torviria_dialog_button_panel_top_stub_for_mark = 2131100113;
    public static final int torviria_dialog_button_panel_top_stub_has_icon = 2131100114;
    public static final int torviria_dialog_button_panel_top_stub_no_message = 2131100115;
    public static final int torviria_dialog_button_panel_top_stub_scrollable = 2131100116;
    public static final int torviria_dialog_button_text_size = 2131100117;
    /**
     * The button bar divider height has a plain id and a for_mark id, following the same suffix
     * pattern as the button panel margins.
     */
    public static final int torviria_dialog_buttonbar_divider_height = 2131100118;
    public static final int torviria_dialog_buttonbar_divider_height_for_mark = 2131100119;
    /**
     * Center content padding has three bottom ids (default, no_button, scrollable) and three top
     * ids (default, no_title, scrollable), but only one id each for start and end.
     */
    public static final int torviria_dialog_center_content_padding_bottom = 2131100120;
    public static final int torviria_dialog_center_content_padding_bottom_no_button = 2131100121;
    public static final int torviria_dialog_center_content_padding_bottom_scrollable = 2131100122;
    public static final int torviria_dialog_center_content_padding_end = 2131100123;
    public static final int torviria_dialog_center_content_padding_start = 2131100124;
    public static final int torviria_dialog_center_content_padding_top = 2131100125;
    public static final int torviria_dialog_center_content_padding_top_no_title = 2131100126;
    public static final int torviria_dialog_center_content_padding_top_scrollable = 2131100127;
    /**
     * The four leveled corner radius ids and the single radius id below them are five separate
     * resources; which one applies is decided by whoever reads them.
     */
    public static final int torviria_dialog_corner_radius_level_1_rom14_0 = 2131100128;
    public static final int torviria_dialog_corner_radius_level_2_rom14_0 = 2131100129;
    public static final int torviria_dialog_corner_radius_level_3_rom14_0 = 2131100130;
    public static final int torviria_dialog_corner_radius_level_4_rom14_0 = 2131100131;
    public static final int torviria_dialog_corner_radius_rom13_5 = 2131100132;
    public static final int torviria_dialog_description_text_size = 2131100133;
    public static final int torviria_dialog_dim_amount = 2131100134;
    public static final int torviria_dialog_elevation = 2131100135;
    public static final int torviria_dialog_icon_title_bottom_margin = 2131100136;
    public static final int torviria_dialog_image_message_text_size = 2131100137;
    public static final int torviria_dialog_list_bottom_padding = 2131100138;
    public static final int torviria_dialog_list_item_bottom_padding = 2131100139;
    /**
     * Multiline and singleline list items get separate minimum-height ids, while the list item
     * padding ids are shared by both.
     */
    public static final int torviria_dialog_list_item_multiline_min_height = 2131100140;
    public static final int torviria_dialog_list_item_padding_end = 2131100141;
    public static final int torviria_dialog_list_item_padding_start = 2131100142;
    public static final int torviria_dialog_list_item_singleline_min_height = 2131100143;
    public static final int torviria_dialog_list_item_text_size = 2131100144;
    public static final int torviria_dialog_list_item_top_padding = 2131100145;
    public static final int torviria_dialog_list_sub_item_text_size = 2131100146;
    public static final int torviria_dialog_loading_content_padding_bottom_no_button = 2131100147;
    public static final int torviria_dialog_loading_padding_top_no_title = 2131100148;
    public static final int torviria_dialog_margin = 2131100149;
    public static final int torviria_dialog_margin_bottom = 2131100150;
    public static final int torviria_dialog_margin_top = 2131100151;
    /**
     * The message paddings only have no_title variants, one for the bottom edge and one for the
     * top.
     */
    public static final int torviria_dialog_message_padding_bottom_no_title = 2131100152;
    public static final int torviria_dialog_message_padding_top_no_title = 2131100153;
    public static final int torviria_dialog_message_text_size = 2131100154;
    public static final int torviria_dialog_text_main_item_text_size = 2131100155;
    public static final int torviria_dialog_title_bottom_margin = 2131100156;
    public static final int torviria_dialog_title_icon_bottom_margin = 2131100157;
    public static final int torviria_dialog_title_icon_top_margin = 2131100158;
    public static final int torviria_dialog_title_margin = 2131100159;
    /**
     * The title panel bottom stub has a plain id and a for_list id, in line with the list variants
     * used for the button panel.
     */
    public static final int torviria_dialog_title_panel_bottom_stub = 2131100160;
    public static final int torviria_dialog_title_panel_bottom_stub_for_list = 2131100161;
    public static final int torviria_dialog_title_text_size = 2131100162;
    public static final int torviria_dialog_title_top_margin = 2131100163;
    public static final int torviria_dialog_title_top_margin_scrollable = 2131100164;
    public static final int torviria_dialog_transport_text_padding_bottom = 2131100165;
    public static final int torviria_dialog_transport_text_padding_top = 2131100166;
    public static final int torviria_dialog_transport_text_size = 2131100167;
    public static final int torviria_dialog_vigour_item_divider_height = 2131100168;
    /**
     * The last and highest id in the run, matching its last place in the alphabetical order.
     */
    public static final int torviria_dialog_width = 2131100169;
}
