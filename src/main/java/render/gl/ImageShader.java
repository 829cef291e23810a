/*
 * Builds the textured-quad shader program for the image renderer: compiles the vertex and fragment
 * shaders below and combines their handles into one ShaderProgram kept for drawing.
 */
package render.gl;

import android.opengl.GLES20;

import util.AppUtils;
import gl.texture.GLImageRender;
import gl.texture.TextureLoader;

public final class ImageShader {
	public final GLImageRender renderer;
	public final AppUtils gl;
	public final TextureLoader.ShaderProgram program;

	public ImageShader(GLImageRender renderer)
	{
		this.renderer = renderer;
		this.gl = renderer.glWrapper;
		// The vertex stage multiplies a_position by the mMVPMatrix uniform and passes a_texCoord
		// through as v_texCoord.
		int vshader = renderer.compileShader(GLES20.GL_VERTEX_SHADER,
				"attribute vec4 a_position;   \nattribute vec2 a_texCoord;   \nuniform mat4 mMVPMatrix;   \nvarying vec2 v_texCoord;                       \nvoid main()                                \n{                                          \n   gl_Position = mMVPMatrix*a_position;               \n   v_texCoord = a_texCoord;                \n}                                          \n"
		);
		// The fragment stage colours each pixel by sampling s_TextureMap at v_texCoord, with
		// medium float precision.
		int fshader = renderer.compileShader(GLES20.GL_FRAGMENT_SHADER,
				"precision mediump float;                            \nvarying vec2 v_texCoord;                                 \nuniform sampler2D s_TextureMap;                     \nvoid main()                                         \n{                                                   \n  gl_FragColor = texture2D(s_TextureMap, v_texCoord);     \n}                                                   \n"
		);
		program = renderer.new ShaderProgram(vshader,fshader);
	}
}
