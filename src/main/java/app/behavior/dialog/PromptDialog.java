/*
 * Builds and shows a prompt that points the user to an assistant app's guide. showDialog reads the
 * assistant package's app label through a resource context for that package. If that works, the
 * label is formatted into the message; otherwise a fixed message resource is used, and in both
 * cases mode 6 picks the elevation wording. The positive button opens the guide through
 * OpenGuideClickListener, which reads this object's mode and context, and the negative button goes
 * to DialogClickHandler with code 2.
 */
package app.behavior.dialog;

import android.content.Context;

import util.AppUtils;

import com.vivo.livewallpaper.behavior.settings.BehaviorSettingsActivity;
import com.vivo.livewallpaper.behaviormountain.R;

import app.dialog.VDialog;
import app.dialog.AlertDialogCompat;
import app.receiver.ResourceUtils;

public final class PromptDialog {

    public final Context context;
    public final Callback callback;
    public VDialog dialog;
    /**
     * Read here in showDialog and again when the positive button is clicked, so set it before
     * showDialog to keep the text and the opened guide in step.
     */
    public int mode = 2;

    public PromptDialog(Context context, BehaviorSettingsActivity.CancelPreviewCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public final void showDialog() {
        AlertDialogCompat builder = new AlertDialogCompat(context, -1);
        builder.setTitleRes(R.string.prompt_dialog_title);

        Context assistantContext = ResourceUtils.createResContext(context, "com.vivo.assistant");
        String label;
        // Any failure while looking up the package or its label, such as the package being absent,
        // is logged and leaves label null, which selects the fallback text.
        try {
            int labelRes = assistantContext.getPackageManager()
                    .getPackageInfo(assistantContext.getPackageName(), 0).applicationInfo.labelRes;
            label = assistantContext.getResources().getString(labelRes);
        } catch (Exception e) {
            AppUtils.e("BehaviorUtils", "exception error:", e);
            label = null;
        }
        String message;
        if (label == null) {
            // assistant is not installed or get label exception, show default text
            int msgId = R.string.prompt_dialog_description_os20;
            if (mode == 6) {
                msgId = R.string.prompt_dialog_description_elevation;
            }
            builder.setMessageRes(msgId);
        } else {
            // assistant is installed, get normal text
            int msgId = R.string.prompt_dialog_description_os20_1;
            message = String.format(context.getResources().getString(msgId), label);
            if (mode == 6) {
                message = String.format(context.getResources().getString(R.string.prompt_dialog_description_elevation_os20), label);
            }
            builder.setMessage(message);
        }

        builder.setPositiveButton(R.string.prompt_dialog_open, new OpenGuideClickListener(this));
        builder.setNegativeButton(R.string.prompt_dialog_cancel, new DialogClickHandler(2, this));
        dialog = builder.buildDialog();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public interface Callback {
    }
}
