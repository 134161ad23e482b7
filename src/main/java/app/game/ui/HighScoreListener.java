/*
 * Handles the single read of the user's stored highscore after a round and picks the result
 * dialog. A higher score is written back as the new highscore and rewarded with reputation. It is
 * also published to the leaderboard after a second read of the user's profile. Otherwise the same
 * game-over or good-job dialog as in GameFragment is shown, split at a score of 5.
 */
package app.game.ui;

import androidx.annotation.NonNull;

import app.billing.OneButtonImageDialog;
import app.util.DatabaseHelper;
import app.model.HighscoreEntry;
import app.model.UserProfile;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Home;
import com.evrovan.media.odomamedia.game.flappy.GameeActivity;
import com.evrovan.nnkphbs.sixnine.R;

public class HighScoreListener implements ValueEventListener {

    public final GameeActivity activity;
    public final int score;

    public HighScoreListener(GameeActivity activity, int score) {
        this.activity = activity;
        this.score = score;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        int highScore;
        // A missing highscore counts as 0, so any positive first score becomes a new highscore.
        if(dataSnapshot.exists()) {
            highScore = Integer.valueOf(dataSnapshot.getValue().toString());
        } else {
            highScore = 0;
        }
        OneButtonImageDialog dialog = null;
        // Only a strictly higher score counts: stored 12 with score 12 falls through to the
        // good-job dialog.
        if(highScore < score) {
            // set new highscore in DB
            Home.appRef().child("Users").child(Home.userId()).child("highscore").setValue(score);
            // add highscore to global scoreboard entries
            Home.appRef().child("Users").child(Home.userId()).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (dataSnapshot.exists()) {
                        UserProfile user = dataSnapshot.getValue(UserProfile.class);
                        // One entry per user ID, overwritten each time and skipped if the profile
                        // node is missing. The score is stored negated, so 30 is saved as -30 and
                        // an ascending sort lists the highest first.
                        DatabaseHelper.getReference("leaderboards","highscores").child(Home.userId()).setValue(new HighscoreEntry(user.getUserID(),-score,user.getFullName(),user.getProfilePhoto()));
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {

                }
            });


            // Reputation is twice the score, so a new highscore of 30 adds 60.
            Home.addReputation(score * 2, activity,true);
            dialog = new OneButtonImageDialog(activity, activity.getString(R.string.amazing),activity.getString(R.string.new_highscore) + " " + score,activity.getString(R.string.ok_caps), null,activity.getResources().getDrawable(R.drawable.ic_winner),false);

        } else if(score < 5) {
            dialog = new OneButtonImageDialog(activity, activity.getString(R.string.game_over),activity.getString(R.string.your_score_was) + " " + score,activity.getString(R.string.ok_caps), null,activity.getResources().getDrawable(R.drawable.ic_dead),false);
        } else {
            dialog = new OneButtonImageDialog(activity, activity.getString(R.string.good_job),activity.getString(R.string.your_score_was) + " " + score,activity.getString(R.string.ok_caps), null,activity.getResources().getDrawable(R.drawable.ic_shooting_star),false);
        }
        dialog.show();
    }


    /**
     * A cancelled read shows no dialog at all.
     */
    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {

    }


}
