package behavior.render;

import holder.BaseHolder;
import surface.ContextHolder;

/**
 * render starts null. The constructor only passes hub to BaseHolder.
 */
public final class PopupWindowHolder extends BaseHolder {
    public BehaviorRender render;

    public PopupWindowHolder(ContextHolder hub) {
        super(hub);
    }
}
