/*
 * Callback interface; ReboundSpring keeps its listeners in a public list.
 */
package rebound;

/** Told when a spring leaves rest, moves, comes to rest or gets a new end value. */
public interface SpringListener {
    void onSpringActivate();

    void onSpringUpdate();

    void onSpringAtRest();

    void onSpringEndStateChange();
}
