/*
 * Runs one round of the game inside the game frame. onCreateView inflates the layout, hooks up the
 * pause button and gives the game view a reference to this fragment. If aiMode was set beforehand,
 * it also switches that view to AI autoplay. endGame closes the round: it either hands the score
 * to scoreCallback or shows a result dialog chosen by network state, the register flag and the
 * score, then removes this fragment.
 */
package app.game.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.billing.OneButtonImageDialog;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.evrovan.media.odomamedia.Home;
import com.evrovan.media.odomamedia.UtilActivity;
import com.evrovan.media.odomamedia.game.flappy.GameeActivity;
import com.evrovan.media.odomamedia.game.flappy.gameView;
import com.evrovan.nnkphbs.sixnine.R;

public class GameFragment extends Fragment {

    public View rootView;
    /**
     * Read only in onCreateView, so it must be set before the fragment's view is created.
     */
    public Boolean aiMode = false;
    /**
     * Used only when GameeActivity.returnScoreOnly is set; if it is null there, the score is
     * dropped.
     */
    public ScoreCallback scoreCallback;

    public GameFragment() {

    }

    /**
     * With register false and a network, the stored highscore is compared through
     * HighScoreListener; with register true the dialog is shown directly and nothing is written.
     * Example: online with register true, score 4 gives the game-over dialog and score 5 the
     * good-job one.
     */
    public void endGame(int score, boolean register) {
        try {
            // Score-only mode skips every dialog and the network check.
            if (GameeActivity.returnScoreOnly) {
                UtilActivity.prepareNavigation(true,getActivity());
                if(scoreCallback != null) scoreCallback.onScore(score);
                getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
            } else {
                // Dialogs are built on the UI thread; runOnUiThread runs the block at once when
                // already on it and otherwise queues it.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GameeActivity activity = (GameeActivity) getActivity();
                        UtilActivity.prepareNavigation(true,activity);
                        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo activeNetworkInfo = null;
                        boolean isConnected = false;
                        activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                        // Online only if an active network exists and reports both connected and
                        // available.
                        if (activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.isAvailable()) {
                            isConnected = true;
                        }
                        OneButtonImageDialog dialog;
                        if(!isConnected) {
                            // Offline, nothing is written, and the message says the score is not
                            // stored in the profile.
                            dialog = new OneButtonImageDialog(activity, activity.getString(R.string.game_over), activity.getString(R.string.your_score_was) + " " + score + "\n\n" + activity.getString(R.string.not_in_profile_stored), activity.getString(R.string.ok_caps), null, activity.getResources().getDrawable(R.drawable.ic_no_wifi),false);
                            dialog.show();
                        } else if (!register) {
                            // compare with the stored highscore; the listener shows the dialog
                            Home.appRef().child("Users").child(Home.userId()).child("highscore").addListenerForSingleValueEvent(new HighScoreListener(activity, score));
                        } else {
                            if(score < 5) {
                                dialog = new OneButtonImageDialog(activity, activity.getString(R.string.game_over),activity.getString(R.string.your_score_was) + " " + score,activity.getString(R.string.ok_caps), null,activity.getResources().getDrawable(R.drawable.ic_dead),false);
                            } else {
                                dialog = new OneButtonImageDialog(activity, activity.getString(R.string.good_job),activity.getString(R.string.your_score_was) + " " + score,activity.getString(R.string.ok_caps), null,activity.getResources().getDrawable(R.drawable.ic_shooting_star),false);
                            }
                            dialog.show();
                        }
                    }
                });
                getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();

            }
        } catch (Exception e) {
            // Any exception while ending the round is printed and otherwise ignored.
            e.printStackTrace();
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.flappygame_layout, container, false);
        FloatingActionButton pause = rootView.findViewById(R.id.pauseButton);
        pause.setOnClickListener(this.pauseClickListener);
        gameView game = rootView.findViewById(R.id.gameView);
        game.gameFragment = this;

        // AI mode turns on both AI control and autoplay in the same view.
        if(this.aiMode) {
            gameView view = rootView.findViewById(R.id.gameView);
            view.aiEnabled = true;
            view.autoPlay = true;
        }

        return rootView;
    }

    public View.OnClickListener pauseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            gameView view = rootView.findViewById(R.id.gameView);
            Log.i("Paused", "paused");
            // The same button toggles, so a second press resumes.
            view.paused = !view.paused;
        }
    };


}
