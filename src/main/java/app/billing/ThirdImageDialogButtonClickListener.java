/*
 * Calls the ActionDialog's third listener with the click, then dismisses the dialog stored in its
 * dialog field.
 */
package app.billing;

import android.view.View;

public class ThirdImageDialogButtonClickListener implements View.OnClickListener {

    public final ActionDialog dialog;

    public ThirdImageDialogButtonClickListener(ActionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.thirdListener.onClick(v);
        dialog.dialog.dismiss();
    }
}
