/*
 * Exposes a one-field form's back button, text input with its wrapper layout, and a second image
 * button as final fields. The constructor sets each field once, and getRoot returns the outer
 * RelativeLayout.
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
 * View binding for a form with a single text input and two image buttons.
 */
public final class SettingsFormBinding implements ViewBinding {
    
    @NonNull
    public final RelativeLayout rootView;
    
    @NonNull
    public final ImageButton backButton;
    /**
     * searchInput holds the typed text, and searchLayout is its wrapper, where hints and error
     * text are set.
     */
    @NonNull
    public final TextInputEditText searchInput;
    @NonNull
    public final TextInputLayout searchLayout;
    @NonNull
    public final ImageButton clearButton;

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Arguments are positional. backButton and clearButton are both ImageButtons, and headerText
     * and titleText are both TextViews, so a swapped pair compiles and wires fields to the wrong
     * views.
     */
    public SettingsFormBinding(@NonNull RelativeLayout rootView,
                               @NonNull ProgressBar progressBar,
                               @NonNull TextView headerText,
                               @NonNull ImageButton backButton,
                               @NonNull Toolbar toolbar,
                               @NonNull TextView titleText,
                               @NonNull LinearLayout formLayout,
                               @NonNull TextInputEditText searchInput,
                               @NonNull TextInputLayout searchLayout,
                               @NonNull ImageButton clearButton,
                               @NonNull LinearLayout footerLayout) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.searchInput = searchInput;
        this.searchLayout = searchLayout;
        this.clearButton = clearButton;
    }
}
