/*
 * Holds the geometry and size state for drawing an image texture: a vertex buffer, an index array,
 * a transform matrix, and view and surface sizes that default to 1080×2400. The constructor copies
 * width, height and rotation from a RenderConfig. isReady returns the ready flag, which the
 * constructor sets to true.
 */
package gl.texture;

import util.AppUtils;

import geometry.IndexArray;
import geometry.VertexBuffer;
import math.Matrix4;
import surface.ContextHolder;

import java.util.ArrayList;

public class GLImageRender extends TextureLoader {

    public final VertexBuffer vertices = new VertexBuffer(new float[]{
            0.0f, 0.0f, 0.0f, 1.0f,
            1.0f, 1.0f, 1.0f, 0.0f
    });

    /**
     * Two triangles, 0-1-2 and 0-2-3, share the edge 0–2, so together they cover a four-corner
     * quad.
     */
    public final IndexArray indices = new IndexArray(new short[]{
            0, 1, 2,
            0, 2, 3});

    public final Matrix4 matrix = new Matrix4();

    public int viewWidth = 1080;
    public int viewHeight = 2400;
    public int scaleX = 1;
    public int scaleY = 1;
    public int offsetX = 0;
    public int offsetY = 0;
    public int texCoordBuffer;
    public int indexBuffer;
    public int surfaceWidth = 1080;
    public int surfaceHeight = 2400;

    public final int width;
    public final int height;
    public final int mirror;
    public final int rotation;

    public boolean ready = true;

    public GLImageRender(RenderConfig renderConfig, ContextHolder contextHolder) {
        super(contextHolder);
        new ArrayList<>(32);
        this.ready = true;
        AppUtils.d("GLImageRender", "[GLImageRender]");

        this.width = renderConfig.width;
        this.height = renderConfig.height;
        this.mirror = 0;
        this.rotation = renderConfig.rotation;
        this.ready = true;
    }

    @Override
    public final boolean isReady() {
        return this.ready;
    }

    /**
     * Dimensions and rotation the renderer copies at construction; later changes to a config do
     * not reach an existing renderer.
     */
    public static class RenderConfig {
        public int width = 1080;
        public int height = 2400;
        public int rotation = 0;
    }
}
