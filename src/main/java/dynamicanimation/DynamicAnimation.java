/*
 * Groups the two callback interfaces that SpringAnimation calls; the class has no instances.
 */
package dynamicanimation;

/** The listeners of a physics-based animation. */
public final class DynamicAnimation {
    private DynamicAnimation() {
    }

    /** Each frame, with the animated value. */
    public interface UpdateListener {
        void onAnimationUpdate(float value);
    }

    /** Once, when the animation comes to rest. */
    public interface EndListener {
        /**
         * Called right after the final per-frame update; velocity is always 0 here.
         */
        void onAnimationEnd(float value, float velocity);
    }
}
