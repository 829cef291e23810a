package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomAppBarMenuListener extends AnimatorListenerAdapter {
    public final BottomAppBar bottomAppBar;
    public final ActionMenuView menuView;
    public final boolean expanded;
    public final int mode;

    /**
     * Android still calls onAnimationEnd after a cancel, so this flag keeps a cancelled run from
     * changing the menu.
     */
    public boolean cancelled;

    public BottomAppBarMenuListener(
            BottomAppBar bottomAppBar, ActionMenuView menuView, int mode, boolean expanded) {
        this.bottomAppBar = bottomAppBar;
        this.menuView = menuView;
        this.mode = mode;
        this.expanded = expanded;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled) {
            // Read before pendingMenuResId is zeroed, so it records whether a pending menu was swapped in on this
            // end.
            boolean hideOverflow = bottomAppBar.pendingMenuResId != 0;
            if (bottomAppBar.pendingMenuResId != 0) {
                int oldMenu = bottomAppBar.pendingMenuResId;
                // pendingMenuResId is zeroed before the menu is cleared and rebuilt, so the swap runs only once.
                bottomAppBar.pendingMenuResId = 0;
                bottomAppBar.getMenu().clear();
                bottomAppBar.replaceMenu(oldMenu);
            }
            bottomAppBar.translateActionMenuView(menuView, mode, expanded, hideOverflow);
        }
    }
}
