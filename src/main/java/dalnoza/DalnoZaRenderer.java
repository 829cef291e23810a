/*
 * Renders eleven lens-flare ghosts as particles whose screen offsets follow a light position
 * moving from sourcePos toward endPos. onReset seeds every particle from the start position, which
 * a FlareState can replace. updatePositions, driven by an elapsed fraction, eases that position
 * and places each ghost along the xy direction of the normalized position, at a distance read from
 * the ghost's sample curve. It also fades alpha near both ends. draw renders only while elapsed is
 * strictly between 0 and 1, and then uses additive blending.
 */
package dalnoza;

import android.opengl.GLES20;


import util.AppUtils;

import app.gl.ParticleRenderer;
import gl.texture.GLImageRender;

public final class DalnoZaRenderer extends ParticleRenderer {
    /**
     * This is the fraction of progress at each end over which alpha ramps. 0.2 means the first and
     * the last fifth.
     */
    public final float fadeRange = 0.2f;

    /**
     * onReset writes into this vector when it gets a FlareState, so later updates ease from the
     * new start.
     */
    public final Vector3 sourcePos = new Vector3(5f, 10f, 30f);
    public final Vector3 direction = new Vector3(-0.2f, 0f, -1f);

    /**
     * Both are overwritten from a FlareState in onReset. distance scales direction to give endPos,
     * and brightness times 0.2 is the peak alpha.
     */
    public float distance = 8f;
    public float brightness = 0.6f;

    /**
     * Holds the eased light position after each update. endPos is recomputed in the constructor
     * and in onReset.
     */
    public final Vector3 currentPos = new Vector3(sourcePos);
    public final Vector3 endPos = new Vector3(sourcePos);

    /**
     * Indexed in parallel with the particles array passed to onReset and updatePositions.
     */
    public final Ghost[] ghosts;

    /**
     * These start at -1, and update copies them into the base renderer's shader and texture fields
     * on each call.
     */
    public static int textureHandle = -1;
    public static int vertexHandle = -1;
    public static int colorHandle = -1;

