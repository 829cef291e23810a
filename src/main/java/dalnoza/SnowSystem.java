/*
 * Draws snow particles through ParticleRenderer with a tilt and additive blending, only while
 * elapsed is strictly inside 0 to 1. reset scatters the particles over a width and height and
 * stores each start point and speed-derived values in Particle fields. move then places every
 * particle from those stored values and a progress, so reset must run before move.
 */
package dalnoza;

import android.opengl.GLES20;
import android.opengl.Matrix;
import util.AppUtils;
import math.Matrix4;
import gl.texture.GLImageRender;
import app.gl.ParticleRenderer;

public final class SnowSystem extends ParticleRenderer {
    public static int defaultSlotA = -1;
    public static int defaultSlotB = -1;
    public static int defaultSlotC = -1;

    public float tiltAngle = 0.0f;

    public SnowSystem(GLImageRender renderer, float width, float height) {
        super(renderer, width, height);
    }

    @Override
    public void draw() {
        // Nothing is drawn at elapsed 0, the value right after reset, or at 1 and above.
        if (elapsed >= 1.0f || elapsed <= 0.0f) {
            return;
        }

        // Pushing before the rotation lets popMatrix remove the tilt for later drawing.
        renderer.matrix.pushMatrix();

        Matrix4 matrix = renderer.matrix;
        Matrix.rotateM(matrix.modelMatrix, 0, tiltAngle, 1.0f, 0.0f, 0.0f);

        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);

        super.draw();

        GLES20.glDisable(GLES20.GL_BLEND);

        matrix.popMatrix();
    }

    @Override
    public void update() {
        // Sixty particles; the shader and texture slots come from the static fields, which hold -1
        // until assigned.
        particleCount = 60;
        fragmentShaderId = defaultSlotA;
        vertexShaderId   = defaultSlotB;
        textureUnit      = defaultSlotC;

        alphaBlend = true;
    }

    public final void reset(ResetParams parameter, Particle[] fragment, float width, float height) {
        tiltAngle = 0.0f;

        if (parameter != null && parameter instanceof SnowEffect.SnowParams) {
            SnowEffect.SnowParams param = (SnowEffect.SnowParams) parameter;
            AppUtils.d("GLSnow", "onReset(): reset parameter: " + param.sway);
            tiltAngle = param.sway;
        }

        for (int i = 0; i < fragment.length; ++i) {
            Particle snow = fragment[i];

            // Start x lies in [-width/2, width/2) and start y in [-0.2, 0.8) times height, so most
            // flakes start above y = 0.
            snow.size = (float) ((Math.random() - 0.5) * width);
            snow.angle = (float) ((Math.random() - 0.5 + 0.3f) * height);
            snow.alpha = 0.0f;
            float speed = (float) Math.random() + 0.5f;
            // startTime holds the speed, in [0.5, 1.5), which move squares.
            snow.startTime = speed;
            snow.p1X = 0.0f;
            // Faster flakes are larger and brighter: speed 1.5 gives a peak alpha (lifetime) of 1.2 and
            // a point size (p1Y) of 27. The start x, y, z are kept in size, angle and alpha.
            snow.lifetime = 0.8f * speed;
            snow.p1Y = speed * 18.0f;
            snow.p1Z = 0.0f;

            snow.positionX = snow.size;
            snow.positionY = snow.angle;
            snow.positionZ = snow.alpha;

            AppUtils.i("GLSnow", "p.x=" + snow.positionX + ", p.y=" + snow.positionY + ", p.z=" + snow.positionZ);
        }
    }

    public final void move(float progress, Particle[] fragment) {
        final double offsetX = progress;

        // The shared eased factor scales each flake's peak alpha into p1X.
        float mask = AppUtils.ease(1.0, 0.0, offsetX, 2.0);

        for (int i = 0; i < fragment.length; ++i) {
            Particle snow = fragment[i];

            // sway sideways while falling
            snow.positionX = (float) Math.sin(Math.PI * offsetX + snow.angle) * 50.0f + snow.size;
            // Fall grows with speed squared: speed 1.5 at progress 1 falls 1.5 × 1.5 × 600 = 1350
            // units, with no wrap, unlike the rain.
            snow.positionY = snow.angle - progress * snow.startTime * snow.startTime * 600.0f;

            snow.p1X = snow.lifetime * mask;
        }
    }
}
