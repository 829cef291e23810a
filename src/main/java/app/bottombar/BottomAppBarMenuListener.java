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
            // Read before Q is zeroed, so it records whether a pending menu was swapped in on this
            // end.
            boolean hideOverflow = bottomAppBar.Q != 0;
            if (bottomAppBar.Q != 0) {
                int oldMenu = bottomAppBar.Q;
                // Q is zeroed before the menu is cleared and rebuilt, so the swap runs only once.
                bottomAppBar.Q = 0;
                bottomAppBar.getMenu().clear();
                bottomAppBar.k(oldMenu);
            }
            bottomAppBar.v(menuView, mode, expanded, hideOverflow);
        }
    }
}
