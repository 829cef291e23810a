package androidx.lifecycle;

import android.view.ViewGroup;

/** Stand-in for the vendor scroll bar holder base: a holds what b builds for the view group. */
public abstract class k_2 {
    public final Object a;

    public k_2(ViewGroup viewGroup) {
        a = b(viewGroup);
    }

    public abstract Object b(ViewGroup viewGroup);
}
