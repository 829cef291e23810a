/*
 * Holds one custom value read from a CustomAttribute XML element, tagged with a numeric type code.
 * parseAttributes reads the styled attributes, capitalizes the attribute name and keeps the last
 * value attribute it meets together with its code. It then builds a CustomVariable and stores it
 * in the caller's map under that name. setValue casts the given object into the single field that
 * matches the code.
 */
package constraint.helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.TypedValue;
import android.util.Xml;

import java.util.HashMap;


/**
 * Stores a custom value whose name and type come from XML attributes.
 */
public final class CustomVariable {
    /**
     * One-based code; setValue switches on type - 1, so code 1 uses intValue, codes 2 and 7 share
     * floatValue, codes 3 and 4 share colorValue, 5 uses stringValue and 6 uses booleanValue; any
     * other code leaves every field untouched.
     */
    public final int type;

    /**
     * Only the field selected by type holds a meaningful value; the others keep their defaults.
     */
    public int intValue;
    public float floatValue;
    public int colorValue;
    public String stringValue;
    public boolean booleanValue;

    /**
     * Use for copying {@code customAttribute} with a different value.
     */
    public CustomVariable(CustomVariable cyclic, Object object) {
        // The object must box the class expected by the copied type, otherwise the cast in
        // setValue throws.
        this.type = cyclic.type;
        setValue(object);
    }

    public CustomVariable(String string, int i, Object object) {
        this.type = i;
        setValue(object);
    }

    public final void setValue(Object object) {
        // Example: code 7 gives case 6, which shares the float branch with code 2.
        switch (this.type - 1) {
            case 0:
                this.intValue = (int) object;
                break;
            case 1:
            case 6:
                this.floatValue = (float) object;
                break;
            case 2:
            case 3:
                this.colorValue = (int) object;
                break;
            case 4:
                this.stringValue = (String) object;
                break;
            case 5:
                this.booleanValue = (boolean) object;
                break;
            default:
        }
    }

    /**
     * Reads the custom attribute from the parser and puts it into the map under its capitalized name.
     */
    public static void parseAttributes(Context context, XmlResourceParser parser, HashMap hashMap) {
        // type codes: 1 int, 2 float, 3 color, 4 color drawable, 5 string, 6 boolean, 7 dimension
        int type = 0;
        // The loop overwrites name, object and type on each match, so when an element carries
        // several value attributes the last one processed wins.
        String name = null;
        Object object = null;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(parser), StyleableAttrs.CustomAttribute);
        int indexCount = obtainStyledAttributes.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = obtainStyledAttributes.getIndex(i);
            if (index == StyleableAttrs.CustomAttribute_attributeName) {
                name = obtainStyledAttributes.getString(index);
                if (name != null && name.length() > 0) {
                    // Example: "alpha" becomes "Alpha"; an empty name is left as it is.
                    name = Character.toUpperCase(name.charAt(0)) + name.substring(1);
                }
            } else if (index == StyleableAttrs.CustomAttribute_customBoolean) {
                object = obtainStyledAttributes.getBoolean(index, false);
                type = 6;
            } else if (index == StyleableAttrs.CustomAttribute_customColorValue) {
                object = obtainStyledAttributes.getColor(index, 0);
                type = 3;
            } else if (index == StyleableAttrs.CustomAttribute_customColorDrawableValue) {
                object = obtainStyledAttributes.getColor(index, 0);
                type = 4;
            } else if (index == StyleableAttrs.CustomAttribute_customPixelDimension) {
                // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the number returned by getDimension is
                // scaled again by the display density.
                object = TypedValue.applyDimension(1, obtainStyledAttributes.getDimension(index, 0.0f), context.getResources().getDisplayMetrics());
                type = 7;
            } else if (index == StyleableAttrs.CustomAttribute_customDimension) {
                object = Float.valueOf(obtainStyledAttributes.getDimension(index, 0.0f));
                type = 7;
            } else if (index == StyleableAttrs.CustomAttribute_customFloatValue) {
                // 0.0f / 0.0f is NaN, returned when the float attribute has no value.
                object = obtainStyledAttributes.getFloat(index, 0.0f / 0.0f);
                type = 2;
            } else if (index == StyleableAttrs.CustomAttribute_customIntegerValue) {
                object = obtainStyledAttributes.getInteger(index, -1);
                type = 1;
            } else if (index == StyleableAttrs.CustomAttribute_customStringValue) {
                object = obtainStyledAttributes.getString(index);
                type = 5;
            }
        }
        // An entry is added only when both a name and a value were found; a string attribute whose
        // getString returns null adds nothing.
        if (!(name == null || object == null)) {
            CustomVariable variable = new CustomVariable(name,type,object);
            hashMap.put(name,variable);
        }
        // The TypedArray is recycled on every path, after the map is updated.
        obtainStyledAttributes.recycle();
    }
}
