/*
 * callbackDispatcher steps every callback in animationCallbacks, and the FrameCallbackProvider's
 * choreographer callback runs the dispatcher. While any callbacks remain, the dispatcher posts
 * that frame callback again. Adding a callback does not start frames by itself: the loop runs only
 * once provider is set and its frameCallback has been posted.
 */
package dynamicanimation;

import android.os.SystemClock;
import android.view.Choreographer;

import java.util.ArrayList;

/**
 * Drives the running animations of its thread from the choreographer: each frame it asks every
 * callback to step, drops those that finished, and asks for another frame while any remain.
 */
public class AnimationHandler {
    /**
     * Holds at most one handler per thread, matching Choreographer.getInstance, which is also per
     * thread and needs a Looper.
     */
    public static final ThreadLocal<AnimationHandler> threadInstance = new ThreadLocal<>();

    /** An animation the handler steps each frame; true when it has finished. */
    public interface AnimationFrameCallback {
        boolean doAnimationFrame(long frameTime);
    }

    public final ArrayList<AnimationFrameCallback> animationCallbacks = new ArrayList<>();
    public FrameCallbackProvider provider;
    public final Runnable callbackDispatcher = new Runnable() {
        @Override
        public void run() {
            // Callbacks receive uptimeMillis rather than the choreographer's nanosecond frame
            // time, so SpringAnimation measures the gaps between frames in milliseconds.
            long now = SystemClock.uptimeMillis();
            // Iterating a copy lets callbacks finish and be removed during the pass without a
            // ConcurrentModificationException. Callbacks added during the pass wait for the next
            // frame.
            for (AnimationFrameCallback callback : new ArrayList<>(animationCallbacks)) {
                if (callback.doAnimationFrame(now)) {
                    animationCallbacks.remove(callback);
                }
            }
            // Once the last callback finishes, no frame is posted and the loop stops until
            // something posts it again.
            if (!animationCallbacks.isEmpty()) {
                provider.choreographer.postFrameCallback(provider.frameCallback);
            }
        }
    };

    /** Hands the choreographer's frames to the dispatcher. */
    public static class FrameCallbackProvider {
        public final Choreographer choreographer = Choreographer.getInstance();
        public final Choreographer.FrameCallback frameCallback;

        public FrameCallbackProvider(final Runnable dispatcher) {
            frameCallback = new Choreographer.FrameCallback() {
                @Override
                public void doFrame(long frameTimeNanos) {
                    // frameTimeNanos is ignored; the dispatcher takes its own clock reading.
                    dispatcher.run();
                }
            };
        }
    }
}
