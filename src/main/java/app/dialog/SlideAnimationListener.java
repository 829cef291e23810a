package app.dialog;

import android.view.WindowManager;

import dynamicanimation.DynamicAnimation;

/**
 * Moves the window along the fling and fades its dim to zero as the window leaves.
 */
public final class SlideAnimationListener implements DynamicAnimation.UpdateListener {
    public final DialogSlideHelper helper;
    public final float dimStart;
    public final int startY;
    public final int endY;

    public SlideAnimationListener(DialogSlideHelper helper, float dimStart, int startY, int endY) {
        this.helper = helper;
        this.dimStart = dimStart;
        this.startY = startY;
        this.endY = endY;
    }

    @Override
    public final void onAnimationUpdate(float progress) {
        // Fade the dim amount linearly from dimStart to 0 along the slide
        // For example, dimStart 0.6, startY -300 and endY -1400 give a dim of 0.3 at -850. startY
        // must differ from endY.
        float targetDim = dimStart - (startY - progress) * (dimStart - 0.0f) / (startY - this.endY);
        WindowManager.LayoutParams modifyParams = helper.windowParams;
        if (modifyParams != null) {
            modifyParams.y = (int) progress;
            modifyParams.dimAmount = targetDim;
            helper.window.setAttributes(modifyParams);
        }
    }
}
