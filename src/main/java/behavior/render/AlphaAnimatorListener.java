/*
 * Forwards each animated float from a ValueAnimator to the lens effect held by the render's
 * weather renderer, so the animator drives that effect's progress.
 */
package behavior.render;

import android.animation.ValueAnimator;

import dalnoza.LensEffect;

public final class AlphaAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final BehaviorRender render;

    public AlphaAnimatorListener(BehaviorRender render) {
        this.render = render;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        LensEffect lensEffect = render.weatherRenderer.current;
        // When no effect is current, the frame's value is simply dropped.
        if (lensEffect != null) {
            lensEffect.setProgress(value);
        }
    }
}
