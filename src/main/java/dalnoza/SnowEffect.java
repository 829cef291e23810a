/*
 * Passes the LensEffect calls on to a SnowSystem. reset rewinds elapsed and reseeds the particles,
 * and both reset and setProgress mark the system dirty.
 */
package dalnoza;

import gl.texture.GLImageRender;

public final class SnowEffect extends LensEffect {
    public final SnowSystem snow;

    public SnowEffect(GLImageRender renderer, float width, float height) {
        this.snow = new SnowSystem(renderer, width, height);
    }

    @Override
    public void prepare() {
        snow.initialize();
    }

    @Override
    public void draw() {
        snow.draw();
    }

    @Override
    public void reset(ResetParams parameter) {
        snow.elapsed = 0.0f;
        snow.reset(parameter, snow.particles, snow.positionX, snow.positionY);
        snow.dirty = true;
    }
    
    @Override
    public void setScale(float width, float height) {
        // Stored in positionX/positionY; takes effect only when reset next scatters the particles.
        snow.positionX = width;
        snow.positionY = height;
    }

    @Override
    public void setProgress(float offset) {
        snow.elapsed = offset;
        snow.move(offset, snow.particles);
        snow.dirty = true;
    }

    public static final class SnowParams extends ResetParams {
        public float sway = 0.0f;
    }
}