    public DalnoZaRenderer(GLImageRender renderer) {
        super(renderer, 1080.0f, 2400.0f);
        {
            // Each ghost has five samples with ascending offsetX from 0 to about 0.371, mapping
            // the xy length of the normalized position to a distance. A negative offsetY puts the
            // ghost on the opposite side of the center.
            ghosts = new Ghost[11];
            for (int i = 0; i < ghosts.length; i++) {
                ghosts[i] = new Ghost();
            }
            ghosts[0].size = 75.52f;
            // ratioIndex and offsetIndex go into p1Z in onReset, and each should be in 0..3.
            ghosts[0].ratioIndex = 0;
            ghosts[0].offsetIndex = 0;
            ghosts[0].setSample(0.0f, 0.0f, 0);
            ghosts[0].setSample(0.0995f, 54.51104f, 1);
            ghosts[0].setSample(0.19611613f, 107.31861f, 2);
            ghosts[0].setSample(0.28734788f, 160.12617f, 3);
            ghosts[0].setSample(0.37139064f, 214.63722f, 4);

            ghosts[1].size = 115.83596f;
            ghosts[1].ratioIndex = 1;
            ghosts[1].offsetIndex = 0;
            ghosts[1].setSample(0.0f, 0.0f, 0);
            ghosts[1].setSample(0.0995f, 160.12617f, 1);
            ghosts[1].setSample(0.19611613f, 333.88013f, 2);
            ghosts[1].setSample(0.28734788f, 497.41324f, 3);
            ghosts[1].setSample(0.37139064f, 664.3533f, 4);

            ghosts[2].size = 74.95268f;
            ghosts[2].ratioIndex = 2;
            ghosts[2].offsetIndex = 0;
            ghosts[2].setSample(0.0f, 0.0f, 0);
            ghosts[2].setSample(0.0995f, 195.89905f, 1);
            ghosts[2].setSample(0.19611613f, 391.7981f, 2);
            ghosts[2].setSample(0.28734788f, 589.40063f, 3);
            ghosts[2].setSample(0.37139064f, 785.2997f, 4);

            ghosts[3].size = 211.23029f;
            ghosts[3].ratioIndex = 3;
            ghosts[3].offsetIndex = 0;
            ghosts[3].setSample(0.0f, 0.0f, 0);
            ghosts[3].setSample(0.0995f, 178.86435f, 1);
            ghosts[3].setSample(0.19611613f, 361.13565f, 2);
            ghosts[3].setSample(0.28734788f, 538.2965f, 3);
            ghosts[3].setSample(0.37139064f, 718.8643f, 4);

            ghosts[4].size = 376.46686f;
            ghosts[4].ratioIndex = 0;
            ghosts[4].offsetIndex = 1;
            ghosts[4].setSample(0.0f, 0.0f, 0);
            ghosts[4].setSample(0.0995f, 507.63406f, 1);
            ghosts[4].setSample(0.19611613f, 1018.67505f, 2);
            ghosts[4].setSample(0.28734788f, 1551.8612f, 3);
            ghosts[4].setSample(0.37139064f, 2044.164f, 4);

            ghosts[5].size = 131.16719f;
            ghosts[5].ratioIndex = 1;
            ghosts[5].offsetIndex = 1;
            ghosts[5].setSample(0.0f, 0.0f, 0);
            ghosts[5].setSample(0.0995f, -132.87067f, 1);
            ghosts[5].setSample(0.19611613f, -264.03784f, 2);
            ghosts[5].setSample(0.28734788f, -400.31546f, 3);
            ghosts[5].setSample(0.37139064f, -536.5931f, 4);

            ghosts[6].size = 207.82333f;
            ghosts[6].ratioIndex = 2;
            ghosts[6].offsetIndex = 1;
            ghosts[6].setSample(0.0f, 0.0f, 0);
            ghosts[6].setSample(0.0995f, -153.3123f, 1);
            ghosts[6].setSample(0.19611613f, -301.5142f, 2);
            ghosts[6].setSample(0.28734788f, -449.7161f, 3);
            ghosts[6].setSample(0.37139064f, -594.51105f, 4);

            ghosts[7].size = 63.596214f;
            ghosts[7].ratioIndex = 3;
            ghosts[7].offsetIndex = 1;
            ghosts[7].setSample(0.0f, 0.0f, 0);
            ghosts[7].setSample(0.0995f, -156.71924f, 1);
            ghosts[7].setSample(0.19611613f, -313.43848f, 2);
            ghosts[7].setSample(0.28734788f, -459.9369f, 3);
            ghosts[7].setSample(0.37139064f, -616.6561f, 4);

            ghosts[8].size = 80.914825f;
            ghosts[8].ratioIndex = 0;
            ghosts[8].offsetIndex = 2;
            ghosts[8].setSample(0.0f, 0.0f, 0);
            ghosts[8].setSample(0.0995f, -214.63722f, 1);
            ghosts[8].setSample(0.19611613f, -427.57098f, 2);
            ghosts[8].setSample(0.28734788f, -643.9117f, 3);
            ghosts[8].setSample(0.37139064f, -856.8454f, 4);

            ghosts[9].size = 381.57727f;
            ghosts[9].ratioIndex = 1;
            ghosts[9].offsetIndex = 2;
            ghosts[9].setSample(0.0f, 0.0f, 0);
            ghosts[9].setSample(0.0995f, -335.5836f, 1);
            ghosts[9].setSample(0.19611613f, -671.1672f, 2);
            ghosts[9].setSample(0.28734788f, -1005.0473f, 3);
            ghosts[9].setSample(0.37139064f, -1349.1482f, 4);

            ghosts[10].size = 531.48267f;
            ghosts[10].ratioIndex = 2;
            ghosts[10].offsetIndex = 2;
            ghosts[10].setSample(0.0f, 0.0f, 0);
            ghosts[10].setSample(0.0995f, -437.79178f, 1);
            ghosts[10].setSample(0.19611613f, -851.735f, 2);
            ghosts[10].setSample(0.28734788f, -1294.6372f, 3);
            ghosts[10].setSample(0.37139064f, -1737.5394f, 4);
        }

        // endPos = sourcePos + direction * distance
        Vector3 v1 = endPos;
        Vector3 v2 = sourcePos;
        Vector3 v3 = direction;
        // With the defaults, (5, 10, 30) + (-0.2, 0, -1) * 8 gives endPos (3.4, 10, 22).
        v1.x = v2.x + v3.x * distance;
        v1.y = v2.y + v3.y * distance;
        v1.z = v2.z + v3.z * distance;
        AppUtils.d("GLDalnoZa", "GLDalnoZa(): end position is " + endPos.toString());
    }

