/*
 * Sets up, once, the GL objects needed to draw one video frame: an external OES texture that
 * MediaCodecPlayer's prepare step wraps in a SurfaceTexture, and a buffer object holding a
 * width-by-height quad centred on the origin. initialize must run with a current GL context, and
 * before the player prepares, because textureId stays -1 until then.
 */
package app.quadefen;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import util.AppUtils;

import geometry.VertexBuffer;
import gl.texture.GLImageRender;

public final class GlImage {
    public final AppUtils glWrapper;
    public int vboId = 0;
    public boolean initialized = false;
    public int textureId = -1;
    public final float width;
    public final float height;
    public VertexBuffer vertexBuffer;

    public GlImage(GLImageRender context, int width, int height) {
        this.glWrapper = context.glWrapper;
        this.width = width;
        this.height = height;
    }

    /**
     * A second call returns at once, so the texture and the buffer are created only once per
     * instance.
     */
    public final void initialize() {
        if (!this.initialized) {
            int[] texId = new int[1];
            // Generate the actual texture.
            GLES20.glGenTextures(1, texId, 0);
            this.textureId = texId[0];
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, this.textureId);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

            float glWidth = width;
            AppUtils.i("GLImage", "[checkSImage] width=" + glWidth);
            // Corners run top-left, bottom-left, bottom-right, top-right at z = 0; for width 4 and
            // height 2 that is (-2,1), (-2,-1), (2,-1), (2,1).
            float[] vertices = new float[]{-glWidth / 2.0f, height / 2.0f, 0.0f, -glWidth / 2.0f, -height / 2.0f, 0.0f, glWidth / 2.0f, -height / 2.0f, 0.0f, glWidth / 2.0f, height / 2.0f, 0.0f};
            this.vertexBuffer = new VertexBuffer(vertices);
            this.vboId = AppUtils.genBuffer();
            // Binding first makes the upload below fill this buffer rather than whichever buffer
            // was bound before.
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, this.vboId);
            AppUtils.bufferData(this.vertexBuffer);
            this.initialized = true;
        }

    }
}
