/*
 * Bottom sheet that plays one user's stories, one at a time, from Story/<userId> in Firebase.
 * storyIds records shown ids in order. loadStory fetches the first child when the list is empty,
 * otherwise the child after the last recorded id. showStory appends the id, fills in the timestamp
 * and view count, and starts the image load. The progress view's next, previous and complete
 * callbacks go to showNext, which trims storyIds for backward moves and then reloads. The sheet
 * dismisses itself when no story is found.
 */
package app.story;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.media.util.MediaUtils;
import app.model.Story;
import app.ui.binding.StoryBinding;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Home;
import com.evrovan.nnkphbs.sixnine.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.shts.android.storiesprogressview.StoriesProgressView;

public class StoryDialogFragment extends BottomSheetDialogFragment implements StoriesProgressView.StoriesListener {

  /**
   * Static, so it outlives this dialog: a story id already in it is not counted as viewed again
   * while the process runs.
   */
  public static List<String> viewedStoryIds;
  public StoryBinding binding;
  public View root;
  /**
   * Ids shown so far, in display order. The last entry is the anchor for loading the next story.
   */
  public List<String> storyIds;
  public String userId;

  public StoryDialogFragment(String userId) {
    this.userId = userId;
  }

  @Override
  public void onNext() {
    showNext(true);
  }

  @Override
  public void onPrev() {
    showNext(false);
  }

  @Override
  public void onDestroy() {
    binding.storiesProgressView.destroy();
    super.onDestroy();
  }

  @Override
  public void onPause() {
    binding.storiesProgressView.pause();
    super.onPause();
  }

  @Override
  public void onResume() {
    binding.storiesProgressView.resume();
    super.onResume();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    getContext().getTheme().applyStyle(R.style.storyActivityStyle, true);
    binding = StoryBinding.inflate(inflater);
    root = binding.rootView;

    storyIds = new ArrayList<>();
    if (viewedStoryIds == null) viewedStoryIds = new ArrayList<>();

    binding.storiesProgressView.setVisibility(View.INVISIBLE);
    binding.nameEtcWrapperStory.setVisibility(View.INVISIBLE);
    binding.profileImage.setVisibility(View.INVISIBLE);
    binding.messageWrapperStory.setVisibility(View.INVISIBLE);
    binding.viewCountWrapper.setVisibility(View.INVISIBLE);

    Home.appRef().child("Users").child(userId).child("username").addListenerForSingleValueEvent(new ValueEventListener() {
      @Override
      public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        binding.username.setText(dataSnapshot.getValue().toString());
      }

      @Override
      public void onCancelled(@NonNull DatabaseError databaseError) {
      }
    });

    Home.appRef().child("Users").child(userId).child("profilePhoto").addListenerForSingleValueEvent(new CoverValueListener(this) {
      @Override
      public void onCancelled(@NonNull DatabaseError databaseError) {
      }

      @Override
      public void onDataChange(@NonNull DataSnapshot snapshot) {
        MediaUtils.loadImageSafely(getContext(), new StoryListenerCoverLoader(this, snapshot));
      }
    });

    loadStory();

