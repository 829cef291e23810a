/*
 * Adapts DalnoZaRenderer to the LensEffect hooks. prepare and draw forward to it, while reset,
 * setScale and setProgress write its elapsed, position and particle state and set dirty after each
 * change.
 */
package dalnoza;

import gl.texture.GLImageRender;

public final class DalnoZaEffect extends LensEffect {
    public final DalnoZaRenderer renderer;

    public DalnoZaEffect(GLImageRender renderer) {
        this.renderer = new DalnoZaRenderer(renderer);
    }

    @Override
    public final void prepare() {
        this.renderer.initialize();
    }

    @Override
    public final void draw() {
        this.renderer.draw();
    }

    @Override
    public final void reset(ResetParams params) {
        renderer.elapsed = 0.0f;
        // elapsed is zeroed first, so a reset restarts progress. positionX and positionY, last
        // written by setScale, are passed as the scale arguments.
        renderer.onReset(params, renderer.particles, renderer.positionX, renderer.positionY);
        renderer.dirty = true;
    }

    @Override
    public final void setScale(float scaleX, float scaleY) {
        renderer.positionX = scaleX;
        renderer.positionY = scaleY;
    }

    @Override
    public final void setProgress(float elapsed) {
        renderer.elapsed = elapsed;
        renderer.updatePositions(elapsed, renderer.particles);
        renderer.dirty = true;
    }
}
