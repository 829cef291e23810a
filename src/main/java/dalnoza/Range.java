/*
 * Mutable float pair; the constructor stores both values unordered.
 */
package dalnoza;

public final class Range {
    public float min;
    public float max;

    public Range(float start, float end) {
        min = start;
        max = end;
    }
}
