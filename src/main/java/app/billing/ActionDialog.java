package app.billing;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/**
 * Four-button dialog. The caller inflates the layout, wires the buttons through the
 * First..FourthDialogButtonClickListener and stores the created AlertDialog in dialog, which
 * those listeners dismiss after running the matching listener.
 */
public class ActionDialog {

    public Context context;
    public String title;
    public String description;
    public String firstButtonText;
    public String secondButtonText;
    public String thirdButtonText;
    public String fourthButtonText;
    public View.OnClickListener firstListener;
    public View.OnClickListener secondListener;
    public View.OnClickListener thirdListener;
    public View.OnClickListener fourthListener;
    public AlertDialog dialog;

    /**
     * Texts and listeners go in the same order: the first listener belongs to the first button
     * text. All four listeners must be non-null, because each button calls its listener without a
     * check.
     */
    public ActionDialog(Context context, String title, String description, String firstButtonText, String secondButtonText,
                        String thirdButtonText, String fourthButtonText, View.OnClickListener firstListener,
                        View.OnClickListener secondListener, View.OnClickListener thirdListener, View.OnClickListener fourthListener) {
        this.context = context;
        this.title = title;
        this.description = description;
        this.firstButtonText = firstButtonText;
        this.secondButtonText = secondButtonText;
        this.thirdButtonText = thirdButtonText;
        this.fourthButtonText = fourthButtonText;
        this.firstListener = firstListener;
        this.secondListener = secondListener;
        this.thirdListener = thirdListener;
        this.fourthListener = fourthListener;
    }
}
