/*
 * Holds the context and warning callback read by AgreeClickListener and FinishClickListener on
 * their button clicks; dialog starts null and is publicly writable.
 */
package app.behavior.dialog;

import android.content.Context;

import com.vivo.livewallpaper.behavior.settings.BehaviorSettingsActivity.WarningCallback;

import app.dialog.VDialog;

public final class WarningDialog {

    public final Context context;
    public final Callback callback;
    public VDialog dialog;

    public WarningDialog(Context context, WarningCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public interface Callback {
    }
}
