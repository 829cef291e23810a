/*
 * Holds int attribute identifiers for toolbar styling. EditToolbarLayout passes
 * vToolBarEditButtonStyle as the default style attribute for both buttons, and
 * vToolBarEditCenterTitleStyle for the title, both when it creates the title view and when it
 * reads the title's text color through obtainStyledAttributes.
 */
package app.toolbar;

public final class ToolbarAttrIds {
  /**
   * Fields given a constant initializer are compile-time constants, so the compiler copies their
   * values into any class that uses them; changing one here requires recompiling those classes.
   */
  public static final int actionButtonStyle = 2130903066;
  public static final int centerTitle = 2130903188;
  public static final int contentInsetEnd = 2130903275;
  public static final int contentInsetEndWithActions = 2130903276;
  public static final int contentInsetLeft = 2130903277;
  public static final int contentInsetRight = 2130903278;
  public static final int contentInsetStart = 2130903279;
  public static final int contentInsetStartWithNavigation = 2130903280;
  public static final int drawInEdit = 2130903389;
  public static final int horizontalLineColor = 2130903526;
  public static final int isUseLandStyleWhenOrientationLand = 2130903557;
  public static final int isUseVToolbarOSBackground = 2130903558;
  public static final int leftText = 2130903657;
  public static final int logo = 2130903679;
  public static final int logoDescription = 2130903680;
  public static final int logoMargin = 2130903681;
  public static final int logoMarginBottom = 2130903682;
  public static final int logoMarginEnd = 2130903683;
  public static final int logoMarginStart = 2130903684;
  public static final int logoMarginTop = 2130903685;
  public static final int logoWidthHeight = 2130903686;
  public static final int maxButtonHeight = 2130903717;
  public static final int menu = 2130903725;
  public static final int navigationContentDescription = 2130903760;
  public static final int navigationIcon = 2130903761;
  public static final int popupTheme = 2130903814;
  public static final int rightText = 2130903841;
  public static final int subtitle = 2130903940;
  public static final int subtitleTextAppearance = 2130903942;
  public static final int subtitleTextColor = 2130903943;
  public static final int title = 2130904039;
  public static final int titleMargin = 2130904044;
  public static final int titleMarginBottom = 2130904045;
  public static final int titleMarginEnd = 2130904046;
  public static final int titleMarginStart = 2130904047;
  public static final int titleMarginTop = 2130904048;
  public static final int titleMargins = 2130904049;
  public static final int titleTextAppearance = 2130904050;
  public static final int titleTextColor = 2130904051;
  public static final int toolbarNavigationButtonStyle = 2130904056;
  public static final int toolbarStyle = 2130904057;
  public static final int vActionButtonStyle;
  public static final int vToolBarEditButtonStyle;
  public static final int vToolBarEditCenterTitleStyle;
  public static final int vToolbarNavigationButtonStyle;
  public static final int vToolbarStyle;
  public static final int vbuttonGravity = 2130904094;
  public static final int vcollapseContentDescription = 2130904096;
  public static final int vcollapseIcon = 2130904097;
  public static final int verticalLineColor = 2130904098;
  public static final int vtoolbarDividerColorResId = 2130904105;

  static {
    vActionButtonStyle = 2130904087;
    vToolBarEditButtonStyle = 2130904089;
    vToolBarEditCenterTitleStyle = 2130904090;
    vToolbarNavigationButtonStyle = 2130904091;
    vToolbarStyle = 2130904092;
  }
}
