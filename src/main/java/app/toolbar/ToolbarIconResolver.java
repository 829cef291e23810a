package app.toolbar;

import com.vivo.livewallpaper.behaviormountain.R;

import android.content.Context;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VResUtils;

/**
 * Resolves a toolbar icon request, given as a numeric code or as a drawable id, to the drawable
 * resource to show, walking one chain of equality tests from code 3856 upward. Most codes map
 * straight to a bundled drawable; codes 3907, 3908 and 3909 share the edit, back and add branches
 * but, at fontSize 13.5 or below, first try a drawable looked up by name through VGlobalThemeUtils
 * and keep it only if VResUtils accepts its id. The interface keeps no fields of its own.
 */
public interface ToolbarIconResolver {
    // Maps a numeric icon code (3856..3909) or a drawable id to the matching rom 13.5 drawable; 0 if unknown.
    static int getToolbarIcon(Context context, float fontSize, int iconId) {
        // Every branch tests its numeric code and then the drawable id it returns, so a drawable
        // id already resolved here maps to itself: passing the save drawable returns the save
        // drawable, as does passing 3856.
        if (iconId == 3856 || iconId == R.drawable.torviria_vtoolbar_icon_save_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_save_rom13_5;
        } else if (iconId == 3857 || iconId == 3907 || iconId == R.drawable.torviria_vtoolbar_icon_edit_rom13_5) {
            // Only 3907 with fontSize at most 13.5 takes the theme lookup: 3907 at 13.5 looks it
            // up, while 3907 at 14.0 and 3857 at any size go straight to the bundled edit
            // drawable.
            if (iconId == 3907 && fontSize <= 13.5f) {
                // Asks for the theme drawable by resource name, type "drawable" and the package in
                // the last argument; the method uses context only on these three lookup paths.
                final int globaldrawable = VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_btn_title_create_center_internet_light", "drawable", "vivo");
                // If VResUtils rejects the looked-up id, the bundled edit drawable is returned
                // instead, giving the same result as for 3857.
                return !VResUtils.isAvailableResId(globaldrawable) ? R.drawable.torviria_vtoolbar_icon_edit_rom13_5 : globaldrawable;
            }
            // Reached by 3857, by the edit drawable id, and by 3907 when fontSize is above 13.5.
            return R.drawable.torviria_vtoolbar_icon_edit_rom13_5;
        } else if (iconId == 3858 || iconId == R.drawable.torviria_vtoolbar_icon_menu_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_menu_rom13_5;
        } else if (iconId == 3859 || iconId == 3909 || iconId == R.drawable.torviria_toolbar_icon_back_rom13_5) {
            // Only 3909 with fontSize at most 13.5 tries the theme back drawable; 3859 never does.
            if (iconId == 3909 && fontSize <= 13.5f) {
                final int globaldrawable = VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_btn_title_back_center_internet_light", "drawable", "vivo");
                // Falls back to the bundled back drawable when VResUtils rejects the theme id;
                // 3909 at fontSize 14 never reaches the lookup.
                return !VResUtils.isAvailableResId(globaldrawable) ? R.drawable.torviria_toolbar_icon_back_rom13_5 : globaldrawable;
            }
            return R.drawable.torviria_toolbar_icon_back_rom13_5;
        } else if (iconId == 3860 || iconId == R.drawable.torviria_vtoolbar_icon_share_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_share_rom13_5;
        } else if (iconId == 3861 || iconId == R.drawable.torviria_vtoolbar_icon_more_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_more_rom13_5;
        } else if (iconId == 3862 || iconId == R.drawable.torviria_vtoolbar_icon_timer_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_timer_rom13_5;
        } else if (iconId == 3863 || iconId == R.drawable.torviria_vtoolbar_icon_unlock_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_unlock_rom13_5;
        } else if (iconId == 3864 || iconId == R.drawable.torviria_vtoolbar_icon_contact_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_contact_rom13_5;
        } else if (iconId == 3865 || iconId == R.drawable.torviria_vtoolbar_icon_list_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_list_rom13_5;
        } else if (iconId == 3866 || iconId == R.drawable.torviria_vtoolbar_icon_sort_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_sort_rom13_5;
        } else if (iconId == 3867 || iconId == R.drawable.torviria_vtoolbar_icon_scan_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_scan_rom13_5;
        } else if (iconId == 3868 || iconId == R.drawable.torviria_vtoolbar_icon_delete_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_delete_rom13_5;
        } else if (iconId == 3869 || iconId == R.drawable.torviria_vtoolbar_icon_previous_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_previous_rom13_5;
        } else if (iconId == 3870 || iconId == R.drawable.torviria_vtoolbar_icon_next_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_next_rom13_5;
        } else if (iconId == 3871 || iconId == R.drawable.torviria_vtoolbar_icon_settings_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_settings_rom13_5;
        } else if (iconId == 3872 || iconId == R.drawable.torviria_vtoolbar_icon_video_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_video_rom13_5;
        } else if (iconId == 3873 || iconId == R.drawable.torviria_vtoolbar_icon_search_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_search_rom13_5;
        } else if (iconId == 3874 || iconId == 3908 || iconId == R.drawable.torviria_vtoolbar_icon_add_rom13_5) {
            if (iconId == 3908 && fontSize <= 13.5f) {
                final int globaldrawable = VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_btn_title_new_center_internet_light", "drawable", "vivo");
                // Falls back to the bundled add drawable when VResUtils rejects the theme id.
                return !VResUtils.isAvailableResId(globaldrawable) ? R.drawable.torviria_vtoolbar_icon_add_rom13_5 : globaldrawable;
            }
            return R.drawable.torviria_vtoolbar_icon_add_rom13_5;
        } else if (iconId == 3875 || iconId == R.drawable.torviria_vtoolbar_icon_complete_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_complete_rom13_5;
        } else if (iconId == 3876 || iconId == R.drawable.torviria_vtoolbar_icon_message_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_message_rom13_5;
        } else if (iconId == 3877 || iconId == R.drawable.torviria_vtoolbar_icon_option_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_option_rom13_5;
        } else if (iconId == 3878 || iconId == R.drawable.torviria_vtoolbar_icon_choose_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_choose_rom13_5;
        } else if (iconId == 3879 || iconId == R.drawable.torviria_vtoolbar_icon_email_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_email_rom13_5;
        } else if (iconId == 3880 || iconId == R.drawable.torviria_vtoolbar_icon_voice_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_voice_rom13_5;
        } else if (iconId == 3881 || iconId == R.drawable.torviria_vtoolbar_icon_adjust_font_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_adjust_font_rom13_5;
        } else if (iconId == 3882 || iconId == R.drawable.torviria_vtoolbar_icon_all_view_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_all_view_rom13_5;
        } else if (iconId == 3883 || iconId == R.drawable.torviria_vtoolbar_icon_bill_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_bill_rom13_5;
        } else if (iconId == 3884 || iconId == R.drawable.torviria_vtoolbar_icon_camera_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_camera_rom13_5;
        } else if (iconId == 3885 || iconId == R.drawable.torviria_vtoolbar_icon_convert_doc_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_convert_doc_rom13_5;
        } else if (iconId == 3886 || iconId == R.drawable.torviria_vtoolbar_icon_delivery_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_delivery_rom13_5;
        } else if (iconId == 3887 || iconId == R.drawable.torviria_vtoolbar_icon_details_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_details_rom13_5;
        } else if (iconId == 3888 || iconId == R.drawable.torviria_vtoolbar_icon_export_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_export_rom13_5;
        } else if (iconId == 3889 || iconId == R.drawable.torviria_vtoolbar_icon_filter_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_filter_rom13_5;
        } else if (iconId == 3890 || iconId == R.drawable.torviria_vtoolbar_icon_fun_description_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_fun_description_rom13_5;
        } else if (iconId == 3891 || iconId == R.drawable.torviria_vtoolbar_icon_game_data_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_game_data_rom13_5;
        } else if (iconId == 3892 || iconId == R.drawable.torviria_vtoolbar_icon_help_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_help_rom13_5;
        } else if (iconId == 3893 || iconId == R.drawable.torviria_vtoolbar_icon_history_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_history_rom13_5;
        } else if (iconId == 3894 || iconId == R.drawable.torviria_vtoolbar_icon_home_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_home_rom13_5;
        } else if (iconId == 3895 || iconId == R.drawable.originui_vtoolbar_icon_label_rom13_5_rom13_5) {
            return R.drawable.originui_vtoolbar_icon_label_rom13_5_rom13_5;
        } else if (iconId == 3896 || iconId == R.drawable.torviria_vtoolbar_icon_like_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_like_rom13_5;
        } else if (iconId == 3897 || iconId == R.drawable.torviria_vtoolbar_icon_listen_off_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_listen_off_rom13_5;
        } else if (iconId == 3898 || iconId == R.drawable.torviria_vtoolbar_icon_listen_on_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_listen_on_rom13_5;
        } else if (iconId == 3899 || iconId == R.drawable.torviria_vtoolbar_icon_music_recognizer_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_music_recognizer_rom13_5;
        } else if (iconId == 3900 || iconId == R.drawable.torviria_vtoolbar_icon_palace_grid_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_palace_grid_rom13_5;
        } else if (iconId == 3901 || iconId == R.drawable.torviria_vtoolbar_icon_picture_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_picture_rom13_5;
        } else if (iconId == 3902 || iconId == R.drawable.torviria_vtoolbar_icon_projection_screen_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_projection_screen_rom13_5;
        } else if (iconId == 3903 || iconId == R.drawable.torviria_vtoolbar_icon_scan_card_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_scan_card_rom13_5;
        } else if (iconId == 3904 || iconId == R.drawable.torviria_vtoolbar_icon_schedule_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_schedule_rom13_5;
        } else if (iconId == 3905 || iconId == R.drawable.torviria_vtoolbar_icon_shop_cart_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_shop_cart_rom13_5;
        } else if (iconId == 3906 || iconId == R.drawable.torviria_vtoolbar_icon_traffic_switch_rom13_5) {
            return R.drawable.torviria_vtoolbar_icon_traffic_switch_rom13_5;
        } else {
            // Any value no branch accepts lands here, for example 3910, 0 or a negative number; 0
            // is the value Android reserves for no resource, so callers can test the result
            // against it.
            return 0;
        }
    }
}
