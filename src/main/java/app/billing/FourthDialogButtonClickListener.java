/*
 * Passes a button click to the ActionDialog's fourth listener first and then dismisses the dialog
 * held in its dialog field.
 */
package app.billing;

import android.view.View;

public class FourthDialogButtonClickListener implements android.view.View.OnClickListener {

    public final ActionDialog dialog;

    public FourthDialogButtonClickListener(ActionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.fourthListener.onClick(v);
        dialog.dialog.dismiss();
    }
}
