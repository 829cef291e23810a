/*
 * AnimationHandler calls doAnimationFrame with a millisecond clock. Each call advances the spring
 * by the time since the previous call, writes the result into the property's FloatHolder, and
 * notifies the listeners. spring, value and velocity must be set before the first frame. Returning
 * true tells the handler to drop this animation.
 */
package dynamicanimation;

import java.util.ArrayList;

import app.util.FloatHolder;

/**
 * Animates a value along a SpringForce frame by frame, telling its update listeners each frame
 * and its end listeners when the spring comes to rest.
 */
public class SpringAnimation implements AnimationHandler.AnimationFrameCallback {
    /** The animated property: a value holder. */
    public static class Property {
        public final FloatHolder holder;

        Property(FloatHolder holder) {
            this.holder = holder;
        }
    }

    public final Property property;
    public float value;
    public boolean startValueIsSet;
    public SpringForce spring;
    public float velocity;
    public boolean running;
    public float minVisibleChange = 1f;
    public final ArrayList<DynamicAnimation.UpdateListener> updateListeners = new ArrayList<>();
    public final ArrayList<DynamicAnimation.EndListener> endListeners = new ArrayList<>();
    private long lastFrameTime;

    public SpringAnimation(FloatHolder holder) {
        property = new Property(holder);
    }

    @Override
    public boolean doAnimationFrame(long frameTime) {
        // The first frame only records the time, so no step is ever taken over an unknown gap; the
        // value starts moving on the second frame.
        if (lastFrameTime == 0) {
            lastFrameTime = frameTime;
            return false;
        }
        // The gap is at least 1 ms, so SpringForce takes at least one step even when two frames
        // share a timestamp. For example, frames at 1000 and 1016 give 16 steps.
        long delta = Math.max(1, frameTime - lastFrameTime);
        lastFrameTime = frameTime;
        double[] next = spring.updateValues(value, velocity, delta);
        boolean done = spring.isAtEquilibrium(next[0], next[1]);
        // At rest the value snaps exactly to finalPosition, so listeners never see it stop just
        // short of the target.
        value = done ? (float) spring.finalPosition : (float) next[0];
        velocity = done ? 0f : (float) next[1];
        property.holder.value = value;
        // Iterating a copy lets a listener remove itself from inside its callback.
        for (DynamicAnimation.UpdateListener listener : new ArrayList<>(updateListeners)) {
            listener.onAnimationUpdate(value);
        }
        if (done) {
            running = false;
            // Clearing the clock makes a restarted animation skip its first frame again instead of
            // jumping over the idle time.
            lastFrameTime = 0;
            for (DynamicAnimation.EndListener listener : new ArrayList<>(endListeners)) {
                listener.onAnimationEnd(value, velocity);
            }
        }
        return done;
    }
}
