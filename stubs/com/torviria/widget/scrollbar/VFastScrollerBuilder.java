package com.torviria.widget.scrollbar;

import android.view.ViewGroup;

/** Stand-in for the vendor fast scroller's builder. */
public class VFastScrollerBuilder {
    private final ViewGroup view;
    private final int[] padding = new int[4];

    public VFastScrollerBuilder(ViewGroup view) {
        this.view = view;
    }

    public VFastScrollerBuilder setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
        return this;
    }

    public VFastScrollerBuilder setViewHelper(VFastScroller.ViewHelper helper) {
        return this;
    }

    public VFastScroller build() {
        VFastScroller scroller = new VFastScroller(view);
        scroller.setPadding(padding[0], padding[1], padding[2], padding[3]);
        return scroller;
    }
}
