package com.torviria.widget.scrollbar;

import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * Stand-in for the vendor fast scroller: it shows the view group's own scroll bar (no draggable
 * thumb or text pop-up) and wakes it when the content scrolls.
 */
public class VFastScroller {
    /** Hooks into the scrolled view; none are needed by the stand-in. */
    public interface ViewHelper {
    }

    private final ViewGroup view;

    VFastScroller(ViewGroup view) {
        this.view = view;
    }

    public void setFastScrollBarEnabled(boolean enabled) {
    }

    public void setScrollBarEnabled(boolean enabled) {
        view.setVerticalScrollBarEnabled(enabled);
    }

    public void setTextPopupViewEnabled(boolean enabled) {
    }

    public void setPadding(int left, int top, int right, int bottom) {
        view.setScrollBarStyle(ViewGroup.SCROLLBARS_INSIDE_OVERLAY);
    }

    public void onScrollChanged() {
        view.invalidate();
    }

    public void onScrollChanged(float position) {
        view.invalidate();
    }

    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
