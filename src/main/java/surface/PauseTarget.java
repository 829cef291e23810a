/*
 * Links a renderer's pauseCallback back to its GL host; the BaseSurfaceRenderer constructor
 * creates one and assigns it.
 */
package surface;

import gl.texture.TextureLoader;

/** The renderer's pause callback: owner is the GL host that draws it. */
public class PauseTarget implements TextureLoader.PauseCallback {
    public final BaseSurfaceRenderer owner;

    public PauseTarget(BaseSurfaceRenderer owner) {
        this.owner = owner;
    }
}
