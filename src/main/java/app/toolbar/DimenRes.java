/*
 * Holds int identifiers for the toolbar's dimension resources, covering heights, paddings,
 * margins, text sizes, offsets, touch-area minimums and entries named alpha. Most names end in
 * rom13_5, and a few carry another rom suffix for the same element.
 */
package app.toolbar;

/**
 * The 52 values run without a gap from 2131100212 through 2131100263, each used once, but the
 * fields are listed in a different order, so neither end of the class holds the highest or lowest
 * number. For example, the lowest, 2131100212, is button_text_size in the middle of the list. As
 * compile-time constants, the values are copied into reading classes, which keep the old number
 * until recompiled.
 */
public final class DimenRes {

    /**
     * Default height has eight entries that differ only by suffix: level_first and level_second
     * for rom11_0, type_56dp and type_60dp for rom14, and one each for rom9, rom12, rom13_5 and
     * rom4_5. Their numbers follow the alphabetical order of the names rather than the rom number,
     * so rom12 is 2131100217 while rom9 is 2131100220.
     */
    public static final int torviria_vtoolbar_default_height_level_first_rom11_0 = 2131100215;
    public static final int torviria_vtoolbar_default_height_level_second_rom11_0 = 2131100216;
    public static final int torviria_vtoolbar_default_height_type_56dp_rom14 = 2131100221;
    public static final int torviria_vtoolbar_default_height_type_60dp_rom14 = 2131100222;
    public static final int torviria_vtoolbar_default_height_rom9 = 2131100220;
    public static final int torviria_vtoolbar_default_height_rom12 = 2131100217;
    public static final int torviria_vtoolbar_default_height_rom13_5 = 2131100218;
    public static final int torviria_vtoolbar_default_height_rom4_5 = 2131100219;
    public static final int torviria_vtoolbar_horizontal_line_height_rom13_5 = 2131100236;
    public static final int torviria_vtoolbar_horizontal_divider_height_rom13_5 = 2131100235;
    public static final int torviria_vtoolbar_landstyle_margin_between_navigation_and_title_rom13_5 = 2131100237;
    public static final int torviria_vtoolbar_landstyle_margin_between_title_and_subtitle_rom13_5 = 2131100238;
    public static final int torviria_vtoolbar_landstyle_vtoolbar_height_rom13_5 = 2131100241;
    public static final int torviria_vtoolbar_landstyle_second_title_textSize_rom13_5 = 2131100240;
    public static final int torviria_vtoolbar_landstyle_second_subtitle_textSize_rom13_5 = 2131100239;
    public static final int torviria_vtoolbar_logo_widthheight_rom13_5 = 2131100243;
    /**
     * Pressed and disabled alpha each appear twice, plain and whitestyle, and the whitestyle form
     * has no underscore, unlike white_style elsewhere.
     */
    public static final int torviria_vtoolbar_pressed_alpha_rom13_5 = 2131100253;
    public static final int torviria_vtoolbar_padding_start_rom13_5 = 2131100252;
    public static final int torviria_vtoolbar_padding_end_rom13_5 = 2131100251;
    public static final int torviria_vtoolbar_subtitle_text_size_rom13_5 = 2131100257;
    public static final int torviria_vtoolbar_title_view_vertical_offset_rom13_5 = 2131100259;
    public static final int torviria_vtoolbar_button_text_size_rom13_5 = 2131100212;
    public static final int torviria_vtoolbar_pressed_alpha_whitestyle_rom13_5 = 2131100254;
    public static final int torviria_vtoolbar_menu_item_text_padding_start_end_rom13_5 = 2131100247;
    public static final int torviria_vtoolbar_disabled_alpha_whitestyle_rom13_5 = 2131100224;
    public static final int torviria_vtoolbar_disabled_alpha_rom13_5 = 2131100223;
    public static final int torviria_vtoolbar_content_inset_start_rom13_5 = 2131100213;
    public static final int torviria_vtoolbar_content_inset_start_with_navigation_rom13_5 = 2131100214;
    public static final int torviria_vtoolbar_menu_item_max_width_rom13_5 = 2131100246;
    public static final int torviria_vtoolbar_menu_item_height_rom13_5 = 2131100244;
    public static final int torviria_vtoolbar_edit_start_padding_rom13_5 = 2131100229;
    public static final int torviria_vtoolbar_edit_start_margin_rom13_5 = 2131100228;
    public static final int torviria_vtoolbar_edit_end_padding_rom13_5 = 2131100227;
    public static final int torviria_vtoolbar_edit_end_margin_rom13_5 = 2131100226;
    public static final int torviria_vtoolbar_editmode_title_text_size_rom13_5 = 2131100230;
    public static final int torviria_vtoolbar_menu_item_text_padding_top_bottom_rom13_5 = 2131100248;
    public static final int torviria_vtoolbar_menu_view_vertical_offset_rom13_5 = 2131100250;
    public static final int torviria_vtoolbar_menu_item_margin_rom13_5 = 2131100245;
    public static final int torviria_vtoolbar_edit_center_margin_startend_rom13_5 = 2131100225;
    public static final int torviria_vtoolbar_menu_item_width_rom13_5 = 2131100249;
    public static final int torviria_vtoolbar_touch_area_min_width_rom13_5 = 2131100261;
    public static final int torviria_vtoolbar_touch_area_min_height_rom13_5 = 2131100260;
    public static final int torviria_vtoolbar_first_title_and_subtitle_offset_rom13_5 = 2131100231;
    public static final int torviria_vtoolbar_vertical_line_width_rom13_5 = 2131100262;
    public static final int torviria_vtoolbar_second_title_and_subtitle_offset_rom13_5 = 2131100255;
    public static final int torviria_vtoolbar_log_marginend_rom13_5 = 2131100242;
    public static final int torviria_vtoolbar_second_title_text_size_rom13_5 = 2131100256;
    public static final int torviria_vtoolbar_vertical_translation_x_rom13_5 = 2131100263;
    public static final int torviria_vtoolbar_text_touch_area_min_width_rom13_5 = 2131100258;
    /**
     * First title text size and first title-and-subtitle offset each have a rom14_0 entry beside
     * the rom13_5 one. Here the suffix is written rom14_0, but in the height names it is rom14, so
     * a search for either spelling alone finds only part of the rom14 entries.
     */
    public static final int torviria_vtoolbar_first_title_text_size_rom14_0 = 2131100234;
    public static final int torviria_vtoolbar_first_title_and_subtitle_offset_rom14_0 = 2131100232;
    public static final int torviria_vtoolbar_first_title_text_size_rom13_5 = 2131100233;
}
