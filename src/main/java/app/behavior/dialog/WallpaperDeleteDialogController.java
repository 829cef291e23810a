/*
 * Holds the context, built dialog, a Boolean result and the delete callback. DialogClickHandler
 * with kind 1 dismisses the dialog and casts callback to DeleteWallpaperCallback to reach the
 * activity.
 */
package app.behavior.dialog;

import android.content.Context;

import app.dialog.VDialog;

import com.vivo.livewallpaper.behavior.settings.BehaviorSettingsActivity.DeleteWallpaperCallback;

public final class WallpaperDeleteDialogController {

    public final Context context;
    public VDialog dialog;
    public Boolean result;
    public final DeleteCallback callback;

    public WallpaperDeleteDialogController(Context context, DeleteWallpaperCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public interface DeleteCallback {
    }
}
