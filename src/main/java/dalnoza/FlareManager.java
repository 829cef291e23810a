package dalnoza;

import gl.texture.GLImageRender;
import quad.QuadState;

public final class FlareManager {
    public final GLImageRender renderer;
    public float width;
    public float height;
    public final Range current = new Range(1f, 1f);
    public final Range start = new Range(1f, 1f);
    public final Range target = new Range(1f, 1f);
    public final Range end = new Range(1f, 1f);

    /**
     * The constructor does not create this, so it stays null until assigned.
     */
    public FlareView overlay = null;

    public final class FlareView extends QuadState {
        public FlareView(GLImageRender GLImageRende, int i, int i2) {
            super(GLImageRende, i, i2);
        }
    }

    /**
     * Only the context and size are stored. All four Ranges start at (1, 1).
     */
    public FlareManager(GLImageRender GLImageRende, float f, float f2) {
        this.renderer = GLImageRende;
        this.width = f;
        this.height = f2;
    }
}
