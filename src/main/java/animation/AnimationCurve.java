/*
 * Holds an animation's endpoints, easing choice and length; it computes nothing itself except the
 * duration of a sampled curve.
 */
package animation;

/**
 * An animation from startValue to endValue. interpolatorType 4 eases it by a sampled curve
 * (samples at even steps of 40 ms, read through easing.EasingCurve), 3 by a path through
 * controlX/controlY; any other type runs linearly.
 */
public class AnimationCurve {
    public static final int TYPE_SAMPLED = 4;
    private static final long SAMPLE_INTERVAL_MS = 40;

    public float startValue;
    public float endValue;
    public int interpolatorType;
    public final float[] controlX = new float[2];
    public final float[] controlY = new float[2];
    public final float[] samples;
    public long duration;

    /** A linear run from 0 to 1 over 3 s. */
    public AnimationCurve() {
        startValue = 0f;
        endValue = 1f;
        // An empty array rather than null, so samples.length can always be read.
        samples = new float[0];
        duration = 3000;
    }

    public AnimationCurve(float startValue, float endValue, float[] samples) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.samples = samples;
        interpolatorType = TYPE_SAMPLED;
        // The duration spans the gaps between samples, e.g. 26 samples give 40 × 25 = 1000 ms, and
        // a single sample gives 0 ms.
        duration = SAMPLE_INTERVAL_MS * (samples.length - 1);
    }
}
