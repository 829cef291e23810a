/*
 * Holds color resource ids as compile-time int constants, which Java inlines into every class that
 * reads them, so those callers must be rebuilt whenever a value changes. Each value has to match
 * the id that the app's resource table assigns to the same name, or lookups resolve to a different
 * color or fail.
 */
package app.button;

public final class ColorRes {
    public static final int default_shadow_color = 2131034165;
    public static final int default_shadowback_color = 2131034166;
    public static final int torviria_button_fill_alpha_blue_color_rom13_0 = 2131034326;
    public static final int torviria_button_fill_alpha_blue_text_color_rom13_0 = 2131034327;
    public static final int torviria_button_fill_blue_color_rom13_0 = 2131034328;
    public static final int torviria_button_fill_blue_text_color_rom13_0 = 2131034329;
    public static final int torviria_button_fill_color_rom13_0 = 2131034330;
    public static final int torviria_button_fill_gray_color_rom13_0 = 2131034331;
    public static final int torviria_button_fill_gray_text_color_rom13_0 = 2131034332;
    public static final int torviria_button_line_color_rom13_0 = 2131034333;
    public static final int torviria_button_shadow_color_end_rom13_0 = 2131034334;
    public static final int torviria_button_state_fill_color_rom14_0 = 2131034335;
    public static final int torviria_button_stroke_color_rom13_0 = 2131034336;
    public static final int torviria_button_vivo_blue_rom13_0 = 2131034337;
    public static final int torviria_fab_shadow_color_rom13_0 = 2131034354;
    public static final int white = 2131034507;
}
