package holder;

import gl.texture.VideoRenderer;
import surface.ContextHolder;

/** Holds a renderer for an engine, with the contexts it was made from. */
public class BaseHolder {
    public final ContextHolder contextHolder;
    public VideoRenderer renderer;

    public BaseHolder(ContextHolder contextHolder) {
        this.contextHolder = contextHolder;
    }
}
