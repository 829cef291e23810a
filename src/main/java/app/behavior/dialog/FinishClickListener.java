/*
 * Handles the finish button of the warning dialog: it dismisses the dialog and, when the owner has
 * a callback, has that callback's settings activity finish its preview; otherwise dismissing is
 * all it does.
 */
package app.behavior.dialog;

import android.content.DialogInterface;

import com.vivo.livewallpaper.behavior.settings.BehaviorSettingsActivity.WarningCallback;

public final class FinishClickListener implements DialogInterface.OnClickListener {
    public final WarningDialog owner;

    public FinishClickListener(WarningDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        WarningDialog.Callback callback = owner.callback;
        if (callback != null) {
            ((WarningCallback) callback).activity.finishPreview();
        }
    }
}
