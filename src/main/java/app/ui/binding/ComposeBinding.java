/*
 * Keeps direct references to a layout that holds two EditText fields, an ImageButton and a
 * ProgressBar, exposed through the ViewBinding interface. The class has no bind or inflate method,
 * so the code that creates it must find every view itself and pass all sixteen in parameter order.
 * Only eight are stored, and getRoot returns the first RelativeLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class ComposeBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final ImageButton imageButton;

    @NonNull
    public final EditText editText;

    @NonNull
    public final LinearLayout secondLinearLayout;

    @NonNull
    public final EditText secondEditText;

    @NonNull
    public final LinearLayout thirdLinearLayout;

    /**
     * Several arguments share a type, so they are matched only by position. linearLayout stores
     * the second LinearLayout argument, secondLinearLayout the fourth and thirdLinearLayout the
     * fifth. The first and third LinearLayout, the TextView, the TableRow, the second
     * RelativeLayout, the Toolbar and both CardViews are taken but not kept.
     */
    public ComposeBinding(@NonNull RelativeLayout relativeLayout, @NonNull ProgressBar progressBar,
            @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2,
            @NonNull ImageButton imageButton, @NonNull TextView textView, @NonNull TableRow tableRow,
            @NonNull LinearLayout linearLayout3, @NonNull RelativeLayout relativeLayout2,
            @NonNull EditText editText, @NonNull Toolbar toolbar, @NonNull LinearLayout linearLayout4,
            @NonNull EditText editText2, @NonNull CardView cardView, @NonNull CardView cardView2,
            @NonNull LinearLayout linearLayout5) {
        this.rootView = relativeLayout;
        this.progressBar = progressBar;
        this.linearLayout = linearLayout2;
        this.imageButton = imageButton;
        this.editText = editText;
        this.secondLinearLayout = linearLayout4;
        this.secondEditText = editText2;
        this.thirdLinearLayout = linearLayout5;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

}
