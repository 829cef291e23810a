/*
 * Holds the context and reset callback that ResetClickListener reads when the reset is confirmed;
 * dialog starts null and pendingId starts at -1, both publicly writable.
 */
package app.behavior.dialog;

import android.content.Context;

import com.vivo.livewallpaper.behavior.settings.BehaviorSettingsActivity;

import app.dialog.VDialog;

public final class ResetDialog {
    public final Context context;
    public final Callback callback;
    public VDialog dialog;

    public int pendingId = -1;

    public ResetDialog(Context context, BehaviorSettingsActivity.ResetCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public interface Callback {
    }
}
