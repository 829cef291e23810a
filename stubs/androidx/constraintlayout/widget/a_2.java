package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the constraint layout's helper: a view that stands for the views whose ids are the
 * first {@link #b} of {@link #a}.
 */
public abstract class a_2 extends View {
    public int[] a = new int[32];
    public int b;

    public a_2(Context context) {
        super(context);
    }

    public a_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Reads the helper's attributes. */
    public void f(AttributeSet attrs) {
    }

    /** Applies the helper's visibility and elevation again. */
    public void d() {
        if (getParent() != null) {
            onAttachedToWindow();
        }
    }
}
