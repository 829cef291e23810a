/*
 * Closes the helper's dialog when the slide animation stops, whatever value and velocity it ends
 * with.
 */
package app.dialog;

import dynamicanimation.DynamicAnimation;

/** Once the fling has carried the dialog off the screen, the dialog is dismissed. */
public final class SlideEndListener implements DynamicAnimation.EndListener {
    public final DialogSlideHelper helper;

    public SlideEndListener(DialogSlideHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onAnimationEnd(float value, float velocity) {
        // Guarded so a dialog already dismissed is not dismissed again.
        if (helper.dialog.isShowing()) {
            helper.dialog.dismiss();
        }
    }
}
