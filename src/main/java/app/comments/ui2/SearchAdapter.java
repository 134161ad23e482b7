/*
 * Binds a list of user profiles to search result rows. Each row shows the username, full name and
 * photo, and on tap it saves the username as a search query and opens that user's profile. A
 * one-time database read asks whether the user is verified. The verified badge's tag holds the
 * user ID the row was last bound to, and the asynchronous reply checks it before showing the
 * badge, so a recycled row never gets a badge meant for its previous user.
 */
package app.comments.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.media.util.MediaUtils;
import app.model.UserProfile;
import app.search.SearchFragment;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Home;
import com.evrovan.media.odomamedia.Search.UserSearchProfileActivity;
import com.evrovan.media.odomamedia.UtilActivity;
import com.evrovan.nnkphbs.sixnine.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.UserViewHolder> {

    /**
     * Used for inflating rows, loading images, saving the search query and starting the profile
     * activity.
     */
    public Context context;
    /**
     * The caller's list is kept as given, not copied; binding and getItemCount read it by position
     * every time.
     */
    public List<UserProfile> users;
    /**
     * Passed to the navigation step after each profile launch.
     */
    public Activity activity;


    public SearchAdapter(Context context, List<UserProfile> users, Activity activity) {
        this.context = context;
        this.users = users;
        this.activity = activity;
    }

    @NonNull
    @Override
    public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.user_search_items, parent, false);
        return new UserViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull UserViewHolder holder, int position) {
        // A row whose user ID is null gets no text, photo, click handler or badge lookup; what a
        // recycled row showed before is cleared.
        final UserProfile user = users.get(position);
        // The badge stays hidden unless the lookup below finds this row's user verified.
        holder.verifiedBadge.setVisibility(View.GONE);
        // The tag is set before the null check, so a row bound to a null ID carries a null tag and
        // no earlier pending reply can match it.
        holder.verifiedBadge.setTag(user.getUserID());

        if (user.getUserID() != null) {

            holder.userName.setText(user.getUsername());
            holder.fullName.setText(user.getFullName());

            // Load the profile photo
            MediaUtils.loadImageSafely(context, new ProfilePhotoTarget(user, holder));

            // A fresh listener is attached on every bind, replacing the one left from the row's
            // previous user.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        SearchFragment.saveSearchQuery(
                                user.getUsername(),
                                context
                        );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // This is the same launch as ProfileClickListener: the user ID travels under
                    // the "SearchedUserid" extra.
                    Intent i = new Intent(context, UserSearchProfileActivity.class);
                    i.putExtra("SearchedUserid", user.getUserID());
                    context.startActivity(i);
                    UtilActivity.onNavigation(activity);
                }
            });

            // Display verfied badge if user is verified
            Home.appRef()
                    .child("verifiedusers")
                    .child(user.getUserID())
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            // A reply for a user the row no longer shows is dropped. A missing node
                            // or a cancelled read leaves the badge hidden.
                            if (dataSnapshot.exists() && user.getUserID().equals(holder.verifiedBadge.getTag())) {
                                holder.verifiedBadge.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {

                        }
                    });

        } else {
            holder.userName.setText(null);
            holder.fullName.setText(null);
            // The avatar is set to the default picture directly, because no image request runs for
            // this row.
            holder.avatar.setImageResource(R.drawable.default_profile_pic);
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return users.size();
    }


    /**
     * Holds the row's views, looked up once when the row is inflated so that binding does not
     * search the view tree again.
     */
    public class UserViewHolder extends RecyclerView.ViewHolder {

        public TextView userName;
        public TextView fullName;
        public CircleImageView avatar;
        public ImageView verifiedBadge;


        public UserViewHolder(@NonNull View itemView) {
            super(itemView);

            userName = itemView.findViewById(R.id.userName);
            fullName = itemView.findViewById(R.id.fullName);
            avatar = itemView.findViewById(R.id.user_img);
            verifiedBadge = itemView.findViewById(R.id.verified);
            ImageView ultraUserBadge = itemView.findViewById(R.id.ultrauser);
        }
    }


}
