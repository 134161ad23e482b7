/*
 * Holds typed references to a form's confirm button, title, back button and two input pairs. Each
 * pair is a TextInputEditText for the text plus the TextInputLayout that wraps it. The constructor
 * sets all fields once, and getRoot returns the outer RelativeLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding for a form with two text inputs and a confirm button.
 */
public final class LoginFormBinding implements ViewBinding {
    
    @NonNull
    public final RelativeLayout rootView;
    
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageButton backButton;
    /**
     * emailInput holds the editable text, while emailLayout is the wrapper on which hints and
     * error messages are set. The password fields split the same way.
     */
    @NonNull
    public final TextInputEditText emailInput;
    @NonNull
    public final TextInputLayout emailLayout;
    @NonNull
    public final TextInputEditText passwordInput;
    @NonNull
    public final TextInputLayout passwordLayout;

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Arguments are positional and alternate input, layout, input, layout. emailInput and
     * passwordInput share a type, as do emailLayout and passwordLayout, so swapping either pair
     * compiles and sends each field to the other box.
     */
    public LoginFormBinding(@NonNull RelativeLayout rootView,
                               @NonNull Button confirmButton,
                               @NonNull TextView titleText,
                               @NonNull Toolbar toolbar,
                               @NonNull ImageButton backButton,
                               @NonNull LinearLayout formLayout,
                               @NonNull TextInputEditText emailInput,
                               @NonNull TextInputLayout emailLayout,
                               @NonNull TextInputEditText passwordInput,
                               @NonNull TextInputLayout passwordLayout,
                               @NonNull LinearLayout footerLayout) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.titleText = titleText;
        this.backButton = backButton;
        this.emailInput = emailInput;
        this.emailLayout = emailLayout;
        this.passwordInput = passwordInput;
        this.passwordLayout = passwordLayout;
    }
}
