/*
 * Gives each view in the dialog layouts an integer id, one constant per view, used to find that
 * view inside an inflated hierarchy. Values ascend in declaration order, and as compile-time
 * constants they are inlined into the classes that use them. Several names come in pairs, such as
 * buttonPanel with buttonPanelStub and scroll_content with scroll_content_stub; each name in a
 * pair is a distinct id for a distinct view.
 */
package app.dialog;

public final class DialogId {
    public static final int alertTitle = 2131230788;
    public static final int buttonPanel = 2131230813;
    public static final int buttonPanelStub = 2131230814;
    public static final int buttonbarPanel = 2131230815;
    public static final int contentPanel = 2131230843;
    /**
     * The checkbox, description and loading views inside the content area each have their own id,
     * so a caller can look up any one of them without going through the others.
     */
    public static final int content_checkbox_layout = 2131230844;
    public static final int content_description = 2131230845;
    public static final int content_loading_layout_desc = 2131230846;
    public static final int content_loading_layout_progressbar = 2131230847;
    /**
     * The progress layout and each of its four parts (num, percent, progressbar, text) have
     * separate ids, so every part can be found and updated independently.
     */
    public static final int content_progress_layout = 2131230848;
    public static final int content_progress_layout_num = 2131230849;
    public static final int content_progress_layout_percent = 2131230850;
    public static final int content_progress_layout_progressbar = 2131230851;
    public static final int content_progress_layout_text = 2131230852;
    public static final int custom = 2131230857;
    public static final int customPanel = 2131230858;
    public static final int description_title = 2131230867;
    public static final int divider = 2131230884;
    public static final int icon_img = 2131230933;
    public static final int icon_layout = 2131230934;
    public static final int icon_message = 2131230935;
    public static final int list_main_item = 2131230964;
    public static final int list_sub_item = 2131230965;
    /**
     * message1, message2 and message_custom are three distinct ids, so each message view is looked
     * up separately.
     */
    public static final int message1 = 2131230987;
    public static final int message2 = 2131230988;
    public static final int message_custom = 2131230989;
    public static final int parentPanel = 2131231047;
    public static final int scrollView = 2131231087;
    public static final int scroll_content = 2131231088;
    public static final int scroll_content_stub = 2131231089;
    public static final int scroll_ll = 2131231090;
    public static final int select_dialog_listview = 2131231102;
    /**
     * The title content layout, scroll layout and scroll view are nested-sounding names but still
     * three independent ids.
     */
    public static final int title_content_layout = 2131231199;
    public static final int title_content_scroll_layout = 2131231200;
    public static final int title_content_scroll_view = 2131231201;
    public static final int title_template = 2131231202;
    public static final int topPanel = 2131231208;
    public static final int transport_message = 2131231217;
}
