package app.behavior.dialog;

import android.content.DialogInterface;

/**
 * Each kind does the same thing and only dismisses the dialog; kind is stored but has no effect on
 * the outcome.
 */
@SuppressWarnings("ALL")
public final class DismissClickAltListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DismissClickAltListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                dialog.dismiss();
                return;
            }
            default: {
                dialog.dismiss();
                return;
            }
        }
    }
}
