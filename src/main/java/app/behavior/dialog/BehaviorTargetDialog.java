/*
 * Shows a single-choice dialog of three targets, either steps or elevation depending on mode, and
 * pushes the chosen value into the settings activity. The caller sets mode and calls
 * setTargetValue to turn a stored target into selectedIndex. showDialog then builds the list with
 * a locale-dependent unit and pre-checks that index. On a tap it maps the index back to a value,
 * updates the activity's step text and progress, and dismisses 250 ms later. selectedIndex is
 * shared state written by both paths, and dialog holds the last built dialog for isDialogShowing.
 */
package app.behavior.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import util.AppUtils;

import app.dialog.AlertDialogCompat;
import app.dialog.DialogController;
import app.dialog.VDialog;

import com.vivo.livewallpaper.behavior.settings.BehaviorSettingsActivity;
import com.vivo.livewallpaper.behavior.settings.BehaviorSettingsActivity.TargetDialogCallback;
import com.vivo.livewallpaper.behaviormountain.R;

import java.util.Locale;

public final class BehaviorTargetDialog {

    public final Context context;
    /**
     * Built on the context's main looper so the delayed dismiss after a tap runs on the UI thread.
     */
    public final Handler handler;
    /**
     * Index 0 to 2 into the three list items. It is 0 until setTargetValue or a tap changes it,
     * and it can become -1 after an unknown target.
     */
    public int selectedIndex;
    /**
     * -1 until the caller sets it. 2 selects the step list and 6 the elevation list; any other
     * value shows the step values with the general title.
     */
    public int mode;
    /**
     * Must be a TargetDialogCallback at run time, since the item handler casts it to reach the
     * activity.
     */
    public final TargetSelectionListener listener;
    /**
     * Null until showDialog first runs, and replaced on each later call.
     */
    public VDialog dialog;

    public BehaviorTargetDialog(Context context, TargetDialogCallback listener) {
        this.mode = -1;
        this.context = context;
        this.handler = new Handler(context.getMainLooper());
        this.selectedIndex = 0;
        this.listener = listener;
    }

    public interface TargetSelectionListener {
    }

    /**
     * False before the first showDialog; otherwise it reports whatever the last built dialog
     * reports.
     */
    public boolean isDialogShowing() {
        if (this.dialog != null) {
            return this.dialog.isShowing();
        }
        return false;
    }

    /**
     * Computes the step index first, then in mode 6 tries the elevation values and falls back to
     * that step index. Example: mode 6 with 200 gives 1, mode 6 with 30000 gives 1 through the
     * fallback, and mode 2 with 100 gives -1 and logs an error.
     */
    public void setTargetValue(int targetValue) {
        AppUtils.d("BehaviorListDialog", "[setTarget] targetValue:" + targetValue);
        int selected;
        int index;
        switch (targetValue) {
            case 20000: index = 0; break;
            case 30000: index = 1; break;
            case 40000: index = 2; break;
            default: {
                index = -1;
                AppUtils.w("BehaviorListDialog", "[targetValueToIndex] targetValue = " + targetValue + ", index = -1");
                break;
            }
        }

        // Elevation mode uses its own targets and falls back to the step index
        if (mode == 6) {
            switch (targetValue) {
                case 100: selected = 0; break;
                case 200: selected = 1; break;
                case 300: selected = 2; break;
                default: {
                    AppUtils.w("BehaviorListDialog", "[targetValueToIndex] targetValue =" + targetValue + ", index = " + index);
                    selected = index;
                    break;
                }
            }
        } else {
            selected = index;
        }
        selectedIndex = selected;
        if (selected < 0) {
            AppUtils.e("BehaviorListDialog", "[setTarget] The mSelectedIndex is invalid");
        }

        if (selectedIndex > 2) {
            AppUtils.e("BehaviorListDialog", "[setTarget] The mSelectedIndex is out of bounds");
        }
    }

