/*
 * Sends a click to the ActionDialog's fourth listener and afterwards dismisses the dialog stored
 * in that ActionDialog's dialog field.
 */
package app.billing;

import android.view.View;

public class FourthImageDialogButtonClickListener implements android.view.View.OnClickListener {

    public final ActionDialog dialog;

    public FourthImageDialogButtonClickListener(ActionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.fourthListener.onClick(v);
        dialog.dialog.dismiss();
    }
}
