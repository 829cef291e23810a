/*
 * Animator update listener that feeds each animated float into the bottom sheet's shape drawable
 * as its interpolation, then marks the drawable dirty and invalidates it so it redraws.
 */
package sheet;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import shape.ShapeStateDrawable;

public final class SheetAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final BottomSheetBehavior behavior;

    public SheetAnimationListener(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float value = (Float) valueAnimator.getAnimatedValue();

        ShapeStateDrawable shapeDrawable = behavior.shapeDrawable;
        // With no shape drawable the update is ignored, and an unchanged value skips the redraw.
        if (shapeDrawable != null) {
            ShapeStateDrawable.DrawableState drawableState = shapeDrawable.drawableState;
            if (drawableState.interpolation != value) {
                drawableState.interpolation = value;

                shapeDrawable.dirty = true;
                shapeDrawable.invalidateSelf();
            }
        }
    }
}
