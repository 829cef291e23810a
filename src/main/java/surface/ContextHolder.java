/*
 * Bundles one Context under the three fields the renderers read; the constructor stores the same
 * object in all three, so each field refers to it.
 */
package surface;

import android.content.Context;

/**
 * The contexts the renderers read from: context for raw resources, window service and
 * resource-package assets; systemContext for this app's own assets; playerContext for the
 * video players. Here all three are the context the wallpaper runs in.
 */
public class ContextHolder {
    public final Context context;
    public final Context systemContext;
    public final Context playerContext;

    public ContextHolder(Context context) {
        this.context = context;
        this.systemContext = context;
        this.playerContext = context;
    }
}
