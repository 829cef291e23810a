/*
 * Builds, in its constructor, the GL objects for one flat quad: the corner data in a new array
 * buffer and a program from the two inline shaders. The vertex shader transforms a_position by
 * mMVPMatrix and the fragment shader outputs black with alpha u_alpha, so a caller sets that
 * matrix and alpha before drawing. The constructor issues GL calls, so it needs a current GL
 * context.
 */
package quad;

import android.opengl.GLES20;

import util.AppUtils;

import gl.texture.GLImageRender;
import gl.texture.TextureLoader;
import geometry.VertexBuffer;

/**
 * A width by height quad centred on the origin (top-left, bottom-left, bottom-right, top-right)
 * with a program that fills it black at u_alpha: the dimming overlay drawn under the rain.
 * Made on the GL thread.
 */
public class QuadState {
    private static final String VERTEX_SHADER = "attribute vec4 a_position;\n"
            + "attribute vec2 a_texCoord;\n"
            + "uniform mat4 mMVPMatrix;\n"
            + "void main() {\n"
            + "    gl_Position = mMVPMatrix * a_position;\n"
            + "}\n";
    private static final String FRAGMENT_SHADER = "precision mediump float;\n"
            + "uniform float u_alpha;\n"
            + "void main() {\n"
            + "    gl_FragColor = vec4(0.0, 0.0, 0.0, u_alpha);\n"
            + "}\n";

    public final GLImageRender renderer;
    public float width;
    public float height;
    public VertexBuffer vertices;
    public int vertexBufferId;
    public TextureLoader.ShaderProgram program;

    public QuadState(GLImageRender renderer, int width, int height) {
        this.renderer = renderer;
        this.width = width;
        this.height = height;
        // Half extents in float: -width is an int but dividing by 2.0f keeps odd sizes exact, e.g.
        // width 5 gives left -2.5; width 100 and height 60 give corners (-50, 30), (-50, -30),
        // (50, -30), (50, 30) at z 0.
        float left = -width / 2.0f;
        float top = height / 2.0f;
        vertices = new VertexBuffer(new float[]{
                left, top, 0.0f,
                left, -top, 0.0f,
                -left, -top, 0.0f,
                -left, top, 0.0f});
        // Generates a buffer, keeps its id in vertexBufferId and binds it as GL_ARRAY_BUFFER
        // before the vertex data is handed to bufferData.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferId = AppUtils.genBuffer());
        AppUtils.bufferData(vertices);
        // ShaderProgram is an inner class of the renderer, so it is created through that renderer
        // instance from the two compiled shader handles.
        program = renderer.new ShaderProgram(renderer.compileShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER),
                renderer.compileShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
    }
}
