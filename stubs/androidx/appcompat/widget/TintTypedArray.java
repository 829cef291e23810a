package androidx.appcompat.widget;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;

/** Stand-in for the support library's typed array wrapper: reads through to the platform's array. */
public class TintTypedArray {
    private TypedArray array;

    public boolean hasValue(int index) {
        return array.hasValue(index);
    }

    public int getResourceId(int index, int defValue) {
        return array.getResourceId(index, defValue);
    }

    /**
     * AppCompat's wrapper resolves the resource through AppCompatResources first; this one reads
     * the array directly.
     */
    public ColorStateList getColorStateList(int index) {
        return array.getColorStateList(index);
    }
}
