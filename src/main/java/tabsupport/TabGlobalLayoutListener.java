/*
 * Waits for the first layout pass, then scrolls the tab layout so the given tab's left edge sits
 * at its start.
 */
package tabsupport;

import android.view.ViewTreeObserver;

import com.torviria.widget.tabs.VTabLayout;

import tabbase.BaseTabLayout;

/** Once the tabs are laid out, brings the selected first tab into view; runs once. */
public final class TabGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final VTabLayout layout;
    private final BaseTabLayout.Tab tab;

    public TabGlobalLayoutListener(VTabLayout layout, BaseTabLayout.Tab tab) {
        this.layout = layout;
        this.tab = tab;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first because global layout fires on every pass; this keeps it to a single
        // scroll.
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // getLeft holds the tab's position only once layout has run, which is why this waits for
        // it.
        layout.scrollTo(tab.tabView.getLeft(), 0);
    }
}
