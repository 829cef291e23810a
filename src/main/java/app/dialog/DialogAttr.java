/*
 * Holds integer ids for the theme attributes the dialog styles read, one public static int per
 * attribute. Most are compile-time constants written inline, but two are assigned in the static
 * initializer instead, so they only get their values when the class is initialized. The same id
 * numbers reappear in ascending order inside DialogStyleable.VDialog and
 * DialogStyleable.RecycleListView, where the DialogStyleable index constants locate them. An id
 * changed here has to change there as well.
 */
package app.dialog;

/**
 * Has only static fields, so code reaches them through the class name and never needs an instance.
 */
public final class DialogAttr {
    /**
     * The three button style ids are consecutive numbers, and in DialogStyleable.VDialog they sit
     * at indices 1, 2 and 3, right after the entry at index 0.
     */
    public static final int VDialogButton1Style = 2130903048;
    public static final int VDialogButton2Style = 2130903049;
    public static final int VDialogButton3Style = 2130903050;
    /**
     * A blank final assigned in the static block, so unlike most fields here it is not a
     * compile-time constant. Other classes read it at run time rather than having the number
     * inlined into them, and it cannot serve as a case label in a switch.
     */
    public static final int alertDialogStyle;
    public static final int alertDialogTheme;
    public static final int bottomBackground = 2130903150;
    public static final int buttonIconDimen = 2130903173;
    public static final int centerBackground = 2130903187;
    public static final int dialogBackground = 2130903334;
    public static final int dialogBottomMargin = 2130903335;
    public static final int dialogButtonPanelBottomMargin = 2130903336;
    public static final int dialogButtonPanelButtonEndMargin = 2130903337;
    public static final int dialogButtonPanelButtonStartMargin = 2130903338;
    public static final int dialogButtonPanelDivider = 2130903339;
    public static final int dialogButtonPanelEndMargin = 2130903340;
    public static final int dialogButtonPanelStartMargin = 2130903341;
    public static final int dialogButtonPanelTopMargin = 2130903342;
    public static final int dialogButtonPanelTopStub = 2130903343;
    public static final int dialogDescriptionStyle = 2130903345;
    public static final int dialogElevation = 2130903346;
    public static final int dialogEndMargin = 2130903347;
    public static final int dialogIconStyle = 2130903348;
    public static final int dialogListItemBottomPadding = 2130903349;
    public static final int dialogListItemDividerBackground = 2130903350;
    public static final int dialogListItemEndPadding = 2130903351;
    public static final int dialogListItemMultiMinHeight = 2130903352;
    public static final int dialogListItemSingleMinHeight = 2130903353;
    public static final int dialogListItemStartPadding = 2130903354;
    public static final int dialogListItemTopPadding = 2130903355;
    public static final int dialogListMainItem = 2130903356;
    public static final int dialogListSubItem = 2130903357;
    public static final int dialogMessageCheckboxStyle = 2130903358;
    public static final int dialogMessageDescriptionStyle = 2130903359;
    public static final int dialogMessageIconTextStyle = 2130903360;
    public static final int dialogMessageLoadingTextStyle = 2130903361;
    public static final int dialogMessageProgressNumStyle = 2130903362;
    public static final int dialogMessageProgressPercentStyle = 2130903363;
    public static final int dialogMessageStyle = 2130903364;
    public static final int dialogMessageTransportStyle = 2130903365;
    public static final int dialogMessageVigourStyle = 2130903366;
    public static final int dialogScrollableBottomPadding = 2130903368;
    public static final int dialogScrollableTopPadding = 2130903369;
    public static final int dialogStartMargin = 2130903370;
    public static final int dialogTitleBottomMargin = 2130903372;
    public static final int dialogTitleEndMargin = 2130903373;
    public static final int dialogTitleStartMargin = 2130903374;
    public static final int dialogTitleStyle = 2130903375;
    public static final int dialogTitleTopMargin = 2130903376;
    public static final int dialogTopMargin = 2130903377;
    public static final int dialogVigourItemDividerHeight = 2130903378;
    public static final int dialogWidth = 2130903379;
    public static final int listItemLayout = 2130903668;
    public static final int listLayout = 2130903669;
    public static final int multiChoiceItemLayout = 2130903759;
    /**
     * paddingBottomNoButtons and paddingTopNoTitle are the two ids that go into
     * DialogStyleable.RecycleListView rather than VDialog, at indices 0 and 1 of that array.
     */
    public static final int paddingBottomNoButtons = 2130903778;
    public static final int paddingTopNoTitle = 2130903784;
    public static final int showTitle = 2130903894;
    public static final int singleChoiceItemLayout = 2130903896;
    /**
     * This is the highest id here, and it is also the last entry, index 57, of
     * DialogStyleable.VDialog.
     */
    public static final int titleBackground = 2130904040;

    static {
        // Runs once when the class is initialized. Both values fall between VDialogButton3Style
        // and bottomBackground, which matches their positions 4 and 5 in DialogStyleable.VDialog.
        alertDialogStyle = 2130903094;
        alertDialogTheme = 2130903095;
    }
}
