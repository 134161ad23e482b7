/*
 * Exposes a form layout's title, back button, submit button and two text input wrappers as final
 * fields, each set once by the constructor, with getRoot returning the outer RelativeLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding for a form layout with a title, an image button, a button
 * and two text input layouts.
 */
public final class FormDialogBinding implements ViewBinding {
    
    @NonNull
    public final RelativeLayout rootView;
    
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final Button submitButton;
    /**
     * These are TextInputLayout wrappers, not the editable fields. The typed text is reached
     * through each layout's getEditText, which returns null when the layout holds no EditText.
     */
    @NonNull
    public final TextInputLayout firstInputLayout;
    @NonNull
    public final TextInputLayout secondInputLayout;

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Arguments are positional. firstInputLayout and secondInputLayout sit side by side with the
     * same type, and rootView and contentLayout are both RelativeLayouts, so swapping either pair
     * compiles and rebinds the fields silently.
     */
    public FormDialogBinding(@NonNull RelativeLayout rootView,
                             @NonNull TextView titleText,
                             @NonNull ImageButton backButton,
                             @NonNull RelativeLayout contentLayout,
                             @NonNull LinearProgressIndicator progressIndicator,
                             @NonNull Button submitButton,
                             @NonNull TextInputLayout firstInputLayout,
                             @NonNull TextInputLayout secondInputLayout,
                             @NonNull LinearLayout formLayout,
                             @NonNull ScrollView scrollView,
                             @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.backButton = backButton;
        this.submitButton = submitButton;
        this.firstInputLayout = firstInputLayout;
        this.secondInputLayout = secondInputLayout;
    }
}
