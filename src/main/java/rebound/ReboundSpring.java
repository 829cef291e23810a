/*
 * Holds the mutable state of one spring as public fields that another class updates: three
 * position and velocity snapshots, an accumulator for leftover time, the target value, the
 * configuration and the listener list; isAtRest is its only logic.
 */
package rebound;

import java.util.ArrayList;

/**
 * A spring's state: its position and velocity now, in the step being computed and before the
 * last step, its end value and configuration. DialogSlideHelper steps it frame by frame.
 */
public class ReboundSpring {
    private static final double REST_THRESHOLD = 0.005;

    /** A position and a velocity. */
    public static class PhysicsState {
        public double position;
        public double velocity;
    }

    public boolean wasAtRest = true;
    public double timeAccumulator;
    public SpringConfig config;
    public final PhysicsState currentState = new PhysicsState();
    public final PhysicsState tempState = new PhysicsState();
    public final PhysicsState previousState = new PhysicsState();
    public double endValue;
    public boolean overshootClampingEnabled;
    public final ArrayList<SpringListener> listeners = new ArrayList<>();

    /** Still, at its end value, or without tension to move it. */
    public boolean isAtRest() {
        // Needs speed within 0.005 and either position within 0.005 of endValue or zero tension;
        // e.g. velocity 0.003 at position 0.998 with endValue 1 is at rest. config must be set
        // first or this throws.
        return Math.abs(currentState.velocity) <= REST_THRESHOLD
                && (Math.abs(endValue - currentState.position) <= REST_THRESHOLD || config.tension == 0);
    }
}
