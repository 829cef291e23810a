/*
 * Resets the popup's list view to no choice mode when run, and does nothing if there is no list
 * view.
 */
package torviria.listpopup;

import android.widget.AbsListView;

import com.torviria.core.utils.VCollectionUtils;

public final class ClearChoiceRunnable implements Runnable {
    public final VigourListPopupWindow popup;

    public ClearChoiceRunnable(VigourListPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public final void run() {
        // getListView() is called again below, so this single check guards that later call.
        if (popup.getListView() == null) {
            return;
        }
        popup.getListView().setChoiceMode(AbsListView.CHOICE_MODE_NONE);
        for (int i = 0; i < VCollectionUtils.size(popup.items); i++) {
            DropDownListItem item = VCollectionUtils.getItem(popup.items, i);
        }
    }
}
