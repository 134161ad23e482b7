package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * List screen binding with a header. It has no factory, so the constructor caller supplies every
 * view non-null.
 */
public final class RecyclerHeaderBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ImageButton imageButton;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView secondTextView;

    /**
     * textView and textView2 map to textView and secondTextView in that order. The Toolbar comes
     * last here, unlike in the other bindings.
     */
    public RecyclerHeaderBinding(@NonNull RelativeLayout relativeLayout, @NonNull RecyclerView recyclerView,
            @NonNull ProgressBar progressBar, @NonNull ImageButton imageButton,
            @NonNull LinearLayout linearLayout, @NonNull TextView textView,
            @NonNull TextView textView2, @NonNull Toolbar toolbar) {
        this.rootView = relativeLayout;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
        this.imageButton = imageButton;
        this.textView = textView;
        this.secondTextView = textView2;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

}
