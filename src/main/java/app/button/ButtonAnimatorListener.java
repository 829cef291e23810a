/*
 * Clears the button state's animating flag once an animator finishes, so code reading that flag
 * sees the animation as over; a cancelled animator also ends here.
 */
package app.button;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.torviria.widget.button.VButtonState;

public final class ButtonAnimatorListener extends AnimatorListenerAdapter {
    public final VButtonState button;

    public ButtonAnimatorListener(VButtonState button) {
        super();
        this.button = button;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        button.animating = false;
    }
}
