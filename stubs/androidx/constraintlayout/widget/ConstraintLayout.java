package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

/** Stand-in for the constraint layout: a layout that keeps its children by id in {@link #a}. */
public class ConstraintLayout extends FrameLayout {
    public final SparseArray<View> a = new SparseArray<>();

    /**
     * Places children as a FrameLayout does, without the library's constraint solving.
     */
    public ConstraintLayout(Context context) {
        super(context);
    }

    @Override
    public void onViewAdded(View view) {
        super.onViewAdded(view);
        a.put(view.getId(), view);
    }

    @Override
    public void onViewRemoved(View view) {
        super.onViewRemoved(view);
        a.remove(view.getId());
    }
}
