/*
 * Handles the agree button of the warning dialog. It always dismisses the dialog. When the owner
 * has a callback, it sets the settings activity's step and height agreement fields to 1 and writes
 * both to system settings so the choice persists.
 */
package app.behavior.dialog;

import android.content.DialogInterface;
import android.provider.Settings;

import com.vivo.livewallpaper.behavior.settings.BehaviorSettingsActivity;
import com.vivo.livewallpaper.behavior.settings.BehaviorSettingsActivity.WarningCallback;

public final class AgreeClickListener implements DialogInterface.OnClickListener {
    public final WarningDialog owner;

    public AgreeClickListener(WarningDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        WarningDialog.Callback callback = owner.callback;
        if (callback != null) {
            BehaviorSettingsActivity activity = ((WarningCallback) callback).activity;
            // Both fields are set before the writes because each putInt reads its value back from
            // the field, so each setting ends up stored as 1.
            activity.isAgreeStepFromSportHealth = 1;
            activity.isAgreeHeightFromSportHealth = 1;
            Settings.System.putInt(activity.getApplicationContext().getContentResolver(), "behavior_step_dialog_state",
                    activity.isAgreeStepFromSportHealth);
            Settings.System.putInt(activity.getApplicationContext().getContentResolver(), "behavior_height_dialog_state",
                    activity.isAgreeHeightFromSportHealth);
        }
    }
}
