package dalnoza;

import app.gl.ParticleRenderer;
import gl.texture.GLImageRender;

public final class DalnoZaEffect extends LensEffect {
    public final DalnoZaRenderer renderer;

    public DalnoZaEffect(GLImageRender GLImageRende) {
        this.renderer = new DalnoZaRenderer(GLImageRende);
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
        DalnoZaRenderer renderer = this.renderer;
        // elapsed is zeroed first so draw() skips the flare until setProgress moves it inside (0,
        // 1).
        renderer.elapsed = 0.0f;
        // The values stored by setScale are forwarded as scaleX and scaleY.
        renderer.onReset2(params, renderer.particles, renderer.positionX, renderer.positionY);
        renderer.dirty = true;
    }

    @Override
    public final void setScale(float scaleX, float scaleY) {
        ParticleRenderer renderer = this.renderer;
        renderer.positionX = scaleX;
        renderer.positionY = scaleY;
    }

    @Override
    public final void setProgress(float elapsed) {
        DalnoZaRenderer renderer = this.renderer;
        renderer.elapsed = elapsed;
        // elapsed is stored before the update because draw() reads it to decide whether to render.
        renderer.updatePositions(elapsed, renderer.particles);
        renderer.dirty = true;
    }
}
