/*
 * A non-instantiable holder for Callback, a marker interface with no methods.
 */
package util;

/** Support for view behaviours. */
public final class BehaviorSupport {
    private BehaviorSupport() {
    }

    /** Told when a behaviour's view has settled. */
    public interface Callback {
    }
}
