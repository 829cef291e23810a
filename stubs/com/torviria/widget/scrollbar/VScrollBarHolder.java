package com.torviria.widget.scrollbar;

import android.view.ViewGroup;

/**
 * Stand-in for the vendor scroll bar holder base: {@link #scrollBar} holds what
 * {@link #createScrollBar} builds for the view group.
 */
public abstract class VScrollBarHolder {
    public final Object scrollBar;

    public VScrollBarHolder(ViewGroup viewGroup) {
        scrollBar = createScrollBar(viewGroup);
    }

    public abstract Object createScrollBar(ViewGroup viewGroup);
}
