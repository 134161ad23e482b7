package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for a screen with two lists and several buttons.
 */
public final class ListScreenBinding implements ViewBinding {
    
    @NonNull
    public final LinearLayout rootView;
    
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final TextView gameNameText;
    @NonNull
    public final Button aiPlayGameButton;
    @NonNull
    public final LinearLayout bioWrapper;
    @NonNull
    public final ImageButton backButton;
    /**
     * highscoreList and reputationList are both RecyclerViews, so code attaching adapters must pick
     * the field by name; the type gives no check.
     */
    @NonNull
    public final RecyclerView highscoreList;
    @NonNull
    public final Button moreInfoButton;
    @NonNull
    public final Button playGameButton;
    @NonNull
    public final RecyclerView reputationList;

    /**
     * Returns rootView itself, the outer LinearLayout, not a child such as mainLayout.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Takes 28 views in a fixed order. Many neighbours share a type: TextViews, LinearLayouts,
     * TableRows, and the Buttons moreInfoButton and playGameButton. A reordered argument compiles
     * and silently wires a field to the wrong view, so keep every call site in exactly this order.
     */
    public ListScreenBinding(@NonNull LinearLayout rootView,
                             @NonNull LinearLayout mainLayout,
                             @NonNull TextView headerText,
                             @NonNull TextView headerSubtext,
                             @NonNull TextView descriptionText,
                             @NonNull TextView infoText,
                             @NonNull LinearLayout titleLayout,
                             @NonNull TextView gameNameText,
                             @NonNull Toolbar toolbar,
                             @NonNull ImageView logoImage,
                             @NonNull Button aiPlayGameButton,
                             @NonNull LinearLayout firstRowLayout,
                             @NonNull LinearLayout secondRowLayout,
                             @NonNull LinearLayout bioWrapper,
                             @NonNull TableRow firstRow,
                             @NonNull TableRow secondRow,
                             @NonNull ImageButton backButton,
                             @NonNull RecyclerView highscoreList,
                             @NonNull TableRow thirdRow,
                             @NonNull TableRow fourthRow,
                             @NonNull LinearLayout buttonLayout,
                             @NonNull Button moreInfoButton,
                             @NonNull Button playGameButton,
                             @NonNull LinearLayout historyLayout,
                             @NonNull RecyclerView reputationList,
                             @NonNull LinearLayout footerLayout,
                             @NonNull LinearLayout emptyLayout,
                             @NonNull LinearLayout bottomLayout) {
        this.rootView = rootView;
        this.descriptionText = descriptionText;
        this.gameNameText = gameNameText;
        this.aiPlayGameButton = aiPlayGameButton;
        this.bioWrapper = bioWrapper;
        this.backButton = backButton;
        this.highscoreList = highscoreList;
        this.moreInfoButton = moreInfoButton;
        this.playGameButton = playGameButton;
        this.reputationList = reputationList;
    }
}
