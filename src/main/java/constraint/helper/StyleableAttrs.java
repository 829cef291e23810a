/*
 * Re-exports the generated styleable arrays and index constants for the custom-attribute and
 * constraint-layout tags under short names, so helper code can read these attributes without
 * naming the app's R class.
 */
package constraint.helper;

import com.vivo.livewallpaper.behaviormountain.R;

/** The constraint helpers' attributes. */
public final class StyleableAttrs {
    /**
     * This array is what gets passed to obtainStyledAttributes. The int constants below are
     * indices into the resulting TypedArray, not attribute ids. The field shares R's array rather
     * than copying it, so writing into it changes R's array too.
     */
    public static final int[] CustomAttribute = R.styleable.CustomAttribute;
    public static final int CustomAttribute_attributeName = R.styleable.CustomAttribute_attributeName;
    public static final int CustomAttribute_customBoolean = R.styleable.CustomAttribute_customBoolean;
    public static final int CustomAttribute_customColorDrawableValue = R.styleable.CustomAttribute_customColorDrawableValue;
    public static final int CustomAttribute_customColorValue = R.styleable.CustomAttribute_customColorValue;
    public static final int CustomAttribute_customDimension = R.styleable.CustomAttribute_customDimension;
    public static final int CustomAttribute_customFloatValue = R.styleable.CustomAttribute_customFloatValue;
    public static final int CustomAttribute_customIntegerValue = R.styleable.CustomAttribute_customIntegerValue;
    public static final int CustomAttribute_customPixelDimension = R.styleable.CustomAttribute_customPixelDimension;
    public static final int CustomAttribute_customStringValue = R.styleable.CustomAttribute_customStringValue;
    /**
     * These indices are valid only for a TypedArray obtained with this array.
     */
    public static final int[] ConstraintLayout_Layout = R.styleable.ConstraintLayout_Layout;
    public static final int ConstraintLayout_Layout_android_visibility = R.styleable.ConstraintLayout_Layout_android_visibility;
    public static final int ConstraintLayout_Layout_android_elevation = R.styleable.ConstraintLayout_Layout_android_elevation;

    private StyleableAttrs() {
    }
}
