/*
 * Aliases the VTabLayout styleable array and the indices of its attributes from the app's R class.
 */
package tabsupport;

import com.vivo.livewallpaper.behaviormountain.R;

/** The tab layout's styleable attributes. */
public final class StyleableRes {
    /**
     * This array is what obtainStyledAttributes takes, and each VTabLayout_ constant below is an
     * index into the TypedArray it returns, such as the text sizes or the indicator offset.
     */
    public static final int[] VTabLayout = R.styleable.VTabLayout;
    public static final int VTabLayout_customIndicatorOffset = R.styleable.VTabLayout_customIndicatorOffset;
    public static final int VTabLayout_layoutHeight = R.styleable.VTabLayout_layoutHeight;
    public static final int VTabLayout_tabContentEnd = R.styleable.VTabLayout_tabContentEnd;
    public static final int VTabLayout_tabLayoutType = R.styleable.VTabLayout_tabLayoutType;
    public static final int VTabLayout_tabNormalTextSize = R.styleable.VTabLayout_tabNormalTextSize;
    public static final int VTabLayout_tabSelectedTextSize = R.styleable.VTabLayout_tabSelectedTextSize;
    public static final int VTabLayout_tabTextWeight = R.styleable.VTabLayout_tabTextWeight;
}
