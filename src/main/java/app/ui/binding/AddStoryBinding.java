package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binds the add-story screen: one image and two buttons. It has no factory method, so the caller building
 * it owns the non-null contract.
 */
public final class AddStoryBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final ShapeableImageView previewImage;

    @NonNull
    public final Button addButton;

    @NonNull
    public final Button cancelButton;

    /**
     * The first RelativeLayout becomes the root. The image is typed ShapeableImageView, and addButton
     * comes before cancelButton.
     */
    public AddStoryBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton closeButton,
            @NonNull ShapeableImageView previewImage, @NonNull RelativeLayout buttonBar,
            @NonNull Button addButton, @NonNull Toolbar toolbar, @NonNull Button cancelButton) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.previewImage = previewImage;
        this.addButton = addButton;
        this.cancelButton = cancelButton;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
