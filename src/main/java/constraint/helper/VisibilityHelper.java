/*
 * View helper for a ConstraintLayout that can push its own visibility and elevation onto the views
 * it references. init only records whether the XML set android:visibility or android:elevation. On
 * attach, each referenced view found in the parent layout gets the helper's visibility and, when
 * the elevation is positive, has it added to its translationZ. Later calls to setVisibility or
 * setElevation go through ConstraintHelper.applyLayoutFeatures.
 */
package constraint.helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class VisibilityHelper extends ConstraintHelper {

    /**
     * If true then the helper's visibility is applied to the referenced views
     * when the helper is attached.
     */
    public boolean mUseViewVisibility;

    /**
     * If true then the helper's elevation is added to the translation Z of the
     * referenced views when the helper is attached.
     */
    public boolean hasElevation = false;

    @Override
    public final void init(AttributeSet attrs) {
        super.init(attrs);

        // Without attributes both flags keep their defaults, so onAttachedToWindow does nothing.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttrs.ConstraintLayout_Layout);
            final int index = a.getIndexCount();

            for (int i = 0; i < index; i++) {
                int attr = a.getIndex(i);
                // Only the presence of the attribute counts; its value is read later through
                // getVisibility.
                if (attr == StyleableAttrs.ConstraintLayout_Layout_android_visibility) {
                    mUseViewVisibility = true;
                } else if (attr == StyleableAttrs.ConstraintLayout_Layout_android_elevation) {
                    hasElevation = true;
                }
            }
            a.recycle();
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (mUseViewVisibility || hasElevation) {
            ViewParent parent = getParent();
            // The instanceof test already rejects a null parent, and any parent that is not a
            // ConstraintLayout skips the whole loop.
            if (parent != null && parent instanceof ConstraintLayout) {
                ConstraintLayout layout = (ConstraintLayout) parent;
                int visibility = getVisibility();
                float elevation = getElevation();

                // mIds and mCount hold the referenced ids from ConstraintHelper; ids with no
                // matching view are skipped.
                for (int i = 0; i < mCount; i++) {
                    int id = mIds[i];
                    View view = layout.a.get(id);
                    if (view != null) {
                        if (mUseViewVisibility) {
                            view.setVisibility(visibility);
                        }
                        // The elevation is added to the current translationZ, so every attach adds
                        // it again.
                        if (hasElevation && elevation > 0) {
                            view.setTranslationZ(view.getTranslationZ() + elevation);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setElevation(float elevation) {
        super.setElevation(elevation);
        // Calling super first means applyLayoutFeatures reads the new elevation.
        applyLayoutFeatures();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        applyLayoutFeatures();
    }

    protected VisibilityHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init is final, so subclasses cannot change how these flags are read.
        init(attrs);
    }
}
