/*
 * Forwards a button click to the ActionDialog's first listener and only then dismisses that
 * dialog's inner dialog, so the handler runs before closing.
 */
package app.billing;

import android.view.View;

public class FirstDialogButtonClickListener implements View.OnClickListener {

    public final ActionDialog dialog;

    public FirstDialogButtonClickListener(ActionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.firstListener.onClick(v);
        dialog.dialog.dismiss();
    }
}