    public void showDialog() {
        String tag;
        String tip;

        AppUtils.i("BehaviorListDialog", "[showDialog] HIT");
        // The apply button's text, which is later inserted into the tip through String.format.
        String confirmText = context.getResources().getString(R.string.apply);
        String unit = context.getResources().getString(R.string.target_settings_tail);
        // Language-country tags are matched exactly against the default locale, so ja-JP matches
        // but a locale with no country, which builds "ja-", does not.
        String[] joinLangArray = {"zh-TW", "zh-HK", "zh-CN", "ug-CN", "ko-KR", "ko-KP", "ja-JP", "bo-CN"};
        String behaviorPeopleLanguage = Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
        AppUtils.d("BehaviorListDialog", "behavior language: " + behaviorPeopleLanguage);
        int i = mode;
        if (i != 2) {
            if (i == 6) {
                unit = context.getResources().getString(R.string.target_settings_tail_elevation);
            }
        } else {
            unit = context.getResources().getString(R.string.target_settings_tail);
        }
        String tail = " " + unit;
        // The listed locales show the unit without a leading space
        i = 0;
        // Leaves unit unchanged when a tag matches and breaks. Only after all eight fail does unit
        // take the spaced form, so en-US yields "20000 " plus the unit while ko-KR yields "20000"
        // plus the unit directly.
        while (true) {
            if (i >= 8) {
                unit = tail;
                break;
            }
            if (behaviorPeopleLanguage.equals(joinLangArray[i])) {
                break;
            } else
                i++;
        }
        // These defaults are also what any mode other than 2 or 6 shows.
        String[] behaviorTargetItems = {"20000" + unit, "30000" + unit, "40000" + unit};
        tag = context.getResources().getString(R.string.target_choice_dialog_title);
        if (mode == 2) {
            behaviorTargetItems = new String[]{"20000" + unit, "30000" + unit, "40000" + unit};
            tag = context.getResources().getString(R.string.target_choice_dialog_title);
        } else if (mode == 6) {
            behaviorTargetItems = new String[]{"100" + unit, "200" + unit, "300" + unit};
            tag = context.getResources().getString(R.string.target_choice_dialog_title_elevation);
        }
        tip = String.format(context.getResources().getString(R.string.target_choice_dialog_tips_text), confirmText);
        AlertDialogCompat builder = new AlertDialogCompat(context, -4);
        builder.setTitleText(tag);
        // The tip goes under the title: a message would take the place of the list of targets.
        builder.flags |= 4;
        VDialog.Builder messageBuilder = builder.builder;
        messageBuilder.params.description = tip;
        builder.builder = messageBuilder;
        AppUtils.i("BehaviorListDialog", "[showDialog] mSelectedIndex:" + selectedIndex);
        // Captured while the dialog is built, so the checked item reflects the index at that
        // moment even though a tap later rewrites selectedIndex.
        int choiceItem = selectedIndex;
        DialogInterface.OnClickListener onItemChoiceListener = new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int which) {
                AppUtils.d("BehaviorListDialog", "[onClick]HIT");
                // Stored before mapping so the next showDialog pre-checks this choice.
                selectedIndex = which;
                // Dismissal is deferred 250 ms, while the value is applied immediately below.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        dialog.dismiss();
                    }
                }, 250L);
                if (listener != null) {
                    int targetValue;
                    // Maps the index back to a step value. An index outside 0 to 2 falls back to
                    // 30000, and that value also stays in mode 6 because the elevation switch
                    // leaves it untouched.
                    switch (selectedIndex) {
                        case 0: targetValue = 20000; break;
                        case 1: targetValue = 30000; break;
                        case 2: targetValue = 40000; break;
                        default: {
                            targetValue = 30000;
                            AppUtils.w("BehaviorListDialog", "[targetIndexToValue] index = " + selectedIndex);
                            break;
                        }
                    }
                    if (mode == 6) {
                        switch (selectedIndex) {
                            case 0: targetValue = 100; break;
                            case 1: targetValue = 200; break;
                            case 2: targetValue = 300; break;
                            default: {
                                AppUtils.w("BehaviorListDialog", "[targetIndexToValue] index = " + selectedIndex);
                                break;
                            }
                        }
                    }
                    AppUtils.d("BehaviorListDialog", "[onClick] HIT2 targetValue:" + targetValue);
                    TargetDialogCallback target = (TargetDialogCallback) listener;
                    AppUtils.d("BehaviorSettingsActivity", "[onChoiceItem]:Behavior target dialog choose: targetValue=" + targetValue);
                    BehaviorSettingsActivity activity = target.activity;
                    activity.mTargetValue = targetValue;
                    activity.mStepCountView.setText(targetValue + "");
                    // The float cast avoids integer division. Progress 15000 over target 20000
                    // gives 0.75, while 25000 gives 1.25 and is capped to 1.0 below.
                    activity.mPercent = (float) activity.mTargetProgress / activity.mTargetValue;
                    if (activity.mPercent > 1.0f) {
                        activity.mPercent = 1.0f;
                    }
                    if (activity.mProgressBarView != null) {
                        activity.mProgressBarView.setPercent(activity.mPercent);
                    }
                    // Refreshes the description text for the activity's current mode after the new
                    // target is stored.
                    activity.updateStepDescription(activity.mModeId);
                }
            }
        };
        // Set the single-choice items
        builder.flags |= 0x40000;
        VDialog.Builder itemsBuilder = builder.builder;
        DialogController.AlertParams params = itemsBuilder.params;
        params.items = behaviorTargetItems;
        params.onClickListener = onItemChoiceListener;
        params.checkedItem = choiceItem;
        params.isSingleChoice = true;
        builder.builder = itemsBuilder;
        DialogInterface.OnClickListener dismissClickListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        builder.setNegativeButton(R.string.target_choice_dialog_cancel, dismissClickListener);
        // Kept in the field so isDialogShowing can report on it. A tap outside cancels it, just as
        // the cancel button does.
        dialog = builder.buildDialog();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
