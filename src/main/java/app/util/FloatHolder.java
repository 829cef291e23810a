/*
 * Mutable box for one float that callers can share and update in place.
 */
package app.util;

public final class FloatHolder {
    public FloatHolder(float v) {
        value = v;
    }

    public float value;
}
