package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * Sets the bar's menuAnimator back to null when the animation ends. Android also calls onAnimationEnd
 * after a cancel, so a cancel clears it too.
 */
public final class BottomAppBarSecondaryResetListener extends AnimatorListenerAdapter {
    public final BottomAppBar bottomAppBar;

    public BottomAppBarSecondaryResetListener(BottomAppBar bottomAppBar) {
        this.bottomAppBar = bottomAppBar;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Nothing to do when the animation starts.
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        bottomAppBar.menuAnimator = null;
    }
}
