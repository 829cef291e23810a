/*
 * A single static helper maps a progress t onto the curve's evenly spaced samples.
 */
package easing;

import animation.AnimationCurve;

/** Reads a sampled animation curve. */
public final class EasingCurve {
    private EasingCurve() {
    }

    /** The curve's value at t in [0, 1], linear between its samples. */
    public static float interpolate(AnimationCurve curve, float t) {
        float[] samples = curve.samples;
        // With no samples, the result is the identity curve.
        if (samples.length == 0) {
            return t;
        }
        // t is clamped to [0, 1] first. For example, with 5 samples, t = 0.3 gives position 1.2,
        // so the result is samples[1] plus a fifth of the way to samples[2]. A single sample is
        // always returned as is.
        float position = Math.max(0f, Math.min(1f, t)) * (samples.length - 1);
        int index = (int) position;
        if (index >= samples.length - 1) {
            return samples[samples.length - 1];
        }
        float fraction = position - index;
        return samples[index] + (samples[index + 1] - samples[index]) * fraction;
    }
}
