/*
 * Holds the setup for a particle flare drawn through a GLImageRender. The constructor borrows the
 * renderer's GL wrapper, fixes the particle count and copies three ids from static FlareSprite
 * fields. The sprite array, texture, shader program and vertex buffer stay null until other code
 * assigns them.
 */
package app.gl;

import util.AppUtils;

import gl.texture.TextureLoader.BoundTexture;
import gl.texture.TextureLoader.ShaderProgram;
import gl.texture.GLImageRender;
import dalnoza.FlareSprite;
import geometry.VertexBuffer;

public class ParticleEmitter {

  public Sprite[] particles;

  public BoundTexture texture;

  public ShaderProgram program;

  public final AppUtils glWrapper;

  public VertexBuffer vertices;

  public int particleCount = 0;

  public int vertexBufferId = 0;

  public int textureResId = 0;
  public int vertexShader = 0;
  public int fragmentShader = 0;

  public float progress = 0;

  public float width;
  public float height;

  public boolean textureOption = false;

  public final GLImageRender renderer;

  public ParticleEmitter(GLImageRender renderer) {
    this.renderer = renderer;
    this.glWrapper = renderer.glWrapper;

    // Fixed at 12 particles, with the texture and shaders FlareSprite holds.
    this.particleCount = 12;
    // These are read once at construction, so later changes to the FlareSprite fields do not reach
    // an emitter that already exists.
    this.textureResId = FlareSprite.matrixHandle;
    this.vertexShader = FlareSprite.alphaHandle;
    this.fragmentShader = FlareSprite.colorHandle;

    // The texture is ASTC.
    this.textureOption = true;
  }

  /**
   * Nine floats per particle: start, speed, alpha, its maximum, size and position.
   */
  public static final class Sprite {
    public float startX;
    public float startY;
    public float speed;

    public float alpha;
    public float maxAlpha;
    public float size;

    public float positionX;
    public float positionY;
    public float positionZ;
  }
}
