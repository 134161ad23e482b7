package app.billing;

import android.view.View;

/**
 * The fourth listener runs first, and the dialog is dismissed only after it returns.
 */
public class FourthImageDialogButtonClickListener implements android.view.View.OnClickListener {

    public final ActionDialog2 dialog;

    public FourthImageDialogButtonClickListener(ActionDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.fourthListener.onClick(v);
        dialog.dialog.dismiss();
    }
}
