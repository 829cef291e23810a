package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the constraint layout's helper: a view that stands for the views whose ids are the
 * first {@link #mCount} of {@link #mIds}.
 */
public abstract class ConstraintHelper extends View {
    public int[] mIds = new int[32];
    public int mCount;

    public ConstraintHelper(Context context) {
        super(context);
    }

    public ConstraintHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Reads the helper's attributes. */
    public void init(AttributeSet attrs) {
    }

    /** Applies the helper's visibility and elevation again. */
    public void applyLayoutFeatures() {
        // Only re-runs onAttachedToWindow here; the library's helper copies its visibility and
        // elevation onto the referenced views.
        if (getParent() != null) {
            onAttachedToWindow();
        }
    }
}
