/*
 * Draws a set of particles as GL points. A subclass's update() supplies the count and the shader
 * and texture ids, and initialize() builds the texture, program, particle objects and a
 * client-side vertex array. When the particles are dirty, draw() repacks each particle's position
 * and p1 into that array, feeds both as interleaved vec3 attributes and issues one point draw.
 */
package app.gl;

import android.opengl.GLES20;

import util.AppUtils;

import gl.texture.TextureLoader.BoundTexture;
import gl.texture.TextureLoader.ShaderProgram;
import gl.texture.GLImageRender;
import dalnoza.ResetParams;
import geometry.VertexBuffer;

import java.nio.FloatBuffer;

public class ParticleRenderer {
  
  public final AppUtils glWrapper;

  public Particle[] particles;
  
  public VertexBuffer buffer;
  
  public float[] vertexData;
  
  public BoundTexture texture;
  
  public ShaderProgram program;
  
  public int particleCount = 0;

  public float positionX;
  
  public float positionY;
  
  public int fragmentShaderId = 0;
  
  public int vertexShaderId = 0;
  
  public int textureUnit = 0;
  
  public float elapsed = 0;
  
  public boolean dirty = false;
  
  public boolean alphaBlend = false;
  
  public final GLImageRender renderer;
  
  public ParticleRenderer(GLImageRender renderer, float x, float y) {
    this.renderer = renderer;
    this.glWrapper = renderer.glWrapper;
    this.positionX = x;
    this.positionY = y;
    // update() runs inside the constructor, so a subclass override runs before that subclass's own
    // field initializers have been applied.
    this.update();
  }
  
  /**
   * Call this after update() has set particleCount and the ids; until it runs, program is null and
   * draw() returns without drawing.
   */
  public final void initialize() {
    this.texture = this.renderer.createTexture(this.textureUnit, this.alphaBlend);
    
    int vsh = this.renderer.loadShader(GLES20.GL_VERTEX_SHADER, this.vertexShaderId);
    int fsh = this.renderer.loadShader(GLES20.GL_FRAGMENT_SHADER, this.fragmentShaderId);
    this.program = this.renderer.new ShaderProgram(vsh, fsh);
    
    this.particles = new Particle[this.particleCount];
    for(int i=0; i < this.particles.length; ++i) {
      this.particles[i] = new Particle();
    }
    // Six floats per particle, position xyz then p1 xyz, give a 24-byte stride; with particleCount
    // 0 both arrays are empty and nothing is drawn.
    this.vertexData = new float[this.particleCount * 6];
    this.buffer = new VertexBuffer(this.vertexData);
  }
  
  // subclasses set up their parameters here
  public void update() {
    throw null;
  }
  
  public void draw() {
    if(this.program == null) {
      return;
    }
    
    this.program.use();
    
    GLES20.glUniformMatrix4fv(this.program.getUniformLocation("mMVPMatrix"), 1, false, this.renderer.matrix.getMvpMatrix(), 0);
    
    // Repacking only when dirty lets unchanged frames reuse the last upload, so code that moves
    // particles must set dirty; particle i starts at float i*6, so i=2 fills floats 12 to 17.
    if(this.dirty) {
      for(int i=0; i < this.particles.length; ++i) {
        Particle particle = this.particles[i];
        int of = i * 6;
        this.vertexData[of+0] = particle.positionX;
        this.vertexData[of+1] = particle.positionY;
        this.vertexData[of+2] = particle.positionZ;
        this.vertexData[of+3] = particle.p1X;
        this.vertexData[of+4] = particle.p1Y;
        this.vertexData[of+5] = particle.p1Z;
      }
      final int UNIT_COUNT = 6;
      FloatBuffer floatBuffer = this.buffer.floatBuffer;
      floatBuffer.position(0);
      floatBuffer.put(this.vertexData, 0, this.particleCount * UNIT_COUNT);
      floatBuffer.position(0);
      this.dirty = false;
    }else {
      AppUtils.i("GLParticleDraw", "do not need update");
    }
    
    // With no array buffer bound, the attribute pointers below read straight from the FloatBuffer
    // in client memory rather than from a VBO.
    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);// release VBO before call
    
    bindAttribute(this.program.getAttributeLocation("a_position"), 0);
    // a_p1 starts three floats in and both attributes step 24 bytes, so particle 1 reads
    // a_position from float 6 and a_p1 from float 9.
    bindAttribute(this.program.getAttributeLocation("a_p1"), 3);
    
    int tHandle = this.program.getUniformLocation("u_texture");
    this.texture.bind();
    GLES20.glUniform1i(tHandle, 0);
    
    GLES20.glDrawArrays(GLES20.GL_POINTS, 0, this.particleCount);
  }
  
  public static class ParticleConfig extends ResetParams {
  }
  
  public final void bindAttribute(int handle, int posi) {
    // posi is an offset in floats; the position is reset to 0 afterwards so later puts and
    // pointers start from the beginning.
    this.buffer.floatBuffer.position(posi);
    GLES20.glVertexAttribPointer(handle, 3, GLES20.GL_FLOAT, false, 24, this.buffer.floatBuffer);
    GLES20.glEnableVertexAttribArray(handle);
    this.buffer.floatBuffer.position(0);
  }
  
  public final class Particle {
    public float positionX;
    public float positionY;
    public float positionZ;
    
    public float p1X;
    public float p1Y;
    public float p1Z;
    
    public float lifetime;
    public float size;
    public float angle;
    public float alpha;
    public float startTime;
  }
}
