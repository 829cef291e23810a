package com.torviria.widget.scrollbar;

import android.view.ViewGroup;

/** Stand-in for the vendor fast scroller's builder. */
public class VFastScrollerBuilder {
    private final ViewGroup view;

    public VFastScrollerBuilder(ViewGroup view) {
        this.view = view;
    }

    /** The stand-in scroller draws no thumb, so no padding is kept. */
    public VFastScrollerBuilder setPadding(int left, int top, int right, int bottom) {
        return this;
    }

    public VFastScrollerBuilder setViewHelper(VFastScroller.ViewHelper helper) {
        return this;
    }

    public VFastScroller build() {
        return new VFastScroller(view);
    }
}
