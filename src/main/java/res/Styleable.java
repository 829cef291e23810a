/*
 * Re-exports the app's generated R.styleable attribute arrays and indices so other code can use
 * them through this class. Each int constant is an index into its array: a caller passes the array
 * to obtainStyledAttributes and reads the resulting TypedArray at the matching index.
 */
package res;

import com.vivo.livewallpaper.behaviormountain.R;

public final class Styleable {
    /**
     * Each array must be read with its own indices: the TextAppearance_ constants index
     * TextAppearance, and MaterialTextAppearance_android_letterSpacing indexes
     * MaterialTextAppearance.
     */
    public static final int[] BasisView = R.styleable.BasisView;
    public static final int[] TextAppearance = R.styleable.TextAppearance;
    public static final int[] MaterialTextAppearance = R.styleable.MaterialTextAppearance;
    public static final int TextAppearance_android_textSize = R.styleable.TextAppearance_android_textSize;
    public static final int TextAppearance_android_typeface = R.styleable.TextAppearance_android_typeface;
    public static final int TextAppearance_android_textStyle = R.styleable.TextAppearance_android_textStyle;
    public static final int TextAppearance_android_textColor = R.styleable.TextAppearance_android_textColor;
    public static final int TextAppearance_android_textColorHint = R.styleable.TextAppearance_android_textColorHint;
    public static final int TextAppearance_android_textColorLink = R.styleable.TextAppearance_android_textColorLink;
    public static final int TextAppearance_android_shadowColor = R.styleable.TextAppearance_android_shadowColor;
    public static final int TextAppearance_android_shadowDx = R.styleable.TextAppearance_android_shadowDx;
    public static final int TextAppearance_android_shadowDy = R.styleable.TextAppearance_android_shadowDy;
    public static final int TextAppearance_android_shadowRadius = R.styleable.TextAppearance_android_shadowRadius;
    /**
     * android_fontFamily is the framework attribute and the next one the app's own attribute of
     * the same name; both can be present, so a reader checking both decides which wins.
     */
    public static final int TextAppearance_android_fontFamily = R.styleable.TextAppearance_android_fontFamily;
    public static final int TextAppearance_fontFamily = R.styleable.TextAppearance_fontFamily;
    public static final int TextAppearance_textAllCaps = R.styleable.TextAppearance_textAllCaps;
    public static final int MaterialTextAppearance_android_letterSpacing = R.styleable.MaterialTextAppearance_android_letterSpacing;
}
