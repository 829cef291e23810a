/*
 * Compiles and links the GL program that draws a GlImage quad: the vertex shader places a_position
 * with mMVPMatrix and transforms a_texCoord by uTexMatrix, and the fragment shader samples an
 * external OES texture such as the one MediaCodecPlayer decodes into. Compilation goes through the
 * GLImageRender passed in, so construction needs that renderer's GL context to be current.
 */
package app.quadefen;

import android.opengl.GLES20;

import util.AppUtils;

import gl.texture.GLImageRender;
import gl.texture.TextureLoader;

public final class ShaderProgram {
    public final GLImageRender context;
    public final AppUtils glWrapper;
    public final TextureLoader.ShaderProgram program;

    public ShaderProgram(GLImageRender context) {
        this.context = context;
        this.glWrapper = context.glWrapper;

        // Only the xy of the transformed texture coordinate reach the fragment shader, so a full
        // 4x4 texture matrix can be applied to 2D coordinates.
        String vertSrc = "attribute vec4 a_position;   \n"
                + "attribute vec4 a_texCoord;   \n"
                + "uniform mat4 mMVPMatrix;   \n"
                + "uniform mat4 uTexMatrix;   \n"
                + "varying vec2 v_texCoord;                       \n"
                + "void main()                                \n"
                + "{                                          \n"
                + "   gl_Position = mMVPMatrix*a_position;               \n"
                + "   v_texCoord = (uTexMatrix*a_texCoord).xy;                \n"
                + "}                                          \n";
        int vert = context.compileShader(GLES20.GL_VERTEX_SHADER, vertSrc);

        // The extension line must come first and is required for samplerExternalOES, which is the
        // sampler type needed for the GL_TEXTURE_EXTERNAL_OES texture created by GlImage.
        String fragSrc = "#extension GL_OES_EGL_image_external : require                                     \n"
                + "precision mediump float;                            \n"
                + "varying vec2 v_texCoord;                                 \n"
                + "uniform samplerExternalOES s_TextureMap;                     \n"
                + "void main()                                         \n"
                + "{                                                   \n"
                + "  gl_FragColor = texture2D(s_TextureMap, v_texCoord);     \n"
                + "}                                                   \n";
        int frag = context.compileShader(GLES20.GL_FRAGMENT_SHADER, fragSrc);
        this.program = context.new ShaderProgram(vert, frag);
    }
}
