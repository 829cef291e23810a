/*
 * Names the layout resources the dialog can inflate, as integer ids that ascend in declaration
 * order and are compile-time constants. The ids only mean something when they are passed to a
 * resource lookup or an inflater.
 */
package app.dialog;

public final class DialogLayout {
    /**
     * List items come in four layouts (multichoice, multiline, singlechoice, singleline), and each
     * one needs its own id.
     */
    public static final int torviria_dialog_list_item_multichoice_rom13_5 = 2131427434;
    public static final int torviria_dialog_list_item_multiline_rom13_5 = 2131427435;
    public static final int torviria_dialog_list_item_singlechoice_rom13_5 = 2131427436;
    public static final int torviria_dialog_list_item_singleline_rom13_5 = 2131427437;
    public static final int torviria_dialog_list_view_rom13_5 = 2131427438;
    /**
     * The dialog layout and the vigour view layout declared further down are separate resources
     * with unrelated ids.
     */
    public static final int torviria_dialog_rom13_5 = 2131427439;
    public static final int torviria_dialog_title_view_rom13_5 = 2131427440;
    /**
     * Each message variant (checkbox, description, icon, loading, custom, first, second, progress,
     * transport) is its own layout resource, so a caller picks the id that matches the content it
     * shows.
     */
    public static final int torviria_dialog_vigour_checkbox_message = 2131427441;
    public static final int torviria_dialog_vigour_description_message = 2131427442;
    public static final int torviria_dialog_vigour_icon_layout = 2131427443;
    public static final int torviria_dialog_vigour_loading_layout = 2131427444;
    public static final int torviria_dialog_vigour_message_custom = 2131427445;
    public static final int torviria_dialog_vigour_message_first = 2131427446;
    public static final int torviria_dialog_vigour_message_second = 2131427447;
    public static final int torviria_dialog_vigour_progress_layout = 2131427448;
    public static final int torviria_dialog_vigour_transport_message = 2131427449;
    public static final int torviria_dialog_vigour_view_rom13_5 = 2131427450;
}
