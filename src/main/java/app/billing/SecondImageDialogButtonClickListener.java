/*
 * Forwards a button click to the ActionDialog's second listener, then dismisses the dialog that
 * the ActionDialog keeps in its dialog field.
 */
package app.billing;

import android.view.View;

public class SecondImageDialogButtonClickListener implements View.OnClickListener {

    public final ActionDialog dialog;

    public SecondImageDialogButtonClickListener(ActionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.secondListener.onClick(v);
        dialog.dialog.dismiss();
    }
}
