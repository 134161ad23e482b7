/*
 * Click handler that shows a custom dialog stating how many posts a user has. The number comes
 * from the text of a count TextView and decides between singular and plural wording. The dialog it
 * creates is kept in a field so the layout's okay button can dismiss it.
 */
package app.photo.actions;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.UserProfile;

import com.evrovan.nnkphbs.sixnine.R;

public final class PostCountDialog implements View.OnClickListener {
    public final Context context;
    public final TextView amountOfPostsView;
    public final UserProfile user;
    /**
     * Null until the first click; each click replaces it with a new dialog.
     */
    public AlertDialog dialog;

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.amount_of_posts, null);
        TextView descriptionText = layout.findViewById(R.id.amountofposts_desc_text);
        ImageView image = layout.findViewById(R.id.amountofposts_img);
        TextView okayButton = layout.findViewById(R.id.amountofposts_okaybutton);

        // Stays 0 if the text does not parse, e.g. "1.2k" or an empty view falls back to the
        // plural form.
        int amount = 0;
        try {
            amount = Integer.valueOf(this.amountOfPostsView.getText().toString().trim());
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        String posts = context.getString(R.string.posts_small);
        if (amount == 1) {
            // Singular wording only for exactly 1; 0 and every other value use the plural.
            posts = context.getString(R.string.posts_small_ONE);
        }

        // With no user nothing is shown, though the layout is still inflated.
        if (this.user != null) {
            descriptionText.setText("@" + this.user.getUsername() + " " + context.getString(R.string.ThisUserHasTotalOf)
                    + " " + this.amountOfPostsView.getText().toString() + " " + posts);
            okayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Dismisses the dialog created in this same onClick run.
                    dialog.dismiss();
                }
            });
            builder.setView(layout);
            this.dialog = builder.create();
            // A transparent window lets the inflated layout supply its own background.
            this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.dialog.show();
        }
    }

    public PostCountDialog(Context context, TextView amountOfPostsView, UserProfile user) {
        this.context = context;
        this.amountOfPostsView = amountOfPostsView;
        this.user = user;
        this.dialog = null;
    }
}
