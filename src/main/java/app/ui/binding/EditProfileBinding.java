/*
 * Gives direct access to the edit-profile screen's views, so calling code can read and fill them
 * without looking each one up. The constructor receives twenty-six views and stores sixteen of
 * them, root included: the seven TextInputEditText inputs, the photo and its change button, the
 * back and save buttons, the progress bar, the scroll view and two LinearLayouts. No factory
 * method exists in this class, so whoever constructs it must supply every view in parameter order.
 * getRoot returns the RelativeLayout root.
 */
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
 * Edit-profile binding with seven text input fields: full name, bio, and the YouTube, Instagram,
 * TikTok, Twitter and website links.
 */
public final class EditProfileBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextInputEditText fullNameInput;

    @NonNull
    public final TextInputEditText bioInput;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextInputEditText youtubeInput;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final Button saveButton;

    @NonNull
    public final TextInputEditText instagramInput;

    @NonNull
    public final ImageButton changePhotoButton;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextInputEditText tiktokInput;

    @NonNull
    public final TextInputEditText twitterInput;

    @NonNull
    public final CircleImageView photo;

    @NonNull
    public final LinearLayout photoContainer;

    @NonNull
    public final LinearLayout fieldsLayout;

    @NonNull
    public final TextInputEditText websiteInput;

    /**
     * Each text field arrives as a TextInputLayout followed by its TextInputEditText. Only the
     * inner edit text is stored, so the outer layouts, where hints and error text live, are not
     * reachable through this binding. titleText, toolbar and formLayout are dropped too. Seven
     * arguments are TextInputEditText and two are ImageButton, so swapping two arguments of the
     * same type still compiles but binds the wrong field.
     */
    public EditProfileBinding(@NonNull RelativeLayout rootView,
            @NonNull TextInputLayout fullNameLayout, @NonNull TextInputEditText fullNameInput,
            @NonNull TextInputLayout bioLayout, @NonNull TextInputEditText bioInput,
            @NonNull ProgressBar progressBar, @NonNull TextView titleText,
            @NonNull TextInputLayout youtubeLayout, @NonNull TextInputEditText youtubeInput,
            @NonNull ImageButton backButton, @NonNull Toolbar toolbar, @NonNull Button saveButton,
            @NonNull TextInputLayout instagramLayout, @NonNull TextInputEditText instagramInput,
            @NonNull LinearLayout formLayout, @NonNull ImageButton changePhotoButton,
            @NonNull ScrollView scrollView, @NonNull TextInputLayout tiktokLayout,
            @NonNull TextInputEditText tiktokInput, @NonNull TextInputLayout twitterLayout,
            @NonNull TextInputEditText twitterInput, @NonNull CircleImageView photo,
            @NonNull LinearLayout photoContainer, @NonNull LinearLayout fieldsLayout,
            @NonNull TextInputLayout websiteLayout, @NonNull TextInputEditText websiteInput) {
        this.rootView = rootView;
        this.fullNameInput = fullNameInput;
        this.bioInput = bioInput;
        this.progressBar = progressBar;
        this.youtubeInput = youtubeInput;
        this.backButton = backButton;
        this.saveButton = saveButton;
        this.instagramInput = instagramInput;
        this.changePhotoButton = changePhotoButton;
        this.scrollView = scrollView;
        this.tiktokInput = tiktokInput;
        this.twitterInput = twitterInput;
        this.photo = photo;
        // photoContainer and fieldsLayout are the second and third LinearLayout arguments, not
        // formLayout, the first.
        this.photoContainer = photoContainer;
        this.fieldsLayout = fieldsLayout;
        this.websiteInput = websiteInput;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
