package com.evrovan.media.odomamedia.Stories;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.comments.ui2.PostAdapter;
import app.media.util.MediaUtils;
import app.model.Story;
import app.story.OpenSearchProfileClickListener;
import app.story.StoriesValueListener;
import app.story.StoryReplyClickListener;
import app.story.StoryFocusChangeListener;
import app.story.StoryImageLoader;
import app.story.StoryListenerAvatarLoader;
import app.ui.binding.StoryBinding;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Home;
import com.evrovan.nnkphbs.sixnine.R;

import java.util.ArrayList;
import java.util.List;

import jp.shts.android.storiesprogressview.StoriesProgressView;

/**
 * Shows the stories of the user given in the "userid" extra, one after another, each for 8 s
 * (StoriesValueListener loads them). Others can reply to the owner; the owner sees the view
 * count. "adapterindex" is the user's position in the story bar, marked seen once the last story
 * has been shown.
 */
public class StoryActivity extends AppCompatActivity implements StoriesProgressView.StoriesListener {

    /**
     * Avatar the stories were opened from (profile header); it gets the seen ring once the last
     * story has been shown.
     */
    public static ImageView openedFromAvatar;
    public static List<String> storyUids = new ArrayList<>();

    public StoryBinding binding;
    public String userId;
    public int adapterIndex;
    public List<Story> stories;
    public int storiesCount;
    public int counter;
    /** Set once the first image is shown and the bars run. */
    public boolean firstShown;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = StoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        userId = getIntent().getStringExtra("userid");
        adapterIndex = getIntent().getIntExtra("adapterindex", -1);
        stories = new ArrayList<>();
        counter = 0;

        // The owner sees how many have viewed the story and may delete it; others may reply.
        boolean own = userId.equals(Home.userId());
        binding.messageWrapperStory.setVisibility(own ? View.GONE : View.VISIBLE);
        binding.viewCountWrapper.setVisibility(own ? View.VISIBLE : View.GONE);
        binding.delete.setVisibility(own || Home.isModerator ? View.VISIBLE : View.GONE);

        Home.appRef().child("Users").child(userId).child("profilePhoto").addListenerForSingleValueEvent(new StoryValueListener(this));
        Home.appRef().child("Users").child(userId).child("username").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    binding.username.setText(snapshot.getValue().toString());
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });

        binding.nameEtcWrapperStory.setOnClickListener(new OpenSearchProfileClickListener(this));
        // A tap on the picture moves on to the next story.
        binding.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.storiesProgressView.skip();
            }
        });
        binding.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (counter < stories.size()) {
                    Story story = stories.get(counter);
                    Home.appRef().child("Story").child(userId).child(story.getStoryid()).removeValue();
                }
                close();
            }
        });
        binding.storyTextSend.setOnFocusChangeListener(new StoryFocusChangeListener(this));
        binding.getRoot().findViewById(R.id.Story_btn_send).setOnClickListener(new StoryReplyClickListener(this));

        Home.appRef().child("Story").child(userId).addListenerForSingleValueEvent(new StoriesValueListener(this));
    }

    /**
     * Shows story: its time, its picture (StoryImageLoader, which starts the bars once the first
     * picture is there), and counts the current user's view under StoryInteraction/<storyid>/Views.
     */
    public void showStory(Story story) {
        binding.progressBar.setVisibility(View.VISIBLE);
        long timestamp = (long) story.getTimestamp();
        binding.timestamp.setText(MediaUtils.formatTimestamp(timestamp, true, this, true, false));

        String me = Home.userId();
        if (!userId.equals(me)) {
            Home.appRef().child("StoryInteraction").child(story.getStoryid()).child("Views").child(me).setValue(true);
        } else {
            Home.appRef().child("StoryInteraction").child(story.getStoryid()).child("Views").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    binding.viewCount.setText(String.valueOf(snapshot.getChildrenCount()));
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                }
            });
        }

        // The last story is the one the story bar and the profile check for the seen ring.
        if (stories.indexOf(story) == stories.size() - 1) {
            if (adapterIndex >= 0) {
                PostAdapter.setStorySeen(adapterIndex, true);
            }
            if (openedFromAvatar != null) {
                openedFromAvatar.setBackground(ContextCompat.getDrawable(this, R.drawable.kreis_story_gesehen));
            }
        }

        MediaUtils.loadImageSafely(this, new StoryImageLoader(this, story));
    }

    public void close() {
        finish();
    }

    @Override
    public void onNext() {
        if (counter + 1 < stories.size()) {
            counter++;
            showStory(stories.get(counter));
        }
    }

    @Override
    public void onPrev() {
        if (counter > 0) {
            counter--;
            showStory(stories.get(counter));
        }
    }

    @Override
    public void onComplete() {
        close();
    }

    @Override
    public void onPause() {
        binding.storiesProgressView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.storiesProgressView.resume();
    }

    @Override
    public void onDestroy() {
        binding.storiesProgressView.destroy();
        openedFromAvatar = null;
        super.onDestroy();
    }

    /**
     * Listener of the story owner's profile photo; the picture goes into the profileImage
     * (StoryListenerAvatarLoader).
     */
    public static class StoryValueListener implements ValueEventListener {
        public final StoryActivity owner;

        public StoryValueListener(StoryActivity owner) {
            this.owner = owner;
        }

        public StoryActivity getOwner() {
            return owner;
        }

        @Override
        public void onDataChange(@NonNull DataSnapshot snapshot) {
            // A user without a profile photo keeps the default picture.
            if (snapshot.exists()) {
                MediaUtils.loadImageSafely(owner, new StoryListenerAvatarLoader(this, snapshot));
            }
        }

        @Override
        public void onCancelled(@NonNull DatabaseError error) {
        }
    }
}
