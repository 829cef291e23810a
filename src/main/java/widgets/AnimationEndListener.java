/*
 * Animation listener for BehaviorPopMessageView that does nothing on start or repeat. At the end
 * it sets the view GONE and clears its animating flag.
 */
package widgets;

import android.view.View;
import android.view.animation.Animation;

import com.vivo.livewallpaper.behavior.settings.ui.BehaviorPopMessageView;

/** Hides the hint once its closing animation ends, so it can be shown again. */
public final class AnimationEndListener implements Animation.AnimationListener {
    private final BehaviorPopMessageView view;

    public AnimationEndListener(BehaviorPopMessageView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
        // Hiding comes first, so once animating reads false the view is already gone.
        view.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
