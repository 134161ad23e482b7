/*
 * Binds a panel of eight emoji ImageViews, either directly through the constructor or through
 * bind, which looks up each view by resource ID under a given root and fails fast when one is
 * absent. bind checks the IDs in order from emoji1 to emoji8, then casts the root to LinearLayout
 * before building the binding. The resulting object only wraps views that already exist and
 * inflates nothing itself.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evrovan.nnkphbs.sixnine.R;

/**
 * View binding for the emoji panel: a LinearLayout holding eight emoji ImageViews.
 */
public final class EmojiPanelBinding implements ViewBinding {
    
    @NonNull
    public final LinearLayout rootView;
    
    // UI component references with @NonNull annotations for null safety
    @NonNull
    public final ImageView emoji1;
    @NonNull
    public final ImageView emoji2;
    @NonNull
    public final ImageView emoji3;
    @NonNull
    public final ImageView emoji4;
    @NonNull
    public final ImageView emoji5;
    @NonNull
    public final ImageView emoji6;
    @NonNull
    public final ImageView emoji7;
    @NonNull
    public final ImageView emoji8;

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    public EmojiPanelBinding(@NonNull LinearLayout rootView,
                             @NonNull ImageView emoji1,
                             @NonNull ImageView emoji2,
                             @NonNull ImageView emoji3,
                             @NonNull ImageView emoji4,
                             @NonNull ImageView emoji5,
                             @NonNull ImageView emoji6,
                             @NonNull ImageView emoji7,
                             @NonNull ImageView emoji8) {
        this.rootView = rootView;
        this.emoji1 = emoji1;
        this.emoji2 = emoji2;
        this.emoji3 = emoji3;
        this.emoji4 = emoji4;
        this.emoji5 = emoji5;
        this.emoji6 = emoji6;
        this.emoji7 = emoji7;
        this.emoji8 = emoji8;
    }

    /**
     * Binds an existing view to create an EmojiPanelBinding.
     * 
     * @param rootView The root view of the emoji panel layout
     * @return A new EmojiPanelBinding with all fields bound
     * @throws NullPointerException if any required view ID is missing
     */
    @NonNull
    public static EmojiPanelBinding bind(@NonNull View rootView) {
        
        // findViewById searches rootView and its descendants and returns null when no view carries
        // the ID. Its generic result is cast to ImageView on assignment, so a view of another type
        // with this ID throws ClassCastException here rather than reaching the null check.
        ImageView emoji1 = rootView.findViewById(R.id.emoji1);
        if (emoji1 == null) {
            // getResourceName turns the numeric ID into its package:type/entry name, so the
            // message points to the layout entry that is missing.
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.emoji1));
        }
        
        // The checks run one at a time. If both emoji3 and emoji7 are missing, only emoji3 is
        // reported, and emoji7 shows up only after emoji3 is fixed.
        ImageView emoji2 = rootView.findViewById(R.id.emoji2);
        if (emoji2 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.emoji2));
        }
        
        ImageView emoji3 = rootView.findViewById(R.id.emoji3);
        if (emoji3 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.emoji3));
        }
        
        ImageView emoji4 = rootView.findViewById(R.id.emoji4);
        if (emoji4 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.emoji4));
        }
        
        ImageView emoji5 = rootView.findViewById(R.id.emoji5);
        if (emoji5 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.emoji5));
        }
        
        ImageView emoji6 = rootView.findViewById(R.id.emoji6);
        if (emoji6 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.emoji6));
        }
        
        ImageView emoji7 = rootView.findViewById(R.id.emoji7);
        if (emoji7 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.emoji7));
        }
        
        ImageView emoji8 = rootView.findViewById(R.id.emoji8);
        if (emoji8 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.emoji8));
        }
        
        // The cast throws ClassCastException when the root is not a LinearLayout, and it is
        // reached only after all eight lookups have passed.
        return new EmojiPanelBinding((LinearLayout) rootView,
                                   emoji1, emoji2, emoji3, emoji4,
                                   emoji5, emoji6, emoji7, emoji8);
    }
}
