package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Edit-profile binding with seven text input fields. textInputEditTextN becomes the Nth of them
 * (textInput, secondTextInput, thirdTextInput and so on).
 */
public final class EditProfileBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextInputEditText textInput;

    @NonNull
    public final TextInputEditText secondTextInput;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextInputEditText thirdTextInput;

    @NonNull
    public final ImageButton imageButton;

    @NonNull
    public final Button button;

    @NonNull
    public final TextInputEditText fourthTextInput;

    @NonNull
    public final ImageButton secondImageButton;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextInputEditText fifthTextInput;

    @NonNull
    public final TextInputEditText sixthTextInput;

    @NonNull
    public final CircleImageView circleImageView;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final LinearLayout secondLinearLayout;

    @NonNull
    public final TextInputEditText seventhTextInput;

    /**
     * Arguments mostly alternate between a TextInputLayout and its TextInputEditText. Inserting a
     * field means shifting every later pair at each call site, and a misplaced pair still
     * compiles.
     */
    public EditProfileBinding(@NonNull RelativeLayout relativeLayout,
            @NonNull TextInputLayout textInputLayout, @NonNull TextInputEditText textInputEditText,
            @NonNull TextInputLayout textInputLayout2, @NonNull TextInputEditText textInputEditText2,
            @NonNull ProgressBar progressBar, @NonNull TextView textView,
            @NonNull TextInputLayout textInputLayout3, @NonNull TextInputEditText textInputEditText3,
            @NonNull ImageButton imageButton, @NonNull Toolbar toolbar, @NonNull Button button,
            @NonNull TextInputLayout textInputLayout4, @NonNull TextInputEditText textInputEditText4,
            @NonNull LinearLayout linearLayout, @NonNull ImageButton imageButton2,
            @NonNull ScrollView scrollView, @NonNull TextInputLayout textInputLayout5,
            @NonNull TextInputEditText textInputEditText5, @NonNull TextInputLayout textInputLayout6,
            @NonNull TextInputEditText textInputEditText6, @NonNull CircleImageView circleImageView,
            @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3,
            @NonNull TextInputLayout textInputLayout7, @NonNull TextInputEditText textInputEditText7) {
        this.rootView = relativeLayout;
        this.textInput = textInputEditText;
        this.secondTextInput = textInputEditText2;
        this.progressBar = progressBar;
        this.thirdTextInput = textInputEditText3;
        this.imageButton = imageButton;
        this.button = button;
        this.fourthTextInput = textInputEditText4;
        this.secondImageButton = imageButton2;
        this.scrollView = scrollView;
        this.fifthTextInput = textInputEditText5;
        this.sixthTextInput = textInputEditText6;
        this.circleImageView = circleImageView;
        // The linearLayout field is linearLayout2 and secondLinearLayout is linearLayout3, not the
        // first and second LinearLayout arguments.
        this.linearLayout = linearLayout2;
        this.secondLinearLayout = linearLayout3;
        this.seventhTextInput = textInputEditText7;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