    return root;
  }

  public void loadStory() {

    Query query;
    ValueEventListener listener;

    // With nothing shown yet, the first child under the user's story node is fetched, and no
    // children means dismiss.
    if (storyIds.isEmpty()) {

      query = Home.appRef().child("Story").child(userId).limitToFirst(1);
      listener = new ValueEventListener() {

        @Override
        public void onDataChange(@NonNull DataSnapshot snapshot) {

          if (!snapshot.exists()) {
            dismiss();
            return;
          }

          Iterator<DataSnapshot> iterator = snapshot.getChildren().iterator();

          if (iterator.hasNext()) {
            Story story = iterator.next().getValue(Story.class);

            showStory(story);
          }
        }

        @Override
        public void onCancelled(@NonNull DatabaseError databaseError) {
        }
      };

    } else {

      // startAt is inclusive, so with a limit of 2 the first child returned is the one at the last
      // stored id (story ids are push keys, read in key order).
      query = Home.appRef().child("Story").child(userId).orderByKey()
          .startAt(storyIds.get(storyIds.size() - 1)).limitToFirst(2);

      // A new listener is built for each load, so count starts at 0. Child 1 is the anchor story
      // and is skipped; child 2 is shown. For example, [a, b] queries from b, gets [b, c] and
      // shows c; getting only [b] leaves count at 1 and dismisses.
      listener = new ValueEventListener() {
        public int count = 0;

        @Override
        public void onDataChange(@NonNull DataSnapshot snapshot) {

          for (DataSnapshot ds : snapshot.getChildren()) {

            ++count;

            if (count == 1)
              continue;

            if (count == 2) {
              Story story = ds.getValue(Story.class);

              showStory(story);
              break;
            }
          }

          if (count < 2) dismiss();
        }

        @Override
        public void onCancelled(@NonNull DatabaseError databaseError) {
        }
      };
    }

    query.addListenerForSingleValueEvent(listener);
  }

  public void showStory(Story story) {

    storyIds.add(story.getStoryid());
    binding.storiesProgressView.reverse();

    /*### TIMESTAMP ###*/

    long timestamp = (long) story.getTimestamp();

    String agoText = getString(R.string.some_time_ago);

    // A zero timestamp keeps the generic some_time_ago text.
    if (timestamp != 0) {

      Date date = new Date();
      long time = date.getTime() - timestamp;

      // Hours and minutes both get one added. For 30 minutes elapsed, shownHours is 1 and min is
      // 31, which shows minutes. For 59 minutes, min becomes 60 and shows 1 hour. For 90 minutes,
      // shownHours is 2.
      long hours = TimeUnit.MILLISECONDS.toHours(time);
      int min = (int) TimeUnit.MILLISECONDS.toMinutes(time);

      int shownHours = (int) hours + 1;
      min += 1;

      if (shownHours == 1 && min < 60) {
        agoText = min + getString(R.string.min_ago);

      } else {
        agoText = shownHours + getString(R.string.hours_ago);
      }
    }

    binding.timestamp.setText(agoText);

    /*### VIEW COUNT ###*/
    long numViews = story.getViews();

    // Counted once per story id in this process. For example, a story loaded with 4 views shows 5
    // and writes 5; on a later visit the reloaded 5 is shown unchanged.
    if (!viewedStoryIds.contains(story.getStoryid())) {
      numViews += 1;
      viewedStoryIds.add(story.getStoryid());
      Home.appRef().child("Story").child(userId).child(story.getStoryid()).child("views").setValue(story.getViews() + 1L);
    }

    binding.viewCount.setText(numViews + "");

    MediaUtils.loadImageSafely(getContext(), new StoryDialogImageLoader(this, story));

    // Only for moderators; the click removes Story/<userId>/<storyId>.
    if (Home.isModerator) {
      binding.delete.setVisibility(View.VISIBLE);
      binding.delete.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          Home.appRef().child("Story").child(userId).child(story.getStoryid()).removeValue();
        }
      });
    } else {
      binding.delete.setVisibility(View.GONE);
    }
  }

  public void showNext(boolean forward) {
    // An empty storyIds has no anchor to move from, so the sheet closes.
    if (storyIds.isEmpty()) {
      dismiss();
      return;
    }

    // Going back drops the shown story and the one before it, so the next load shows that one.
    if (!forward) {
      // For example, [a, b, c] becomes [a], so the next load fetches the child after a, which is
      // b. With [a], the list empties and the first story is reloaded.
      storyIds.subList(Math.max(0, storyIds.size() - 2), storyIds.size()).clear();
    }
    loadStory();
  }

  @Override
  public void onComplete() {
    showNext(true);
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    super.onCancel(dialog);
  }
}
