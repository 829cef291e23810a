/*
 * A Runnable that refreshes the fast-scroll bar of a scroll view. The helper is read when the
 * Runnable runs, not when it is built, so nothing happens if the view has no helper at that point.
 */
package app.dialog;

import com.torviria.widget.dialog.VCustomScrollView;

public final class ScrollRunnable implements Runnable {
    public final VCustomScrollView scrollView;

    public ScrollRunnable(VCustomScrollView vCustomScrollView) {
        this.scrollView = vCustomScrollView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        FastScrollHelper fastScrollHelper = this.scrollView.fastScrollHelper;
        if (fastScrollHelper != null) {
            fastScrollHelper.updateScroller();
        }
    }
}
