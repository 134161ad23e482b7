/*
 * Wraps a RelativeLayout that holds a date-joined TextView. It is built either directly or through
 * bind, which finds the text view inside a given view. When bind is used, rootView and
 * relativeLayout refer to the same layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evrovan.nnkphbs.sixnine.R;

public final class JoinedDateBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextView dateJoinedText;

    @NonNull
    public final RelativeLayout relativeLayout;

    public JoinedDateBinding(@NonNull RelativeLayout rootView, @NonNull TextView dateJoinedText,
            @NonNull RelativeLayout relativeLayout) {
        this.rootView = rootView;
        this.dateJoinedText = dateJoinedText;
        this.relativeLayout = relativeLayout;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    /**
     * The TextView lookup runs first, so a missing child throws a NullPointerException naming its
     * resource ID. Once the child is found, view is cast to RelativeLayout, and any other root
     * type throws ClassCastException.
     */
    @NonNull
    public static JoinedDateBinding bind(@NonNull View view) {
        TextView dateJoinedText = view.findViewById(R.id.dateJoinedText);
        if (dateJoinedText != null) {
            return new JoinedDateBinding((RelativeLayout) view, dateJoinedText, (RelativeLayout) view);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.dateJoinedText)));
    }
}
