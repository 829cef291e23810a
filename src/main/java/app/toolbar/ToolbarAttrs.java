/*
 * Holds the attribute tables for three styleables and, for each attribute, its slot index in its
 * table, for use as an index into a TypedArray obtained with that table. Each table pairs with the
 * constants sharing its prefix: VActionMenuItemView and VTheme have five slots, VToolbar has 49,
 * and every constant equals the position of its attribute in that table. Nothing here is computed
 * at run time.
 */
package app.toolbar;

import com.vivo.livewallpaper.behaviormountain.R;

public final class ToolbarAttrs {
    /**
     * Indices for the VActionMenuItemView table; declaration order is not slot order, so read the
     * value: textAppearance is slot 0, textColor 1, tint 2, minWidth 3, tintMode 4.
     */
    public static final int VActionMenuItemView_android_minWidth = 3;
    public static final int VActionMenuItemView_android_textAppearance = 0;
    public static final int VActionMenuItemView_android_textColor = 1;
    public static final int VActionMenuItemView_android_tint = 2;
    public static final int VActionMenuItemView_android_tintMode = 4;
    /**
     * Indices for VTheme, matching the order of the R.attr entries in that table, slots 0 to 4.
     */
    public static final int VTheme_vActionButtonStyle = 0;
    public static final int VTheme_vToolBarEditButtonStyle = 1;
    public static final int VTheme_vToolBarEditCenterTitleStyle = 2;
    public static final int VTheme_vToolbarNavigationButtonStyle = 3;
    public static final int VTheme_vToolbarStyle = 4;
    /**
     * VToolbar slots 0 to 5 hold the framework attributes given as raw numbers; their constants
     * are also declared out of slot order, e.g. background is slot 2 and gravity slot 1.
     */
    public static final int VToolbar_android_background = 2;
    public static final int VToolbar_android_dividerHeight = 3;
    public static final int VToolbar_android_dividerHorizontal = 5;
    public static final int VToolbar_android_gravity = 1;
    public static final int VToolbar_android_minHeight = 4;
    public static final int VToolbar_android_theme = 0;
    /**
     * From slot 6 on, VToolbar follows its R.attr entries one for one, from centerTitle at 6 to
     * vtoolbarDividerColorResId at 48, so adding an attribute in the middle shifts every later
     * index.
     */
    public static final int VToolbar_centerTitle = 6;
    public static final int VToolbar_contentInsetEnd = 7;
    public static final int VToolbar_contentInsetEndWithActions = 8;
    public static final int VToolbar_contentInsetLeft = 9;
    public static final int VToolbar_contentInsetRight = 10;
    public static final int VToolbar_contentInsetStart = 11;
    public static final int VToolbar_contentInsetStartWithNavigation = 12;
    public static final int VToolbar_drawInEdit = 13;
    public static final int VToolbar_horizontalLineColor = 14;
    public static final int VToolbar_isUseLandStyleWhenOrientationLand = 15;
    public static final int VToolbar_isUseVToolbarOSBackground = 16;
    public static final int VToolbar_leftText = 17;
    public static final int VToolbar_logo = 18;
    public static final int VToolbar_logoDescription = 19;
    public static final int VToolbar_logoMargin = 20;
    public static final int VToolbar_logoMarginBottom = 21;
    public static final int VToolbar_logoMarginEnd = 22;
    public static final int VToolbar_logoMarginStart = 23;
    public static final int VToolbar_logoMarginTop = 24;
    public static final int VToolbar_logoWidthHeight = 25;
    public static final int VToolbar_maxButtonHeight = 26;
    public static final int VToolbar_menu = 27;
    public static final int VToolbar_navigationContentDescription = 28;
    public static final int VToolbar_navigationIcon = 29;
    public static final int VToolbar_popupTheme = 30;
    public static final int VToolbar_rightText = 31;
    public static final int VToolbar_subtitle = 32;
    public static final int VToolbar_subtitleTextAppearance = 33;
    public static final int VToolbar_subtitleTextColor = 34;
    public static final int VToolbar_title = 35;
    public static final int VToolbar_titleMargin = 36;
    public static final int VToolbar_titleMarginBottom = 37;
    public static final int VToolbar_titleMarginEnd = 38;
    public static final int VToolbar_titleMarginStart = 39;
    public static final int VToolbar_titleMarginTop = 40;
    public static final int VToolbar_titleMargins = 41;
    public static final int VToolbar_titleTextAppearance = 42;
    public static final int VToolbar_titleTextColor = 43;
    public static final int VToolbar_vbuttonGravity = 44;
    public static final int VToolbar_vcollapseContentDescription = 45;
    public static final int VToolbar_vcollapseIcon = 46;
    public static final int VToolbar_verticalLineColor = 47;
    public static final int VToolbar_vtoolbarDividerColorResId = 48;
    /**
     * Raw framework attribute ids in ascending numeric order; slot i pairs with the constant
     * valued i, so reordering entries means renumbering the matching constants.
     */
    public static final int[] VActionMenuItemView = {16842804, 16842904, 16843041, 16843071, 16843771};
    /**
     * Only app attributes, so each slot holds whatever id R.attr assigns; the constants track
     * position, not the ids.
     */
    public static final int[] VTheme = {R.attr.vActionButtonStyle, R.attr.vToolBarEditButtonStyle, R.attr.vToolBarEditCenterTitleStyle, R.attr.vToolbarNavigationButtonStyle, R.attr.vToolbarStyle};
    /**
     * Six raw framework ids, also ascending, come before the 43 app attributes; 6 + 43 gives the
     * 49 slots indexed 0 to 48.
     */
    public static final int[] VToolbar = {16842752, 16842927, 16842964, 16843050, 16843072, 16843564, R.attr.centerTitle, R.attr.contentInsetEnd, R.attr.contentInsetEndWithActions, R.attr.contentInsetLeft, R.attr.contentInsetRight, R.attr.contentInsetStart, R.attr.contentInsetStartWithNavigation, R.attr.drawInEdit, R.attr.horizontalLineColor, R.attr.isUseLandStyleWhenOrientationLand, R.attr.isUseVToolbarOSBackground, R.attr.leftText, R.attr.logo, R.attr.logoDescription, R.attr.logoMargin, R.attr.logoMarginBottom, R.attr.logoMarginEnd, R.attr.logoMarginStart, R.attr.logoMarginTop, R.attr.logoWidthHeight, R.attr.maxButtonHeight, R.attr.menu, R.attr.navigationContentDescription, R.attr.navigationIcon, R.attr.popupTheme, R.attr.rightText, R.attr.subtitle, R.attr.subtitleTextAppearance, R.attr.subtitleTextColor, R.attr.title, R.attr.titleMargin, R.attr.titleMarginBottom, R.attr.titleMarginEnd, R.attr.titleMarginStart, R.attr.titleMarginTop, R.attr.titleMargins, R.attr.titleTextAppearance, R.attr.titleTextColor, R.attr.vbuttonGravity, R.attr.vcollapseContentDescription, R.attr.vcollapseIcon, R.attr.verticalLineColor, R.attr.vtoolbarDividerColorResId};
}
