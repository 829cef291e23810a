/*
 * Holds int identifiers for the toolbar's color resources as compile-time constants. Each name
 * combines a toolbar element, an optional style variant such as black_style_nonight, white_style
 * or light, and the rom13_5 suffix.
 */
package app.toolbar;

/**
 * The 40 values cover every number from 2131034380 through 2131034419 exactly once, but the fields
 * are not listed in numeric order, so a new entry's number has to be checked against the whole
 * list rather than the last line. Each field is a static final int set from a literal, so javac
 * copies the value into every class that reads it, and a changed number reaches those classes only
 * when they are recompiled.
 */
public final class ColorRes {
    /**
     * The button_text entries exist only in a light variant, with separate normal and pressed
     * entries beside the color entry.
     */
    public static final int torviria_vtoolbar_button_text_color_light_rom13_5 = 2131034380;
    public static final int torviria_vtoolbar_divider_color_rom13_5 = 2131034384;
    public static final int torviria_vtoolbar_divider_color_black_style_nonight_rom13_5 = 2131034383;
    public static final int torviria_vtoolbar_divider_color_white_style_nonight_rom13_5 = 2131034385;
    public static final int torviria_vtoolbar_divider_color_white_style_rom13_5 = 2131034386;
    public static final int torviria_vtoolbar_button_text_normal_light_rom13_5 = 2131034381;
    public static final int torviria_vtoolbar_button_text_pressed_light_rom13_5 = 2131034382;
    public static final int torviria_vtoolbar_horizontal_line_color_light_rom13_5 = 2131034388;
    public static final int torviria_vtoolbar_horizontal_line_color_white_style_rom13_5 = 2131034390;
    public static final int torviria_vtoolbar_horizontal_line_color_white_style_nonight_rom13_5 = 2131034389;
    public static final int torviria_vtoolbar_horizontal_line_color_black_style_nonight_rom13_5 = 2131034387;
    public static final int torviria_vtoolbar_landstyle_second_subtitle_text_color_black_style_nonight_rom13_5 = 2131034391;
    public static final int torviria_vtoolbar_landstyle_second_subtitle_text_color_light_rom13_5 = 2131034392;
    public static final int torviria_vtoolbar_landstyle_second_subtitle_text_color_white_style_nonight_rom13_5 = 2131034393;
    public static final int torviria_vtoolbar_landstyle_second_subtitle_text_color_white_style_rom13_5 = 2131034394;
    /**
     * Menu icon colors come in four variants: plain, black_style_nonight, white_style_nonight and
     * white_style. Four selector entries sit alongside them, and there the variant is spelled
     * blackstyle or whitestyle without an underscore and comes after the word selector. The
     * menu_text selectors instead put selector after the variant, so a search for one spelling
     * misses the other.
     */
    public static final int torviria_vtoolbar_menu_icon_color_rom13_5 = 2131034396;
    public static final int torviria_vtoolbar_menu_icon_color_black_style_nonight_rom13_5 = 2131034395;
    public static final int torviria_vtoolbar_menu_icon_color_selector_rom13_5 = 2131034398;
    public static final int torviria_vtoolbar_menu_icon_color_selector_blackstyle_nonight_rom13_5 = 2131034397;
    public static final int torviria_vtoolbar_menu_icon_color_selector_whitestyle_nonight_rom13_5 = 2131034399;
    public static final int torviria_vtoolbar_menu_icon_color_selector_whitestyle_rom13_5 = 2131034400;
    public static final int torviria_vtoolbar_menu_icon_color_white_style_nonight_rom13_5 = 2131034401;
    public static final int torviria_vtoolbar_menu_icon_color_white_style_rom13_5 = 2131034402;
    public static final int torviria_vtoolbar_menu_text_color_rom13_5 = 2131034405;
    public static final int torviria_vtoolbar_menu_text_color_black_style_nonight_rom13_5 = 2131034403;
    public static final int torviria_vtoolbar_menu_text_color_black_style_nonight_selector_rom13_5 = 2131034404;
    public static final int torviria_vtoolbar_menu_text_color_selector_rom13_5 = 2131034406;
    public static final int torviria_vtoolbar_menu_text_color_white_style_nonight_rom13_5 = 2131034407;
    public static final int torviria_vtoolbar_menu_text_color_white_style_rom13_5 = 2131034409;
    public static final int torviria_vtoolbar_menu_text_color_white_style_nonight_selector_rom13_5 = 2131034408;
    public static final int torviria_vtoolbar_menu_text_color_white_style_selector_rom13_5 = 2131034410;
    /**
     * Title and subtitle each have the same four variants: plain, black_style_nonight,
     * white_style_nonight and white_style.
     */
    public static final int torviria_vtoolbar_title_text_color_rom13_5 = 2131034416;
    public static final int torviria_vtoolbar_subtitle_text_color_rom13_5 = 2131034412;
    public static final int torviria_vtoolbar_title_text_color_black_style_nonight_rom13_5 = 2131034415;
    public static final int torviria_vtoolbar_subtitle_text_color_black_style_nonight_rom13_5 = 2131034411;
    public static final int torviria_vtoolbar_title_text_color_white_style_nonight_rom13_5 = 2131034417;
    public static final int torviria_vtoolbar_subtitle_text_color_white_style_nonight_rom13_5 = 2131034413;
    public static final int torviria_vtoolbar_title_text_color_white_style_rom13_5 = 2131034418;
    public static final int torviria_vtoolbar_subtitle_text_color_white_style_rom13_5 = 2131034414;
    public static final int torviria_vtoolbar_vertical_line_color_rom13_5 = 2131034419;
}
