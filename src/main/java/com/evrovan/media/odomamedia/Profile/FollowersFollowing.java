/*
 * Shows a list of user profiles for one user's followers or followed accounts. onCreate reads the
 * intent extras, sets up an empty list and adapter, and reads either Followers/<id> or
 * Following/<id> once through the matching data listener. loadUsers then resets the list and
 * starts one profile read per id, and each FollowerProfileListener carries its position in ids.
 */
package com.evrovan.media.odomamedia.Profile;

import com.evrovan.media.odomamedia.UtilActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.comments.ui.FollowerProfileListener;
import app.comments.ui.FollowersDataListener;
import app.comments.ui.FollowingDataListener;
import app.comments.ui2.UserListAdapter;
import app.model.UserProfile;
import app.ui.binding.RecyclerHeaderBinding;

import com.evrovan.media.odomamedia.Home;
import com.evrovan.nnkphbs.sixnine.R;

import java.util.ArrayList;

/**
 * The followers or the followed users of the user in the "id" extra. "title" names the list (the
 * followers title selects Followers/<id>, anything else Following/<id>), "number" is the count
 * shown beside it. A row opens that user's profile.
 */
public class FollowersFollowing extends AppCompatActivity {

    public RecyclerHeaderBinding binding;
    /**
     * ids holds the user ids to load, in list order; users holds the profiles read for them and is
     * the list given to the adapter.
     */
    public ArrayList<String> ids;
    public ArrayList<UserProfile> users;
    public UserListAdapter adapter;
    public String userId;

    /**
     * Reads the profile of every id; each FollowerProfileListener adds its user and the one for
     * the last position refreshes the list.
     */
    public static void loadUsers(FollowersFollowing following) {
        // Clearing and notifying first removes rows from any earlier load before new reads start,
        // so a second call does not duplicate users.
        following.users.clear();
        following.adapter.notifyDataSetChanged();

        // With no ids there is nothing to read, so the spinner is hidden here and the list stays
        // empty.
        if (following.ids.isEmpty()) {
            following.binding.progressBar.setVisibility(View.GONE);
            return;
        }
        following.binding.progressBar.setVisibility(View.VISIBLE);
        // The reads run in parallel and may return in any order. Passing i tells each listener its
        // position; for example, with three ids the listener for i = 2 is the one for the last
        // position.
        for (int i = 0; i < following.ids.size(); i++) {
            Home.appRef().child("Users").child(following.ids.get(i))
                    .addListenerForSingleValueEvent(new FollowerProfileListener(following, i));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = getLayoutInflater().inflate(R.layout.activity_followers_following, null);
        RecyclerView recyclerView = UtilActivity.requireView(view, R.id.follow_list);
        ProgressBar progressBar = UtilActivity.requireView(view, R.id.follow_progress);
        ImageButton backButton = UtilActivity.requireView(view, R.id.follow_back);
        LinearLayout titleLayout = UtilActivity.requireView(view, R.id.follow_title_layout);
        TextView titleText = UtilActivity.requireView(view, R.id.follow_title);
        TextView numberText = UtilActivity.requireView(view, R.id.follow_number);
        Toolbar toolbar = UtilActivity.requireView(view, R.id.follow_toolbar);

        binding = new RecyclerHeaderBinding((RelativeLayout) view, recyclerView, progressBar, backButton,
                titleLayout, titleText, numberText, toolbar);
        setContentView(binding.getRoot());

        // Missing extras come back as null: a null title or number leaves its text empty, and a
        // null id stops before any read.
        userId = getIntent().getStringExtra("id");
        String title = getIntent().getStringExtra("title");
        String number = getIntent().getStringExtra("number");

        binding.titleText.setText(title);
        binding.subtitleText.setText(number);
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ids = new ArrayList<>();
        users = new ArrayList<>();
        // The adapter and layout manager are set before the id check, so the list exists even when
        // nothing is loaded.
        adapter = new UserListAdapter(this, users, this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);

        if (userId == null) {
            binding.progressBar.setVisibility(View.GONE);
            return;
        }

        // The choice rests on the title text alone: only a title equal to the followers string
        // reads Followers/<id>. Any other title, including null, reads Following/<id>.
        if (getString(R.string.followers).equals(title)) {
            Home.appRef().child("Followers").child(userId).addListenerForSingleValueEvent(new FollowersDataListener(this));
        } else {
            Home.appRef().child("Following").child(userId).addListenerForSingleValueEvent(new FollowingDataListener(this));
        }
    }
}
