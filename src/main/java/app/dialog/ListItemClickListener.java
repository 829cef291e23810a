/*
 * Passes each tapped list position to the params' onClickListener. The dialog is then dismissed
 * unless the list is single-choice, in which case it stays open so the choice can be changed.
 */
package app.dialog;

import android.view.View;
import android.widget.AdapterView;

public final class ListItemClickListener implements AdapterView.OnItemClickListener {
    public final DialogController.AlertParams params;
    public final DialogController controller;

    public ListItemClickListener(DialogController.AlertParams alertParams, DialogController dialogController) {
        this.params = alertParams;
        this.controller = dialogController;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        DialogController.AlertParams alertParams = this.params;
        DialogController dialogController = this.controller;
        // onClickListener must be set, and it runs before any dismiss.
        alertParams.onClickListener.onClick(dialogController.dialog, position);
        if (!alertParams.isSingleChoice) {
            dialogController.dialog.dismiss();
        }
    }
}
