/*
 * Collects a three-field form's back button, title, TextInputEditText fields with their
 * TextInputLayout wrappers, and an image submit button into final fields. The constructor sets
 * each field once, and getRoot returns the outer RelativeLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding for a form with three text inputs and a submit button.
 */
public final class RegisterFormBinding implements ViewBinding {
    
    @NonNull
    public final RelativeLayout rootView;
    
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final TextView titleText;
    /**
     * The name and email fields come as two inputs followed by their two layouts rather than as
     * input and layout pairs, while the password comes as a pair. The argument list follows the
     * same order.
     */
    @NonNull
    public final TextInputEditText nameInput;
    @NonNull
    public final TextInputEditText emailInput;
    @NonNull
    public final TextInputLayout nameLayout;
    @NonNull
    public final TextInputLayout emailLayout;
    @NonNull
    public final TextInputEditText passwordInput;
    @NonNull
    public final TextInputLayout passwordLayout;
    /**
     * submitButton is an ImageButton, not a Button, just like backButton, so the two are easy to
     * confuse at the call site.
     */
    @NonNull
    public final ImageButton submitButton;

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Takes fifteen views in a fixed order. nameInput and emailInput sit side by side with the
     * same type, as do nameLayout and emailLayout, and headerText and titleText are both
     * TextViews. Any swap among these compiles and silently rebinds a field.
     */
    public RegisterFormBinding(@NonNull RelativeLayout rootView,
                               @NonNull ProgressBar progressBar,
                               @NonNull TextView headerText,
                               @NonNull ImageButton backButton,
                               @NonNull Toolbar toolbar,
                               @NonNull TextView titleText,
                               @NonNull LinearLayout formLayout,
                               @NonNull TextInputEditText nameInput,
                               @NonNull TextInputEditText emailInput,
                               @NonNull TextInputLayout nameLayout,
                               @NonNull TextInputLayout emailLayout,
                               @NonNull TextInputEditText passwordInput,
                               @NonNull TextInputLayout passwordLayout,
                               @NonNull ImageButton submitButton,
                               @NonNull LinearLayout footerLayout) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.titleText = titleText;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.nameLayout = nameLayout;
        this.emailLayout = emailLayout;
        this.passwordInput = passwordInput;
        this.passwordLayout = passwordLayout;
        this.submitButton = submitButton;
    }
}
