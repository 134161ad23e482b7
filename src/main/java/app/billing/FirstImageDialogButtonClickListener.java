/*
 * Forwards a click to the ActionDialog's first listener and then dismisses the dialog held in its
 * dialog field.
 */
package app.billing;

import android.view.View;

public class FirstImageDialogButtonClickListener implements View.OnClickListener {

    public final ActionDialog dialog;

    public FirstImageDialogButtonClickListener(ActionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.firstListener.onClick(v);
        dialog.dialog.dismiss();
    }
}
