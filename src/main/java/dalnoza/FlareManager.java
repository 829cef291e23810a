/*
 * Holds a render context, a size and four Range values for a flare overlay. overlay starts null.
 * Its type, FlareView, is a QuadState and an inner class, so it needs an enclosing FlareManager
 * instance.
 */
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

    public FlareView overlay = null;

    public final class FlareView extends QuadState {
        public FlareView(GLImageRender renderer, int width, int height) {
            super(renderer, width, height);
        }
    }

    /**
     * Only the context and size are stored. All four Ranges start at (1, 1).
     */
    public FlareManager(GLImageRender renderer, float width, float height) {
        this.renderer = renderer;
        this.width = width;
        this.height = height;
    }
}
