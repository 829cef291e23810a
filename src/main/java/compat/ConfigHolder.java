/*
 * Holds one shared monitor object; the class cannot be instantiated.
 */
package compat;

/** The lock the debug panel takes while it starts. */
public final class ConfigHolder {
    public static final Object LOCK = new Object();

    private ConfigHolder() {
    }
}
