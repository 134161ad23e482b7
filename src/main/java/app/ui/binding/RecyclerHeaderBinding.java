/*
 * Gives a list screen direct access to its RecyclerView, progress bar, back button and two header
 * text views. getRoot returns the outer RelativeLayout. Of the eight constructor arguments,
 * headerLayout and toolbar are not stored.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerHeaderBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Stored exactly as passed. Nothing here sets an adapter or layout manager, so the caller must
     * configure both before the list can show items.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * titleText comes before subtitleText. The Toolbar comes last here, unlike in the other
     * bindings.
     */
    public RecyclerHeaderBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView recyclerView,
            @NonNull ProgressBar progressBar, @NonNull ImageButton backButton,
            @NonNull LinearLayout headerLayout, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
        this.backButton = backButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

}
