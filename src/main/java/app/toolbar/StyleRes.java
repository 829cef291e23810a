/*
 * Holds int identifiers for the toolbar's styles in three runs of consecutive numbers: five
 * Torviria_VToolBar entries, the two Style entries, and 25 VToolbar entries for the widget,
 * buttons and text appearances.
 */
package app.toolbar;

/**
 * Each field is an int identifier for one style, and all 32 values are distinct. Similar names are
 * different styles: Torviria_VToolBar is 2131755267 and VToolbar is 2131755591, and Style and
 * Style_Vigour_VToolbar also differ.
 */
public final class StyleRes {
    public static final int Style = 2131755325;
    public static final int Torviria_VToolBar = 2131755267;
    /**
     * Torviria_VToolBar has a plain BlackStyle as well as BlackStyle_NoNight, unlike the VToolbar
     * families below, which have only the NoNight black form.
     */
    public static final int Torviria_VToolBar_BlackStyle = 2131755268;
    public static final int Torviria_VToolBar_WhiteStyle = 2131755270;
    public static final int Torviria_VToolBar_BlackStyle_NoNight = 2131755269;
    public static final int Torviria_VToolBar_WhiteStyle_NoNight = 2131755271;
    public static final int Style_Vigour_VToolbar = 2131755326;
    public static final int VToolbar = 2131755591;
    public static final int VToolbar_Widget = 2131755611;
    public static final int VToolbar_Widget_Light = 2131755612;
    public static final int VToolbar_Widget_Light_BlackStyle_NoNight = 2131755613;
    public static final int VToolbar_Widget_Light_WhiteStyle = 2131755614;
    public static final int VToolbar_Widget_Light_WhiteStyle_NoNight = 2131755615;
    /**
     * Button_Action, Button_Navigation, TextAppearance_HeadLine, TextAppearance_Subtitle and
     * Widget_Light each come as a base style plus BlackStyle_NoNight, WhiteStyle and
     * WhiteStyle_NoNight. Within each family the numbers follow that order; for example,
     * Button_Action runs from 2131755592 to 2131755595.
     */
    public static final int VToolbar_Button_Action = 2131755592;
    public static final int VToolbar_Button_Action_WhiteStyle_NoNight = 2131755595;
    public static final int VToolbar_Button_Navigation_WhiteStyle = 2131755598;
    public static final int VToolbar_Button_Action_WhiteStyle = 2131755594;
    public static final int VToolbar_Button_Navigation_WhiteStyle_NoNight = 2131755599;
    public static final int VToolbar_TextAppearance = 2131755600;
    public static final int VToolbar_TextAppearance_HeadLine_WhiteStyle = 2131755605;
    public static final int VToolbar_TextAppearance_Subtitle_WhiteStyle = 2131755609;
    public static final int VToolbar_TextAppearance_HeadLine = 2131755602;
    public static final int VToolbar_TextAppearance_HeadLine_WhiteStyle_NoNight = 2131755606;
    public static final int VToolbar_Button_Action_BlackStyle_NoNight = 2131755593;
    public static final int VToolbar_Button_Navigation_BlackStyle_NoNight = 2131755597;
    public static final int VToolbar_TextAppearance_HeadLine_BlackStyle_NoNight = 2131755604;
    /**
     * EditModeTitle extends the HeadLine name and is numbered 2131755603, between the base
     * HeadLine and its BlackStyle_NoNight variant.
     */
    public static final int VToolbar_TextAppearance_HeadLine_EditModeTitle = 2131755603;
    public static final int VToolbar_TextAppearance_EditModeButton = 2131755601;
    public static final int VToolbar_Button_Navigation = 2131755596;
    public static final int VToolbar_TextAppearance_Subtitle_WhiteStyle_NoNight = 2131755610;
    public static final int VToolbar_TextAppearance_Subtitle_BlackStyle_NoNight = 2131755608;
    public static final int VToolbar_TextAppearance_Subtitle = 2131755607;
}
