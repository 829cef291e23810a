/*
 * Click listener that only dismisses its dialog. kind is stored, but both switch branches do the
 * same dismiss, so every kind behaves alike.
 */
package app.behavior.dialog;

import android.content.DialogInterface;

@SuppressWarnings("ALL")
public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DismissClickListener(int kind) {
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
