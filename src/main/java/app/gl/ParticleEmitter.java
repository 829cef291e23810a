package app.gl;

import androidx.appcompat.widget.k_2;

import gl.texture.BaseGLRender.BoundTexture;
import gl.texture.BaseGLRender.ShaderProgram;
import gl.texture.GLImageRender;
import dalnoza.FlareSprite;
import vertex.VertexBuffer;

public class ParticleEmitter {

  public ParticleData[] particles;

  public BoundTexture texture;

  public ShaderProgram program;

  public final k_2 logger;

  public VertexBuffer buffer;

  public int particleCount = 0;

  public int dataStride = 0;

  public int attrOffset1 = 0;
  public int attrOffset2 = 0;
  public int attrOffset3 = 0;

  public float elapsed = 0;

  public float emitX;
  public float emitY;

  public boolean dirty = false;

  public final GLImageRender renderer;

  public ParticleEmitter(GLImageRender renderer) {
    this.renderer = renderer;
    this.logger = renderer.log;

    // Fixed at 12 particles, using the FlareSprite attribute offsets.
    this.particleCount = 12;
    this.attrOffset1 = FlareSprite.DEFAULT_ATTR_OFFSET_1;
    this.attrOffset2 = FlareSprite.DEFAULT_ATTR_OFFSET_2;
    this.attrOffset3 = FlareSprite.DEFAULT_ATTR_OFFSET_3;

    // Starts dirty so the particle data counts as needing an upload before first use.
    this.dirty = true;
  }

  /**
   * Nine floats per particle: colour, alpha, position and a 2D velocity.
   */
  public final class ParticleData {
    public float red;
    public float green;
    public float blue;

    public float alpha;

    public float x;
    public float y;
    public float z;

    public float vx;
    public float vy;
  }
}
