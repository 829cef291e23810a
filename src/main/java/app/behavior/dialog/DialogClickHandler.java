/*
 * Handles dialog button clicks for three dialogs: kind chooses which one, and target holds that
 * dialog's controller. Kind 0 applies the wallpaper chosen in a WallpaperDialogController. Kind 1
 * removes the previewed wallpaper and reports the deletion to analytics. Every other kind cancels
 * through a PromptDialog by finishing the preview. Each branch dismisses the dialog first and then
 * reaches BehaviorSettingsActivity through the controller's callback, so target must match kind or
 * the cast fails.
 */
package app.behavior.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.widget.Toast;

import util.AppUtils;

import app.analytics.DataAnalytics;
import app.receiver.BehaviorUtils;

import com.vivo.livewallpaper.behavior.settings.BehaviorSettingsActivity;
import com.vivo.livewallpaper.behaviormountain.R;

import java.util.HashMap;
import java.util.UUID;

@SuppressWarnings("ALL")
public final class DialogClickHandler implements DialogInterface.OnClickListener {
    /**
     * 0 for the apply choice, 1 for delete, and anything else for the prompt's cancel.
     */
    public final int kind;
    public final Object target;

    public DialogClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int step;
        switch (kind) {
            case 0: {
                WallpaperDialogController ctrl = (WallpaperDialogController) target;
                // Stored on the controller so the apply logic below reads the tapped index from
                // it.
                ctrl.selectedIndex = which;
                dialog.dismiss();
                if (ctrl.callback != null) {
                    int result = ctrl.selectedIndex;
                    BehaviorSettingsActivity activity = ((BehaviorSettingsActivity.ApplyCallback) ctrl.callback).activity;
                    step = activity.mStepProvider.queryTodayStep();
                    // These step results open the prompt dialog unless it is already showing, but
                    // the apply still goes on below.
                    if (step == -7 || step == -3 || step == -4) {
                        AppUtils.d("BehaviorSettingsActivity", "[initApplyButton.onClick.queryTodayStep] step= " + step);
                        if (activity.mPromptDialog.dialog == null || !activity.mPromptDialog.dialog.isShowing()) {
                            activity.mPromptDialog.showDialog();
                        }
                    }
                    // A missing or unparsable version leaves 0.0, and the comparison with ROM_13
                    // then decides as it would for any other value.
                    float version = 0.0f;
                    try {
                        version = Float.parseFloat(BehaviorUtils.getOsVersion());
                    } catch (Exception e) {
                        AppUtils.e("BehaviorSettingsActivity", "parse OsVersion Exception: " + e);
                    }
                    if (version >= BehaviorSettingsActivity.ROM_13) {
                        // Index 0 applies with false and 1 with true; any other index applies
                        // nothing.
                        if (result == 0) {
                            activity.applyWallpaperStart(false);
                        } else if (result == 1) {
                            activity.applyWallpaperStart(true);
                        }
                    } else {
                        Toast.makeText(activity, activity.getString(R.string.set_wallpaper_fail), Toast.LENGTH_SHORT).show();
                        AppUtils.e("BehaviorSettingsActivity", "osVersion is not Os2.0: " + version);
                    }
                }
                return;
            }
            case 1: {
                WallpaperDeleteDialogController ctrl = (WallpaperDeleteDialogController) target;
                dialog.dismiss();
                if (ctrl.callback != null) {
                    BehaviorSettingsActivity activity = ((BehaviorSettingsActivity.DeleteWallpaperCallback) ctrl.callback).activity;
                    // The wallpaper is removed before any analytics work, so a missing intent or
                    // missing extras only skip the report, not the removal.
                    int selectedPreview = activity.mPreviewId;
                    activity.removeWallpaper(selectedPreview);
                    Intent intent = activity.getIntent();
                    AppUtils.d("DataAnalyticsManager", "deleteWallpaper(): behaviorType=4, innerId=" + selectedPreview);
                    if (intent == null) {
                        AppUtils.e("DataAnalyticsManager", "deleteWallpaper(): intent is null");
                        return;
                    }
                    try {
                        BaseBundle bundle = intent.getExtras();
                        if (bundle == null) {
                            AppUtils.e("DataAnalyticsManager", "deleteWallpaper(): bundle is null");
                            return;
                        }
                        String from = bundle.getString("requester");
                        AppUtils.d("DataAnalyticsManager", "deleteWallpaper(): requester from:" + from);
                        // Map the requester to the analytics "from" code
                        if ("itheme_online".equals(from) || "itheme".equals(from) || "itheme_res_list".equals(from)) {
                            step = 2;
                        } else if ("desk".equals(from) || "desk_deformer".equals(from)) {
                            step = 1;
                        } else if ("quick_start".equals(from)) {
                            step = 3;
                        } else {
                            step = "itheme_settings".equals(from) ? 4 : 0;
                        }
                    } catch (Exception e) {
                        AppUtils.e("DataAnalyticsManager", "deleteWallpaper(): intent error: ", e);
                        return;
                    }
                    // An empty set string skips the event and logs instead.
                    String behaviorSet = DataAnalytics.buildBehaviorSet(selectedPreview, -1, -1);
                    if (!TextUtils.isEmpty(behaviorSet)) {
                        HashMap<String, String> view = new HashMap<>();
                        // A fresh random id is made for each event. The other fields are fixed
                        // codes plus the from code and the desk type.
                        view.put("uuid", UUID.randomUUID().toString());
                        view.put("from", String.valueOf(step));
                        view.put("behavior_type", "4");
                        view.put("desk_type", String.valueOf(DataAnalytics.getDeskType()));
                        view.put("button_name", "3");
                        view.put("behavior_set", behaviorSet);
                        AppUtils.traceEvent("1|1|10", view);
                    } else {
                        AppUtils.e("DataAnalyticsManager", "deleteWallpaper(): behaviorSet is empty");
                    }
                }
                return;
            }
            default: {
                // The dismiss always runs, but the preview is finished only when a callback is
                // set.
                PromptDialog dlg = (PromptDialog) target;
                dialog.dismiss();
                if (dlg.callback != null) {
                    BehaviorSettingsActivity.CancelPreviewCallback cb = (BehaviorSettingsActivity.CancelPreviewCallback) dlg.callback;
                    AppUtils.d("BehaviorSettingsActivity", "[initApplyButton.PromptDialog.onClickCancel]");
                    cb.activity.finishPreview();
                }
                return;
            }
        }
    }
}
