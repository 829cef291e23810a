/*
 * Dismisses the prompt dialog, then starts an activity chosen by the owner's mode. Mode 2 opens a
 * view intent on the assistant's sport-setting guide URI and mode 6 opens its main guide.
 */
package app.behavior.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class OpenGuideClickListener implements DialogInterface.OnClickListener {
    public final PromptDialog owner;

    public OpenGuideClickListener(PromptDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent();
        int mode = owner.mode;
        // Any other mode keeps the empty Intent built above, which still receives both flags and
        // is started.
        if (mode == 2) {
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("assistant://assistant.example/guide?from=behavior&to=sportsetting&parm=''"));
        } else if (mode == 6) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("assistant://assistant.example/guide?to=main"));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // NEW_TASK is needed because owner.context is a plain Context that may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        owner.context.startActivity(intent);
    }
}
