/*
 * Turns swipe animator values into an incremental horizontal offset on the render, which then
 * copies that offset into its rotation.
 */
package behavior.render;

import android.animation.ValueAnimator;

import easing.EasingCurve;

public final class SwipeAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final BehaviorRender render;

    public SwipeAnimatorListener(BehaviorRender render) {
        this.render = render;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float rate = (float) animation.getAnimatedValue();
        if (render.behaviorConfigure.getSwipeAnimation().interpolatorType == 4) {
            float initValue = render.swipeStartValue;
            float endValue = render.swipeStopValue;
            // With type 4 the eased value is inverted: an eased 0 gives swipeStopValue and an
            // eased 1 gives swipeStartValue.
            rate = (endValue - initValue) * (1 - EasingCurve.interpolate(render.behaviorConfigure.getSwipeAnimation(), rate)) + initValue;
        }
        // swipeSpeed holds the previous frame's rate, so only the change is added; previous 10 and
        // rate 14 add 4 to offsetX2.
        float dy = rate - render.swipeSpeed;
        render.offsetX2 += dy;
        render.swipeSpeed = rate;
        render.rotation2 = render.offsetX2;
    }
}
