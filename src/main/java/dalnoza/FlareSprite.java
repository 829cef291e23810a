package dalnoza;

import app.gl.ParticleEmitter;
import gl.texture.GLImageRender;

public final class FlareSprite extends ParticleEmitter {
    public float tilt = 0.0f;
    public float spreadX;
    public float spreadY;
    public static int matrixHandle = -1;
    public static int alphaHandle = -1;
    public static int colorHandle = -1;

    /**
     * width and height are ignored. The static handles stay -1 until assigned.
     */
    public FlareSprite(GLImageRender renderer, float width, float height) {
        super(renderer);
    }
}
