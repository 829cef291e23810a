package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * Sets the bar's modeAnimator back to null when the animation ends. Android also calls onAnimationEnd
 * after a cancel, so a cancel clears it too.
 */
public final class BottomAppBarResetListener extends AnimatorListenerAdapter {
    public final BottomAppBar bottomAppBar;

    public BottomAppBarResetListener(BottomAppBar bottomAppBar) {
        this.bottomAppBar = bottomAppBar;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Nothing to do when the animation starts.
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        bottomAppBar.modeAnimator = null;
    }
}
