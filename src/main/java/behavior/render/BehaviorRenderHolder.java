/*
 * Pairs the hub-based BaseHolder with a slot for a BehaviorRender.
 */
package behavior.render;

import holder.BaseHolder;
import surface.ContextHolder;

/**
 * render starts null. The constructor only passes hub to BaseHolder.
 */
public final class BehaviorRenderHolder extends BaseHolder {
    public BehaviorRender render;

    public BehaviorRenderHolder(ContextHolder hub) {
        super(hub);
    }
}
