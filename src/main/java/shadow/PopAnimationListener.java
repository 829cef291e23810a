/*
 * Every callback is empty, so attaching this listener changes nothing; work after the animation
 * would go in onAnimationEnd.
 */
package shadow;

import android.view.animation.Animation;

/** The hint's opening animation: nothing follows it. */
public final class PopAnimationListener implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