    public void onReset(ResetParams params, Particle[] particles, float scaleX, float scaleY) {
        AppUtils.i("GLDalnoZa", "onReset(): HIT");
        // startPos is sourcePos itself, so set overwrites sourcePos. That change lasts and becomes
        // the eased start in updatePositions.
        Vector3 startPos = sourcePos;
        if (params != null) {
            if (params instanceof FlareState) {
                FlareState flareState = (FlareState) params;
                startPos.set(flareState.startPos);
                direction.set(flareState.direction);
                distance = flareState.distance;
                brightness = flareState.brightness;
                Vector3 dir = direction;
                Vector3 endPos = this.endPos;
                float distance = this.distance;
                endPos.x = startPos.x + dir.x * distance;
                endPos.y = startPos.y + dir.y * distance;
                endPos.z = startPos.z + dir.z * distance;
                AppUtils.d("GLDalnoZa", "onReset(): end position is " + this.endPos.toString());
            }
        }
        // Without a FlareState, the reset starts from the current sourcePos, which may still hold
        // values from an earlier FlareState.
        currentPos.set(startPos);
        Vector3 normalized = currentPos.normalize();
        // This xy length of the normalized vector is the lookup key for every ghost curve. It is
        // also the divisor that turns (x, y) into a unit direction.
        float length = (float) Math.sqrt(normalized.x * normalized.x + normalized.y * normalized.y);
        // ghosts is indexed by the particle index, so a particles array longer than 11 throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < particles.length; i++) {
            Ghost ghost = ghosts[i];
            float b = ghost.brightnessAt(length);
            // (px, py) has length |b| along the xy direction and is flipped when b is negative.
            float px = normalized.x * b / length;
            float py = normalized.y * b / length;
            float scale = ghost.size * 2.0f;
            int ratioIndex = ghost.ratioIndex;
            int offsetIndex = ghost.offsetIndex;
            Particle p = particles[i];
            p.size = px;
            p.angle = py;
            // p1X starts at 0 and is raised only in updatePositions, so a freshly reset particle
            // carries no strength.
            p.alpha = 0.0f;
            p.startTime = 1.0f;
            p.p1X = 0.0f;
            p.lifetime = 1.0f;
            // p1Y gets twice the ghost size, for example 151.04 for ghost 0.
            p.p1Y = scale;
            p.p1Z = 0.0f;
            // p1Z: ratioIndex in steps of 0.25 plus offsetIndex in steps of 25
            float offset = ratioIndex == 0 ? 0.0f : ratioIndex == 1 ? 0.25f : ratioIndex == 2 ? 0.5f : 0.75f;
            p.p1Z = offset;
            // Ghost 6 (ratioIndex 2, offsetIndex 1) ends with 0.5 + 25 = 25.5. Any index other
            // than 0, 1 or 2, including a negative one, takes the top step.
            p.p1Z = offset + (offsetIndex == 0 ? 0.0f : offsetIndex == 1 ? 25.0f : offsetIndex == 2 ? 50.0f : 75.0f);
            p.positionX = px;
            p.positionY = py;
            p.positionZ = 0.0f;
            AppUtils.d("GLDalnoZa", "doResetItem(): p.x=" + p.positionX + ", p.y=" + p.positionY + ", p.z=" + p.positionZ);
        }
    }

    @Override
    public void draw() {
        float elapsed = this.elapsed;
        // Nothing is drawn at exactly 0 or 1, or outside that range.
        if (!(elapsed >= 1.0f) && !(elapsed <= 0.0f)) {
            GLES20.glEnable(GLES20.GL_BLEND);
            // GL_ONE for both factors adds the ghost colors onto the frame. Blending is disabled
            // afterwards so later draws are unaffected.
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE);
            super.draw();
            GLES20.glDisable(GLES20.GL_BLEND);
        }
    }

    @Override
    public void update() {
        // The count is fixed at 11, matching the ghosts table.
        this.particleCount = 11;
        this.vertexShaderId = textureHandle;
        this.fragmentShaderId = vertexHandle;
        this.textureUnit = colorHandle;
        this.alphaBlend = true;
    }

    public void updatePositions(float elapsed, Particle[] particles) {
        // Outside 0..1 the position is pinned to an endpoint. Inside, AppUtils.ease derives each axis from
        // sourcePos and endPos.
        if (elapsed > 1.0f) {
            currentPos.set(endPos);
        } else if (elapsed < 0.0f) {
            currentPos.set(sourcePos);
        } else {
            currentPos.x = AppUtils.ease(sourcePos.x, endPos.x, elapsed, 2.0);
            currentPos.y = AppUtils.ease(sourcePos.y, endPos.y, elapsed, 2.0);
            currentPos.z = AppUtils.ease(sourcePos.z, endPos.z, elapsed, 2.0);
        }
        Vector3 normalized = currentPos.normalize();
        float length = (float) Math.sqrt(normalized.x * normalized.x + normalized.y * normalized.y);
        // The peak is 0.12 with the default brightness 0.6. At elapsed 0.1 the ramp gets fraction
        // 0.1 / 0.2 = 0.5, and at 0.9 it gets (1 - 0.9) / 0.2 = 0.5. Between 0.2 and 0.8 the full
        // peak is used.
        float maxAlpha = brightness * 0.2f;
        float edge = fadeRange * 1.0f;
        if (elapsed < edge) {
            maxAlpha = AppUtils.ease(0.0, maxAlpha, elapsed / edge, 2.0);
        } else if (elapsed > 1.0f - edge) {
            maxAlpha = AppUtils.ease(0.0, maxAlpha, (1.0f - elapsed) / edge, 2.0);
        }
        for (int i = 0; i < particles.length; i++) {
            // This is the same placement as in onReset, but computed from the eased position.
            float b = ghosts[i].brightnessAt(length);
            float px = normalized.x * b / length;
            float py = normalized.y * b / length;
            Particle p = particles[i];
            p.size = px;
            p.angle = py;
            // alpha is zeroed on every update, so only p1X carries the faded strength.
            p.alpha = 0.0f;
            // lifetime is 1 after onReset, so this equals maxAlpha unless lifetime changes
            // elsewhere.
            p.p1X = p.lifetime * maxAlpha;
            p.positionX = px;
            p.positionY = py;
            p.positionZ = 0.0f;
        }
    }

    /**
     * A piecewise-linear curve of five samples, plus a size and two index values that onReset
     * packs into p1Z.
     */
    public static final class Ghost {
        public int ratioIndex;
        public int offsetIndex;
        public float size;
        public final Sample[] samples;

        public final class Sample {
            public float offsetX = 0.0f;
            public float offsetY = 0.0f;
        }

        public Ghost() {
            ratioIndex = 0;
            offsetIndex = 0;
            size = 10.0f;
            // All five samples sit at (0, 0) until setSample fills them.
            samples = new Sample[5];
            for (int i = 0; i < samples.length; i++) {
                samples[i] = new Sample();
            }
        }

        // Linear interpolation between the two samples around offsetX.
        public final float brightnessAt(float offsetX) {
            if (offsetX <= 0.0f) {
                return 0.0f;
            }
            // The scan looks for the first sample whose offsetX is at least the input, which
            // relies on the samples being in ascending offsetX order. Past the last sample both
            // indexes drop to 0, and the check below switches to the last segment, extrapolating
            // along it.
            int indexB = 1;
            int indexA = 0;
            while (true) {
                if (indexB >= samples.length) {
                    indexB = 0;
                    indexA = 0;
                    break;
                } else if (offsetX <= samples[indexB].offsetX) {
                    indexA = indexB - 1;
                    break;
                } else {
                    indexB++;
                }
            }
            if (indexA == indexB) {
                indexB = samples.length - 1;
                indexA = indexB - 1;
            }
            // For ghost 0 at 0.15, the scan stops at sample 2 (0.196 ≥ 0.15), so a is sample 1.
            // The result is 54.51 + 0.0505 × 546.6 ≈ 82.1.
            Sample a = samples[indexA];
            Sample b = samples[indexB];
            // The line through the segment, at offsetX. For ghost 0 between samples 2 and 3,
            // the slope is about 52.81 / 0.0912 ≈ 579.
            return (offsetX - a.offsetX) * ((b.offsetY - a.offsetY) / (b.offsetX - a.offsetX)) + a.offsetY;
        }

        /**
         * index must be 0 to 4, or the array access throws.
         */
        public final void setSample(float offsetX, float offsetY, int index) {
            Sample sample = samples[index];
            sample.offsetX = offsetX;
            sample.offsetY = offsetY;
        }
    }

    /**
     * onReset reads these values into the renderer's sourcePos, direction, distance and
     * brightness, then recomputes endPos.
     */
    public static final class FlareState extends ParticleConfig {
        public Vector3 startPos = new Vector3(0.2f, 0.2f, 1f);
        public Vector3 direction = new Vector3(-0.2f, 0f, -1f);
        public float distance = 8f;
        public float brightness = 0.6f;
    }
}
