/*
 * Confirms a reset. It dismisses the dialog and, when the owner has a callback, clears the stored
 * progress for the activity's current preview id and mode through the wallpaper client, refreshes
 * the step count view and shows a short success toast.
 */
package app.behavior.dialog;

import android.content.DialogInterface;
import android.widget.Toast;

import com.vivo.livewallpaper.behavior.settings.BehaviorSettingsActivity;
import com.vivo.livewallpaper.behavior.settings.BehaviorWallpaperClient;
import com.vivo.livewallpaper.behaviormountain.R;

public final class ResetClickListener implements DialogInterface.OnClickListener {
    public final ResetDialog owner;

    public ResetClickListener(ResetDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        ResetDialog.Callback callback = owner.callback;
        if (callback != null) {
            BehaviorSettingsActivity activity = ((BehaviorSettingsActivity.ResetCallback) callback).activity;
            // The reset runs before the view refresh and the toast.
            BehaviorWallpaperClient.getInstance().resetProgress(activity.mPreviewInnerId, activity.mModeId);
            activity.updateStepCountViewContent(false);
            Toast.makeText(activity, activity.getResources().getString(R.string.reset_success), Toast.LENGTH_SHORT).show();
        }
    }
}
