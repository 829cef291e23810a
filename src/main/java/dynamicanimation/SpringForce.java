/*
 * updateValues integrates the spring with 1 ms semi-implicit Euler steps. isAtEquilibrium is the
 * rest test that SpringAnimation applies to each result.
 */
package dynamicanimation;

/**
 * A damped spring toward finalPosition: stiffness naturalFreq², damping 2·dampingRatio·naturalFreq.
 * It rests once both the distance and the speed fall below their thresholds.
 */
public class SpringForce {
    public double finalPosition;
    public double dampingRatio = 0.5;
    /**
     * √1500 ≈ 38.7, so stiffness is 1500, and with a ratio of 0.5 the damping is also about 38.7.
     */
    public double naturalFreq = Math.sqrt(1500);
    /**
     * Both thresholds start at 0 and the test uses a strict <, so they must be set above 0 before
     * the spring can ever report rest.
     */
    public double valueThreshold;
    public double velocityThreshold;
    public boolean initialized;

    public SpringForce(float finalPosition) {
        this.finalPosition = finalPosition;
    }

    /** The value and velocity after deltaMs, stepped in 1 ms steps; {value, velocity}. */
    public double[] updateValues(double value, double velocity, long deltaMs) {
        double stiffness = naturalFreq * naturalFreq;
        double damping = 2 * dampingRatio * naturalFreq;
        for (long i = 0; i < deltaMs; i++) {
            double acceleration = -stiffness * (value - finalPosition) - damping * velocity;
            // Velocity is updated first, and the new velocity then moves the value. For example,
            // with value 1, target 0 and velocity 0, one step gives acceleration -1500, velocity
            // -1.5 and value 0.9985.
            velocity += acceleration * 0.001;
            value += velocity * 0.001;
        }
        return new double[]{value, velocity};
    }

    public boolean isAtEquilibrium(double value, double velocity) {
        return Math.abs(velocity) < velocityThreshold && Math.abs(value - finalPosition) < valueThreshold;
    }
}
