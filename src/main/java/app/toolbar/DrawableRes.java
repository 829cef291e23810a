/*
 * Holds int identifiers for the toolbar's drawable icons, each a static final int named for what
 * the icon shows and ending in rom13_5. Apart from one back icon, their values form a single
 * consecutive block, and the class has no methods.
 */
package app.toolbar;

/**
 * The fields from adjust_font to voice rise by one from 2131165736 to 2131165784, except for one
 * skip between home, 2131165755, and like, 2131165757. The two entries after them fill the gaps:
 * add takes 2131165735 and the label entry takes 2131165756, so together the 50 block values cover
 * that range once each. A changed number reaches reading classes only after they are recompiled.
 */
public final class DrawableRes {
    public static final int torviria_vtoolbar_icon_adjust_font_rom13_5 = 2131165736;
    public static final int torviria_vtoolbar_icon_all_view_rom13_5 = 2131165737;
    public static final int torviria_vtoolbar_icon_bill_rom13_5 = 2131165738;
    public static final int torviria_vtoolbar_icon_camera_rom13_5 = 2131165739;
    public static final int torviria_vtoolbar_icon_choose_rom13_5 = 2131165740;
    public static final int torviria_vtoolbar_icon_complete_rom13_5 = 2131165741;
    public static final int torviria_vtoolbar_icon_contact_rom13_5 = 2131165742;
    public static final int torviria_vtoolbar_icon_convert_doc_rom13_5 = 2131165743;
    public static final int torviria_vtoolbar_icon_delete_rom13_5 = 2131165744;
    public static final int torviria_vtoolbar_icon_delivery_rom13_5 = 2131165745;
    public static final int torviria_vtoolbar_icon_details_rom13_5 = 2131165746;
    public static final int torviria_vtoolbar_icon_edit_rom13_5 = 2131165747;
    public static final int torviria_vtoolbar_icon_email_rom13_5 = 2131165748;
    public static final int torviria_vtoolbar_icon_export_rom13_5 = 2131165749;
    public static final int torviria_vtoolbar_icon_filter_rom13_5 = 2131165750;
    public static final int torviria_vtoolbar_icon_fun_description_rom13_5 = 2131165751;
    public static final int torviria_vtoolbar_icon_game_data_rom13_5 = 2131165752;
    public static final int torviria_vtoolbar_icon_help_rom13_5 = 2131165753;
    public static final int torviria_vtoolbar_icon_history_rom13_5 = 2131165754;
    public static final int torviria_vtoolbar_icon_home_rom13_5 = 2131165755;
    public static final int torviria_vtoolbar_icon_like_rom13_5 = 2131165757;
    public static final int torviria_vtoolbar_icon_list_rom13_5 = 2131165758;
    public static final int torviria_vtoolbar_icon_listen_off_rom13_5 = 2131165759;
    public static final int torviria_vtoolbar_icon_listen_on_rom13_5 = 2131165760;
    public static final int torviria_vtoolbar_icon_menu_rom13_5 = 2131165761;
    public static final int torviria_vtoolbar_icon_message_rom13_5 = 2131165762;
    public static final int torviria_vtoolbar_icon_more_rom13_5 = 2131165763;
    public static final int torviria_vtoolbar_icon_music_recognizer_rom13_5 = 2131165764;
    public static final int torviria_vtoolbar_icon_next_rom13_5 = 2131165765;
    public static final int torviria_vtoolbar_icon_option_rom13_5 = 2131165766;
    public static final int torviria_vtoolbar_icon_palace_grid_rom13_5 = 2131165767;
    public static final int torviria_vtoolbar_icon_picture_rom13_5 = 2131165768;
    public static final int torviria_vtoolbar_icon_previous_rom13_5 = 2131165769;
    public static final int torviria_vtoolbar_icon_projection_screen_rom13_5 = 2131165770;
    public static final int torviria_vtoolbar_icon_save_rom13_5 = 2131165771;
    public static final int torviria_vtoolbar_icon_scan_card_rom13_5 = 2131165772;
    public static final int torviria_vtoolbar_icon_scan_rom13_5 = 2131165773;
    public static final int torviria_vtoolbar_icon_schedule_rom13_5 = 2131165774;
    public static final int torviria_vtoolbar_icon_search_rom13_5 = 2131165775;
    public static final int torviria_vtoolbar_icon_settings_rom13_5 = 2131165776;
    public static final int torviria_vtoolbar_icon_share_rom13_5 = 2131165777;
    public static final int torviria_vtoolbar_icon_shop_cart_rom13_5 = 2131165778;
    public static final int torviria_vtoolbar_icon_sort_rom13_5 = 2131165779;
    public static final int torviria_vtoolbar_icon_timer_rom13_5 = 2131165780;
    public static final int torviria_vtoolbar_icon_traffic_switch_rom13_5 = 2131165781;
    public static final int torviria_vtoolbar_icon_unlock_rom13_5 = 2131165782;
    public static final int torviria_vtoolbar_icon_video_rom13_5 = 2131165783;
    public static final int torviria_vtoolbar_icon_voice_rom13_5 = 2131165784;
    /**
     * add is listed after the others but holds the lowest number in the block, so the next free
     * icon number is not the last listed value plus one.
     */
    public static final int torviria_vtoolbar_icon_add_rom13_5 = 2131165735;
    /**
     * This is the only icon with the originui prefix, so a search for the torviria_vtoolbar_icon_
     * prefix misses it even though its number lies inside the icon block.
     */
    public static final int originui_vtoolbar_icon_label_rom13_5_rom13_5 = 2131165756;
    /**
     * This is the only entry with the torviria_toolbar prefix. Its id 2131165699 lies outside the
     * icon block, so a search by prefix or by numeric range misses it.
     */
    public static final int torviria_toolbar_icon_back_rom13_5 = 2131165699;
}
