/*
 * Wraps a VFastScroller as the scroll bar of a view group. createScrollBar builds one with the
 * plain scroll bar on and both the fast-scroll thumb and the text popup off, and the constructor
 * keeps a typed reference to the holder's scrollBar. Every other method forwards to that scroller
 * and does nothing, or returns false, while it is null, as it is when building or casting failed.
 */
package app.dialog;

import android.view.MotionEvent;
import android.view.ViewGroup;

import com.torviria.widget.scrollbar.VFastScroller;
import com.torviria.widget.scrollbar.VFastScrollerBuilder;
import com.torviria.widget.scrollbar.VScrollBarHolder;

public final class FastScrollHelper extends VScrollBarHolder {
    public VFastScroller scroller = null;

    public FastScrollHelper(ViewGroup viewGroup) {
        super(viewGroup);
        try {
            // If the cast fails, the error is swallowed and scroller stays null, which turns every
            // method below into a no-op.
            this.scroller = (VFastScroller) this.scrollBar;
        } catch (Throwable unused) {
        }
    }

    @Override
    public final Object createScrollBar(ViewGroup viewGroup) {
        try {
            VFastScroller vFastScrollerBuild = new VFastScrollerBuilder(viewGroup).setPadding(0, 0, 0, 0).setViewHelper(new FastScrollViewHelper()).build();
            vFastScrollerBuild.setFastScrollBarEnabled(false);
            vFastScrollerBuild.setScrollBarEnabled(true);
            vFastScrollerBuild.setTextPopupViewEnabled(false);
            return vFastScrollerBuild;
        } catch (Throwable unused) {
            // Any failure while building returns null instead of throwing.
            return null;
        }
    }

    /**
     * Only the vertical insets are set. The left and right padding is always forced to 0.
     */
    public final void setScrollPadding(int top, int bottom) {
        if (this.scroller != null) {
            this.scroller.setPadding(0, top, 0, bottom);
        }
    }

    public final void updateScroller() {
        if (this.scroller != null) {
            this.scroller.onScrollChanged();
        }
    }

    public final void updateScrollPosition(float f) {
        if (this.scroller != null) {
            this.scroller.onScrollChanged(f);
        }
    }

    /**
     * Without a scroller the event is reported as not consumed.
     */
    public final boolean handleTouchEvent(MotionEvent motionEvent) {
        if (this.scroller != null) {
            return this.scroller.onTouchEvent(motionEvent);
        }
        return false;
    }

    public final void setScrollBarVisible(boolean z) {
        if (this.scroller != null) {
            this.scroller.setScrollBarEnabled(z);
        }
    }

    public static final class FastScrollViewHelper implements VFastScroller.ViewHelper {
    }
}
