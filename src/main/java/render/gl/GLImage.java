/*
 * Lazily creates the GL texture and a centred quad vertex buffer for one image. bind picks the
 * texture path from the source (none, an Integer, or other data), falls back to the texture's size
 * when no positive size was given, then uploads four corner positions into a new array buffer.
 */
package render.gl;

import android.opengl.GLES20;

import util.AppUtils;
import image.ImageSize;
import geometry.VertexBuffer;
import image.ImageSource;
import gl.texture.GLImageRender;
import gl.texture.TextureLoader.BoundTexture;

public final class GLImage {
	public final GLImageRender renderer;
	public final AppUtils gl;

	public float width = -1;
	public float height = -1;
	public boolean flipped = false;

	public ImageSource source;

	public BoundTexture texture;
	public int vbo = 0;
	public VertexBuffer vertices;
	public boolean bound = false;

	public GLImage(GLImageRender ren,ImageSource tex,int w1,int h1)
	{
		renderer = ren;
		gl = ren.glWrapper;
		source= tex;
		flipped = true;
		width =w1;
		height =h1;
	}


	public final boolean bind(){
		// After one success bind returns at once; a failed load leaves bound false, so a later
		// call tries again.
		if(bound) return true;
		AppUtils.i("GLImage","bind():"+ source);
		// With no source, an empty texture is allocated with the width and height given to the
		// constructor.
		if(source == null)
		{
			int w = (int)width;
			int h = (int)height;

			int handle = gl.genTexture(); //creation of the texture;
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, handle);

			gl.texParameter(GLES20.GL_TEXTURE_MIN_FILTER,
					GLES20.GL_LINEAR);

			gl.texParameter(GLES20.GL_TEXTURE_MAG_FILTER,
					GLES20.GL_LINEAR);

			gl.texParameter(GLES20.GL_TEXTURE_WRAP_S,
					GLES20.GL_REPEAT);

			gl.texParameter(GLES20.GL_TEXTURE_WRAP_T,
					GLES20.GL_REPEAT);

			// Empty RGB texture of the requested size
			GLES20.glTexImage2D( GLES20.GL_TEXTURE_2D,
					0,  GLES20.GL_RGB,
					w, h,
					0,  GLES20.GL_RGB,
					GLES20.GL_UNSIGNED_BYTE,  null);

			texture = renderer.new BoundTexture(handle,w, h);
		}else if((Object) source instanceof Integer){
			// The cast through Object lets an Integer source be detected; its texture comes
			// entirely from renderer.createTexture.
			texture = renderer.createTexture((Integer) (Object) source,flipped);
		}else{
			int handle = gl.genTexture(); //creation of the texture;
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, handle);

			gl.texParameter(GLES20.GL_TEXTURE_MIN_FILTER,
					GLES20.GL_LINEAR);

			gl.texParameter(GLES20.GL_TEXTURE_MAG_FILTER,
					GLES20.GL_LINEAR);

			gl.texParameter(GLES20.GL_TEXTURE_WRAP_S,
					GLES20.GL_CLAMP_TO_EDGE);

			gl.texParameter(GLES20.GL_TEXTURE_WRAP_T,
					GLES20.GL_CLAMP_TO_EDGE);
			ImageSize s = new ImageSize();
			if(renderer.loadTextureFromData(source,s,flipped)) {
				texture = renderer.new BoundTexture(handle,s.width, s.height);
			}else
			{
				// On a failed load the new handle is deleted so no unused texture is left, and
				// bind returns false.
				AppUtils.e("GLRender","load texture error!!!"+ source);
				GLES20.glDeleteTextures(1, new int[]{handle}, 0);
				texture = null;
			}
		}
		BoundTexture tex = texture;
		if(tex == null) return false;
		// Fall back to the texture size when no size was given
		if(width <= 0) width =(float) tex.width;
		if(height <=0) height  =(float) tex.height;
		AppUtils.i("GLImage","bind(): width="+ width);
		float[] data = new float[12];

// Quad corner coordinates (X,Y,Z), centered on the origin
		data[0] = -width / 2.0f; data[1] = height / 2.0f; data[2] = 0.0f;
		// Corners run top-left, bottom-left, bottom-right, top-right: width 100 and height 50 give
		// (-50,25), (-50,-25), (50,-25), (50,25), all at z 0.
		data[3] = data[0]; data[4] = -height / 2.0f; data[5] = 0.0f;
		data[6] = width / 2.0f; data[7] = -height / 2.0f; data[8] = 0.0f;
		data[9] = data[6]; data[10] = height / 2.0f; data[11] = 0.0f;

		vertices = new VertexBuffer(data);
		vbo  = gl.genBuffer();
		// The new buffer is bound as the array buffer before gl.bufferData receives the vertices.
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vbo);
		gl.bufferData(vertices);
		bound = true;
		return true;
	}

}
