/*
 * Shows the game menu and starts rounds from it. Play starts a normal round at once. AI play first
 * warns that AI rounds do not count for the highscore and starts only on continue. Both replace
 * the content of game__frame with a new GameFragment and set the static
 * GameeActivity.aiModeEnabled flag. A long press on the bio area offers to copy the description
 * text to the clipboard.
 */
package app.game.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.billing.TwoButtonDialog;
import app.comments.ui2.VibrationHelper;

import com.evrovan.media.odomamedia.UtilActivity;
import com.evrovan.media.odomamedia.game.flappy.GameeActivity;
import com.evrovan.nnkphbs.sixnine.R;

public class MenuFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.i("menuFrag", "Created");
        final View rootView = inflater.inflate(R.layout.flappygame_menu_layout, container, false);
        Button play = rootView.findViewById(R.id.play_game_button);
        Button aiPlay = rootView.findViewById(R.id.ai_play_game_button);
        play.setOnClickListener(this.playClickListener);
        aiPlay.setOnClickListener(this.aiPlayClickListener);
        // Always returns true, consuming the long press even when nothing is copied.
        rootView.findViewById(R.id.bio_wrapper).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TextView desc = rootView.findViewById(R.id.UserSearchProfile_description);
                String text = desc.getText().toString();
                // Blank or whitespace-only text does nothing; otherwise haptic feedback comes
                // first, then a confirmation dialog.
                if (text != null && !text.trim().isEmpty()) {
                    VibrationHelper.vibrate(getContext(), 80);
                    // Empty title; the first listener, for cancel, does nothing, and the second
                    // copies.
                    new TwoButtonDialog(getContext(), "", getString(R.string.copy_text), getString(R.string.cancel), getString(R.string.yes), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                            // Copies the text captured at the long press, not re-read when yes is
                            // tapped.
                            clipboard.setText(text);
                            UtilActivity.showCopiedMessage(getActivity());
                        }
                    }).show();
                }

                return true;
            }
        });
        return rootView;
    }

    public View.OnClickListener playClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clears the static flag so an earlier AI round does not carry over.
            GameeActivity.aiModeEnabled = false;
            GameFragment gameFragment = new GameFragment();
            // replace removes any fragment already added to game__frame.
            getFragmentManager().beginTransaction().replace(R.id.game__frame,gameFragment).commit();
        }
    };

    public View.OnClickListener aiPlayClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            View.OnClickListener go = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameeActivity.aiModeEnabled = true;

                    GameFragment gameFragment = new GameFragment();
                    getFragmentManager().beginTransaction().replace(R.id.game__frame, gameFragment).commit();
                    // Setting aiMode after commit still works because commit only schedules the
                    // transaction, so onCreateView runs later and reads true.
                    gameFragment.aiMode = true;

                }
            };
            View.OnClickListener no = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            };
            // Cancel does nothing and leaves the menu shown.
            new TwoButtonDialog(getContext(),"",getString(R.string.ai_mode_doesnt_count_for_highscore),getString(R.string.cancel),getString(R.string.continue_string),no,go).show();

        }
    };
}
