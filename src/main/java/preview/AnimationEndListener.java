/*
 * Animator listener whose two-argument onAnimationEnd does nothing, like the adapter's other
 * callbacks.
 */
package preview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimationEndListener extends AnimatorListenerAdapter {
    @Override
    public final void onAnimationEnd(Animator animation, boolean isReverse) {
    }
}
