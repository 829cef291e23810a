/*
 * Applies each unlock animator value as the render's scale, optionally remapping it through the
 * configured easing curve.
 */
package behavior.render;

import android.animation.ValueAnimator;

import easing.EasingCurve;

public final class UnlockAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final BehaviorRender render;

    public UnlockAnimatorListener(BehaviorRender render) {
        this.render = render;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float rate = (float) animation.getAnimatedValue();
        // Type 4 maps the progress through the easing curve between start and end values
        if (render.behaviorConfigure.getUnlockAnimation().interpolatorType == 4) {
            float initValue = render.behaviorConfigure.getUnlockAnimation().startValue;
            float endValue = render.behaviorConfigure.getUnlockAnimation().endValue;
            // Example: start 0.8, end 1.0 and eased 0.5 give 0.2 × 0.5 + 0.8 = 0.9.
            rate = (endValue - initValue) * EasingCurve.interpolate(render.behaviorConfigure.getUnlockAnimation(), rate) + initValue;
        }
        // Both axes get the same value, so the scale stays uniform; other interpolator types pass
        // the animator's raw value straight through.
        render.scaleX2 = rate;
        render.scaleY2 = rate;
    }
}
