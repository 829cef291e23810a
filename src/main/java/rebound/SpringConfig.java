/*
 * Immutable pair; ReboundSpring.isAtRest treats zero tension as rest whatever the position.
 */
package rebound;

/** A spring's tension and friction. */
public class SpringConfig {
    public final double tension;
    public final double friction;

    public SpringConfig(double tension, double friction) {
        this.tension = tension;
        this.friction = friction;
    }
}
