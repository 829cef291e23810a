/*
 * Holds state for the apply-wallpaper choice dialog. selectedIndex starts at -1, and
 * DialogClickHandler kind 0 writes the tapped index there, then casts callback to ApplyCallback.
 */
package app.behavior.dialog;

import android.content.Context;

import app.dialog.VDialog;

import com.vivo.livewallpaper.behavior.settings.BehaviorSettingsActivity.ApplyCallback;

public final class WallpaperDialogController {

    public final Context context;
    public VDialog dialog;
    public int selectedIndex;
    public final ControllerCallback callback;

    public WallpaperDialogController(Context context, ApplyCallback callback) {
        this.context = context;
        this.selectedIndex = -1;
        this.callback = callback;
    }

    public interface ControllerCallback {
    }
}
