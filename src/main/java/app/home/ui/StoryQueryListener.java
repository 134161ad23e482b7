package app.home.ui;

import android.util.Log;

import app.model.StoryView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Home;

import java.util.ArrayList;
import java.util.Iterator;

public class StoryQueryListener implements ValueEventListener {

    public final FeedFragment feedFragment;
    public final boolean force;
    public final ArrayList mutedUids;
    /**
     * View lookups started and not yet returned. The last of them to return runs loadPosts.
     */
    public int pendingLookups;

    public StoryQueryListener(FeedFragment feedFragment, boolean force, ArrayList mutedUids) {
        this.feedFragment = feedFragment;
        this.force = force;
        this.mutedUids = mutedUids;
    }

    @Override
    public void onDataChange( DataSnapshot dataSnapshot) {
        long now = System.currentTimeMillis();
        // 86,400,000 ms. This is computed in int, which fits below 2^31, then widened to long.
        long DAY = 1000 * 60 * 60 * 24;

        // With no data, loadPosts runs here and the loop has no children to visit.
        if (!dataSnapshot.exists()) {
            feedFragment.loadPosts(force);
        }


        int index = 0;
        Iterator<DataSnapshot> it = dataSnapshot.getChildren().iterator();

        while (it.hasNext()) {
            DataSnapshot postSnapshot = it.next();
            String uid = postSnapshot.getKey();
            StoryView value = postSnapshot.getValue(StoryView.class);

            index++;
            // The counter is 1-based. With 3 children, last is true only on the third.
            boolean last = index == dataSnapshot.getChildrenCount();

            // Skipped uids still fall through to the last check below, so a skipped final child
            // still triggers loadPosts unless view lookups are still pending.
            if (FeedFragment.storyKeys.contains(uid) || mutedUids.contains(uid)) {
                //NICHT LOOP ABBRECHEN sonst geht das nicht mehr richtig...



            } else if ((Long) value.getLastTimestamp() > (now - DAY)) { //Aktueller wie 1 Tag.
                Log.v("DraugasD", "OKKK: " + Home.userId() + ", Story: " + (Long)value.getLastTimestamp() + ", " + value.getStoryid());


                pendingLookups++;
                Home.appRef().child("StoryInteraction").child(value.getStoryid()).child("Views").child(Home.userId()).addListenerForSingleValueEvent(new StoryViewListener(this, uid, last));




                // For a recent story, the final loadPosts is left to the StoryViewListener that
                // returns last, so the last check is skipped.
                continue;


            } else {
                //Story zu alt!
                Home.appRef().child("Story_LastTimestamp").child(uid).removeValue();
            }



            if (last && pendingLookups == 0) {
                feedFragment.loadPosts(force);
            }
        }






    }

    @Override
    public void onCancelled( DatabaseError databaseError) {

    }
}
