/*
 * Lists style resource ids for the dialog: window animations, button styles, text appearances and
 * dialog themes. Underscore-separated names form chains such as
 * Vigour_VDialog_Alert_List_Mark_Del, and every step of a chain has its own id. The ids ascend in
 * declaration order and are inlined compile-time constants.
 */
package app.dialog;

public final class DialogStyle {
    public static final int VAlertDialog = 2131755554;
    /**
     * VAnimation and its Dialog, Center, Menu, Menu_Ime and Menu_Rom14 entries are six distinct
     * style ids; a longer name does not make an entry share the id of a shorter one.
     */
    public static final int VAnimation = 2131755555;
    public static final int VAnimation_Dialog = 2131755556;
    public static final int VAnimation_Dialog_Center = 2131755557;
    public static final int VAnimation_Dialog_Menu = 2131755558;
    public static final int VAnimation_Dialog_Menu_Ime = 2131755559;
    public static final int VAnimation_Dialog_Menu_Rom14 = 2131755560;
    public static final int VButtonBar = 2131755567;
    /**
     * VDialogButtonCommon and its Mark, Mark_Del, Mark_Single and Theme entries are five separate
     * ids, so each button look is referenced by its own constant.
     */
    public static final int VDialogButtonCommon = 2131755569;
    public static final int VDialogButtonCommon_Mark = 2131755570;
    public static final int VDialogButtonCommon_Mark_Del = 2131755571;
    public static final int VDialogButtonCommon_Mark_Single = 2131755572;
    public static final int VDialogButtonCommon_Theme = 2131755573;
    /**
     * The text appearances share the VTextAppearance_Vigour prefix, but each one (title, message
     * kinds, list items, progress, loading, icon text) is a separate style id.
     */
    public static final int VTextAppearance_Vigour = 2131755577;
    public static final int VTextAppearance_Vigour_DescriptionTitle = 2131755578;
    public static final int VTextAppearance_Vigour_DialogMessage = 2131755579;
    public static final int VTextAppearance_Vigour_DialogMessage_Description = 2131755580;
    public static final int VTextAppearance_Vigour_DialogMessage_Plain = 2131755581;
    public static final int VTextAppearance_Vigour_DialogMessage_Transport = 2131755582;
    public static final int VTextAppearance_Vigour_DialogTitle = 2131755583;
    public static final int VTextAppearance_Vigour_ImageText = 2131755584;
    public static final int VTextAppearance_Vigour_LoadingText = 2131755585;
    public static final int VTextAppearance_Vigour_MainItem = 2131755586;
    public static final int VTextAppearance_Vigour_ProgressNum = 2131755587;
    public static final int VTextAppearance_Vigour_ProgressPercent = 2131755588;
    public static final int VTextAppearance_Vigour_SubItem = 2131755589;
    public static final int VTextAppearance_Vigour_TitleIcon = 2131755590;
    public static final int Vigour = 2131755616;
    public static final int Vigour_VDialog = 2131755631;
    /**
     * Alert styles cover plain, List and Mark, plus Del and Double combinations. Every combination
     * has its own constant, so adding a new combination means adding a new id here.
     */
    public static final int Vigour_VDialog_Alert = 2131755632;
    public static final int Vigour_VDialog_Alert_List = 2131755633;
    public static final int Vigour_VDialog_Alert_List_Mark = 2131755634;
    public static final int Vigour_VDialog_Alert_List_Mark_Del = 2131755635;
    public static final int Vigour_VDialog_Alert_List_Mark_Double = 2131755636;
    public static final int Vigour_VDialog_Alert_Mark = 2131755637;
    public static final int Vigour_VDialog_Alert_Mark_Del = 2131755638;
    public static final int Vigour_VDialog_Alert_Mark_Double = 2131755639;
}
