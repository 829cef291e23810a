/*
 * Exposes a public, settable VideoRenderer field that starts out null.
 */
package holder;

import gl.texture.VideoRenderer;
import surface.ContextHolder;

/** Holds a renderer for an engine. */
public class BaseHolder {
    public VideoRenderer renderer;

    public BaseHolder(ContextHolder contextHolder) {
    }
}
