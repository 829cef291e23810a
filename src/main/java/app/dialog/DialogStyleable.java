/*
 * Pairs arrays of attribute ids with index constants, so that results of a styled-attribute lookup
 * built from an array can be read by position. VDialog holds the dialog attribute ids from
 * DialogAttr, plus one other id at index 0, in ascending order. RecycleListView holds the two
 * padding ids. Each VDialog_ or RecycleListView_ constant is the position of its attribute inside
 * the array with the same prefix, so inserting or removing an array entry shifts every later index
 * and all of them must be changed together.
 */
package app.dialog;

public final class DialogStyleable {
    /**
     * An index constant only makes sense with its own array: RecycleListView_paddingTopNoTitle and
     * VDialog_VDialogButton1Style are both 1, but they point into different arrays.
     */
    public static final int RecycleListView_paddingBottomNoButtons = 0;
    public static final int RecycleListView_paddingTopNoTitle = 1;
    /**
     * For example, VDialog_VDialogButton1Style is 1, and VDialog[1] is 2130903048, which is the
     * value of DialogAttr.VDialogButton1Style.
     */
    public static final int VDialog_VDialogButton1Style = 1;
    public static final int VDialog_VDialogButton2Style = 2;
    public static final int VDialog_VDialogButton3Style = 3;
    public static final int VDialog_alertDialogStyle = 4;
    public static final int VDialog_alertDialogTheme = 5;
    /**
     * Index 0 is declared here, out of name order. The entry it points to, 16842994, is the one
     * value in VDialog that is not among DialogAttr's ids.
     */
    public static final int VDialog_android_layout = 0;
    public static final int VDialog_bottomBackground = 6;
    public static final int VDialog_buttonIconDimen = 7;
    public static final int VDialog_centerBackground = 8;
    public static final int VDialog_dialogBackground = 9;
    public static final int VDialog_dialogBottomMargin = 10;
    public static final int VDialog_dialogButtonPanelBottomMargin = 11;
    public static final int VDialog_dialogButtonPanelButtonEndMargin = 12;
    public static final int VDialog_dialogButtonPanelButtonStartMargin = 13;
    public static final int VDialog_dialogButtonPanelDivider = 14;
    public static final int VDialog_dialogButtonPanelEndMargin = 15;
    public static final int VDialog_dialogButtonPanelStartMargin = 16;
    public static final int VDialog_dialogButtonPanelTopMargin = 17;
    public static final int VDialog_dialogButtonPanelTopStub = 18;
    public static final int VDialog_dialogDescriptionStyle = 19;
    public static final int VDialog_dialogElevation = 20;
    public static final int VDialog_dialogEndMargin = 21;
    public static final int VDialog_dialogIconStyle = 22;
    public static final int VDialog_dialogListItemBottomPadding = 23;
    public static final int VDialog_dialogListItemDividerBackground = 24;
    public static final int VDialog_dialogListItemEndPadding = 25;
    public static final int VDialog_dialogListItemMultiMinHeight = 26;
    public static final int VDialog_dialogListItemSingleMinHeight = 27;
    public static final int VDialog_dialogListItemStartPadding = 28;
    public static final int VDialog_dialogListItemTopPadding = 29;
    public static final int VDialog_dialogListMainItem = 30;
    public static final int VDialog_dialogListSubItem = 31;
    public static final int VDialog_dialogMessageCheckboxStyle = 32;
    public static final int VDialog_dialogMessageDescriptionStyle = 33;
    public static final int VDialog_dialogMessageIconTextStyle = 34;
    public static final int VDialog_dialogMessageLoadingTextStyle = 35;
    public static final int VDialog_dialogMessageProgressNumStyle = 36;
    public static final int VDialog_dialogMessageProgressPercentStyle = 37;
    public static final int VDialog_dialogMessageStyle = 38;
    public static final int VDialog_dialogMessageTransportStyle = 39;
    public static final int VDialog_dialogMessageVigourStyle = 40;
    public static final int VDialog_dialogScrollableBottomPadding = 41;
    public static final int VDialog_dialogScrollableTopPadding = 42;
    public static final int VDialog_dialogStartMargin = 43;
    public static final int VDialog_dialogTitleBottomMargin = 44;
    public static final int VDialog_dialogTitleEndMargin = 45;
    public static final int VDialog_dialogTitleStartMargin = 46;
    public static final int VDialog_dialogTitleStyle = 47;
    public static final int VDialog_dialogTitleTopMargin = 48;
    public static final int VDialog_dialogTopMargin = 49;
    public static final int VDialog_dialogVigourItemDividerHeight = 50;
    /**
     * Worked check: VDialog_dialogWidth is 51, and counting from index 0 down the VDialog list,
     * entry 51 is 2130903379, which is DialogAttr.dialogWidth.
     */
    public static final int VDialog_dialogWidth = 51;
    /**
     * From index 52 on, the entries jump to the higher ids starting at 2130903668, but the array
     * still ascends, so these indices stay in step with the list.
     */
    public static final int VDialog_listItemLayout = 52;
    public static final int VDialog_listLayout = 53;
    public static final int VDialog_multiChoiceItemLayout = 54;
    public static final int VDialog_showTitle = 55;
    public static final int VDialog_singleChoiceItemLayout = 56;
    public static final int VDialog_titleBackground = 57;
    /**
     * Index 0 is DialogAttr.paddingBottomNoButtons and index 1 is DialogAttr.paddingTopNoTitle,
     * matching the two RecycleListView_ constants above.
     */
    public static final int[] RecycleListView = new int[]{
            2130903778,
            2130903784
    };
    /**
     * Its entries ascend from index 0 to 57. Each position must hold the id that the VDialog_
     * constant of the same number names, or a lookup by that constant reads the wrong attribute.
     */
    public static final int[] VDialog = new int[]{
            16842994,
            2130903048,
            2130903049,
            2130903050,
            2130903094,
            2130903095,
            2130903150,
            2130903173,
            2130903187,
            2130903334,
            2130903335,
            2130903336,
            2130903337,
            2130903338,
            2130903339,
            2130903340,
            2130903341,
            2130903342,
            2130903343,
            2130903345,
            2130903346,
            2130903347,
            2130903348,
            2130903349,
            2130903350,
            2130903351,
            2130903352,
            2130903353,
            2130903354,
            2130903355,
            2130903356,
            2130903357,
            2130903358,
            2130903359,
            2130903360,
            2130903361,
            2130903362,
            2130903363,
            2130903364,
            2130903365,
            2130903366,
            2130903368,
            2130903369,
            2130903370,
            2130903372,
            2130903373,
            2130903374,
            2130903375,
            2130903376,
            2130903377,
            2130903378,
            2130903379,
            2130903668,
            2130903669,
            2130903759,
            2130903894,
            2130903896,
            2130904040
    };
}
