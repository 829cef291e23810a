/*
 * Ends a timed animation on the renderer by zeroing its remaining time, dropping pending ticks and
 * pausing the surface.
 */
package gl.texture;

/**
 * 结束动画：清空剩余时间并暂停GL表面
 */
public final class AnimationStopTask implements Runnable {
    public final VideoRenderer renderer;

    public AnimationStopTask(VideoRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public final void run() {
        VideoRenderer target = renderer;
        // Zeroing first stops any tick that is already running from posting another one.
        target.animationRemaining = 0L;
        target.animationHandler.removeCallbacksAndMessages(null);
        target.pause();
    }
}
