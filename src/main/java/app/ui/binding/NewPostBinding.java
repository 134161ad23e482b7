/*
 * Keeps final, typed references to the views of the screen for writing a post, so callers touch
 * fields instead of looking views up. The constructor stores each argument once, and getRoot
 * returns the RelativeLayout given first. Nothing is checked, so a null passed in despite @NonNull
 * only surfaces when that field is used.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the views of the activity_post layout (writing a new post). It has no factory method;
 * PostActivity builds it from the views it looked up.
 */
public final class NewPostBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final Button postButton;

    @NonNull
    public final CircleImageView authorPhoto;

    @NonNull
    public final TextView authorName;

    @NonNull
    public final EditText captionInput;

    @NonNull
    public final EditText locationInput;

    /**
     * A plain ImageView, unlike authorPhoto, which is a CircleImageView drawn cropped to a circle.
     */
    @NonNull
    public final ImageView postImage;

    @NonNull
    public final ImageButton addImageButton;

    /**
     * Arguments are positional; captionInput comes before locationInput.
     */
    public NewPostBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton closeButton,
            @NonNull Button postButton, @NonNull CircleImageView authorPhoto,
            @NonNull TextView authorName, @NonNull EditText captionInput,
            @NonNull EditText locationInput, @NonNull ImageView postImage,
            @NonNull ImageButton addImageButton) {
        // closeButton and addImageButton are both ImageButtons, and captionInput and locationInput
        // are both EditTexts. The compiler therefore cannot catch a swap within either pair; the
        // wrong view would simply be stored.
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.postButton = postButton;
        this.authorPhoto = authorPhoto;
        this.authorName = authorName;
        this.captionInput = captionInput;
        this.locationInput = locationInput;
        this.postImage = postImage;
        this.addImageButton = addImageButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
