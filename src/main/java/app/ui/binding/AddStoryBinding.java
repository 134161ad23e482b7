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
    public final ImageButton imageButton;

    @NonNull
    public final ShapeableImageView imageView;

    @NonNull
    public final Button button;

    @NonNull
    public final Button secondButton;

    /**
     * The first RelativeLayout becomes the root. The image is typed ShapeableImageView, and button
     * and button2 map to button and secondButton in that order.
     */
    public AddStoryBinding(@NonNull RelativeLayout relativeLayout, @NonNull ImageButton imageButton,
            @NonNull ShapeableImageView shapeableImageView, @NonNull RelativeLayout relativeLayout2,
            @NonNull Button button, @NonNull Toolbar toolbar, @NonNull Button button2) {
        this.rootView = relativeLayout;
        this.imageButton = imageButton;
        this.imageView = shapeableImageView;
        this.button = button;
        this.secondButton = button2;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
