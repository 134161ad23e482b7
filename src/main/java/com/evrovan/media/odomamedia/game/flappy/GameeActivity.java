/*
 * Runs the menu screen for the flappy game: it applies the saved app language, inflates and checks
 * the menu layout, and wraps its views in a ListScreenBinding. It loads a description text from
 * Firebase, and its buttons start a GameFragment in normal or AI mode. It also shows two live
 * top-10 leaderboards, one for highscores and one for reputation, through FirebaseUI adapters. The
 * static flags are set just before a game starts, and they are shared by every instance. The
 * adapters are built in onCreate, start listening in onResume and stop in onPause.
 */
package com.evrovan.media.odomamedia.game.flappy;

import app.media.util.MediaUtils;

import android.content.ClipboardManager;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.OneButtonImageDialog;
import app.billing.TwoButtonDialog;
import app.comments.ui2.VibrationHelper;
import app.game.ui.GameFragment;
import app.game.ui.MenuFragment;
import app.game.ui.friends.FriendAvatarLoader;
import app.game.ui.friends.FriendListHolder;
import app.game.ui.friends.FriendProfileClickListener;
import app.game.ui.friends.ReputationAvatarLoader;
import app.game.ui.friends.SearchHolder;
import app.game.ui.friends.ReputationProfileClickListener;
import app.model.HighscoreEntry;
import app.model.ReputationEntry;
import app.ui.binding.ListScreenBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.firebase.ui.database.ClassSnapshotParser;
import com.firebase.ui.database.FirebaseArray;
import com.firebase.ui.database.FirebaseRecyclerOptions;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Home;
import com.evrovan.media.odomamedia.UtilActivity;
import com.evrovan.nnkphbs.sixnine.R;

import java.util.Locale;

public class GameeActivity extends FragmentActivity {

    /**
     * Static, so the value outlives the activity and every instance sees it. Set to true only
     * after the player confirms the AI dialog, and reset to false by the normal play button.
     */
    public static boolean aiModeEnabled = false;
    /**
     * Both play buttons reset this to false before they start a new game.
     */
    public static boolean resumeFlag = false;
    /** When set, GameFragment.endGame only hands the score to its scoreCallback. */
    public static boolean returnScoreOnly = false;

    public static Home home;

    /**
     * Created in onCreate and used in onResume and onPause; those lifecycle calls assume onCreate
     * has already assigned it.
     */
    public com.firebase.ui.database.FirebaseRecyclerAdapter<HighscoreEntry, FriendListHolder> highscoreAdapter;
    public com.firebase.ui.database.FirebaseRecyclerAdapter<ReputationEntry, SearchHolder> reputationAdapter;
    public LinearLayoutManager highscoreLayoutManager;
    public LinearLayoutManager reputationLayoutManager;

    /**
     * Holds every checked view of the menu layout. It is assigned before setContentView, and the
     * click handlers reach their views through it.
     */
    public ListScreenBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Apply the chosen app language; anything other than "en" or "de" falls back to English
        SharedPreferences sharedPreferences= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Used later as the key of the description text in the database. It stays "en" unless the
        // saved choice matches "en" or "de" in any letter case.
        String language = "en";
        // Worked example: a saved "De" takes the second branch, sets the German locale, and makes
        // language "De", which the query turns into "DE". A saved "fr" takes the last branch,
        // which sets English and leaves language as "en".
        String chosenLanguage = sharedPreferences.getString("KEY___APP_LANGUAGE_CHOSEN", "en" );
        if ( chosenLanguage.equalsIgnoreCase("en")) {
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = getBaseContext().getResources().getConfiguration();
            config.locale = locale;
            // updateConfiguration changes the resources of the base context. This happens before
            // the layout is inflated, so the inflated views pick up strings in the chosen
            // language.
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
            language = chosenLanguage;
        } else if ( chosenLanguage.equalsIgnoreCase("de")) {
            Locale locale = new Locale("de");
            Locale.setDefault(locale);
            Configuration config = getBaseContext().getResources().getConfiguration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
            language = chosenLanguage;
        } else {
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = getBaseContext().getResources().getConfiguration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
        }

        // Inflated with a null parent, so no layout params from a parent apply. The root is later
        // cast to LinearLayout, so the layout's root element must be a LinearLayout or the cast
        // throws.
        View view = getLayoutInflater().inflate(R.layout.flappygame_menu_layout, null, false);

        LinearLayout aboutMovementWrapper = view.findViewById(R.id.AboutMovementWrapper);
        TextView orText = view.findViewById(R.id.OR);
        TextView or2Text = view.findViewById(R.id.OR2);
        TextView descriptionText = view.findViewById(R.id.UserSearchProfile_description);
        TextView displayNameText = view.findViewById(R.id.UserSearchProfile_display_name);
        LinearLayout profileLayout = view.findViewById(R.id.UserSearchProfile_linearlayout);
        TextView gameNameText = view.findViewById(R.id.UserSearchProfile_profileName___gameName);
        Toolbar toolbar = view.findViewById(R.id.UserSearchProfile_ToolBar);
        ImageView userImage = view.findViewById(R.id.UserSearchProfile_user_img);
        Button aiPlayGameButton = view.findViewById(R.id.ai_play_game_button);
        LinearLayout aiPlayGameWrapper = view.findViewById(R.id.ai_play_game_wrapper);
        LinearLayout imageAndBioWrapper = view.findViewById(R.id.bild_und_bio_wrapper);
        LinearLayout bioWrapper = view.findViewById(R.id.bio_wrapper);
        TableRow drRow = view.findViewById(R.id.dr);
        TableRow dr2Row = view.findViewById(R.id.dr2);
        ImageButton goBackButton = view.findViewById(R.id.go_back);
        RecyclerView highscoreRecyclerView = view.findViewById(R.id.highscoreRecyclerView);
        TableRow hrRow = view.findViewById(R.id.hr);
        TableRow hr2Row = view.findViewById(R.id.hr2);
        LinearLayout linearLayout = view.findViewById(R.id.linearLayout);
        Button moreInfoButton = view.findViewById(R.id.moreinfoButton);
        Button playGameButton = view.findViewById(R.id.play_game_button);
        LinearLayout playGameWrapper = view.findViewById(R.id.play_game_wrapper);
        RecyclerView reputationRecyclerView = view.findViewById(R.id.reputationRecyclerView);
        LinearLayout divider = view.findViewById(R.id.trennbar);
        LinearLayout divider2 = view.findViewById(R.id.trennbar2);
        LinearLayout divider3 = view.findViewById(R.id.trennbar3);

        // Every view of the layout is required; report the first one that is missing
        int missingId = aboutMovementWrapper == null ? R.id.AboutMovementWrapper
                : orText == null ? R.id.OR
                : or2Text == null ? R.id.OR2
                : descriptionText == null ? R.id.UserSearchProfile_description
                : displayNameText == null ? R.id.UserSearchProfile_display_name
                : profileLayout == null ? R.id.UserSearchProfile_linearlayout
                : gameNameText == null ? R.id.UserSearchProfile_profileName___gameName
                : toolbar == null ? R.id.UserSearchProfile_ToolBar
                : userImage == null ? R.id.UserSearchProfile_user_img
                : aiPlayGameButton == null ? R.id.ai_play_game_button
                : aiPlayGameWrapper == null ? R.id.ai_play_game_wrapper
                : imageAndBioWrapper == null ? R.id.bild_und_bio_wrapper
                : bioWrapper == null ? R.id.bio_wrapper
                : drRow == null ? R.id.dr
                : dr2Row == null ? R.id.dr2
                : goBackButton == null ? R.id.go_back
                : highscoreRecyclerView == null ? R.id.highscoreRecyclerView
                : hrRow == null ? R.id.hr
                : hr2Row == null ? R.id.hr2
                : linearLayout == null ? R.id.linearLayout
                : moreInfoButton == null ? R.id.moreinfoButton
                : playGameButton == null ? R.id.play_game_button
                : playGameWrapper == null ? R.id.play_game_wrapper
                : reputationRecyclerView == null ? R.id.reputationRecyclerView
                : divider == null ? R.id.trennbar
                : divider2 == null ? R.id.trennbar2
                : divider3 == null ? R.id.trennbar3
                : 0;
        // The chain reports only the first missing view, in the order the views were looked up. A
        // value of 0 means every lookup succeeded. The message uses the resource name of that
        // view.
        if (missingId != 0) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        LinearLayout root = (LinearLayout) view;
            // The binding takes the root followed by all 27 views in a fixed order. Adding or
            // moving a view in the layout means updating the lookups, the null chain and this call
            // together.
            binding = new ListScreenBinding(root, aboutMovementWrapper, orText, or2Text,
                    descriptionText, displayNameText, profileLayout, gameNameText, toolbar,
                    userImage, aiPlayGameButton, aiPlayGameWrapper, imageAndBioWrapper,
                    bioWrapper, drRow, dr2Row, goBackButton, highscoreRecyclerView,
                    hrRow, hr2Row, linearLayout, moreInfoButton, playGameButton,
                    playGameWrapper, reputationRecyclerView, divider, divider2,
                    divider3);


        setContentView(root);

        // Placeholder text. It stays on screen if the database value is missing or the read is
        // cancelled, because onCancelled does nothing.
        binding.descriptionText.setText("-");

        // A one-time read of Strings/Gewinnspiel/<LANGUAGE>, for example Strings/Gewinnspiel/EN.
        // Later changes in the database are not picked up until the activity is created again.
        FirebaseDatabase.getInstance().getReference("Strings").child("Gewinnspiel").child(language.toUpperCase()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    // Any stored value is shown through toString, so a non-string node still shows
                    // as text.
                    binding.descriptionText.setText(snapshot.getValue().toString());
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        MenuFragment menu_fragment = new MenuFragment();

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the menu activity itself. No fragment state needs to be unwound first.
                finish();
            }
        });

        binding.playGameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared flags are reset before the fragment is created, so a game left in AI
                // mode does not carry over into a normal game.
                aiModeEnabled = false;
                resumeFlag = false;

                GameFragment gameFragment = new GameFragment();

                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // The four animations are, in order, enter, exit, pop-enter and pop-exit.
                transaction.setCustomAnimations(R.anim.slide_in,
                        R.anim.fade_out,
                        R.anim.fade_in,
                        R.anim.slide_out
                );
                // The game fragment replaces the activity's content container and covers the menu.
                // The tag must match the one onBackPressed looks up. The transaction is not added
                // to the back stack.
                transaction.replace(android.R.id.content, gameFragment, "GAMING_FRAGMENT___IMPORTANT").commit();
            }
        });

        binding.aiPlayGameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Runs only when the player confirms the dialog, which warns that AI games do not
                // count for the highscore.
                View.OnClickListener ok = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        aiModeEnabled = true;
                        resumeFlag = false;

                        GameFragment gameFragment = new GameFragment();

                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.setCustomAnimations(R.anim.slide_in,
                                R.anim.fade_out,
                                R.anim.fade_in,
                                R.anim.slide_out
                        );
                        transaction.replace(android.R.id.content, gameFragment, "GAMING_FRAGMENT___IMPORTANT").commit();

                        // The flag is set on the instance after commit. Because commit only
                        // schedules the transaction, the field is set before the fragment runs its
                        // lifecycle. The static aiModeEnabled carries the same setting.
                        gameFragment.aiMode = true;

                    }
                };

                View.OnClickListener cancel = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ignore
                    }
                };

                // The button labels are cancel and continue. The listeners are passed in the same
                // order, so continue runs ok.
                new TwoButtonDialog(GameeActivity.this, "", GameeActivity.this.getString(R.string.ai_mode_doesnt_count_for_highscore),
                        GameeActivity.this.getString(R.string.cancel), GameeActivity.this.getString(R.string.continue_string),
                        cancel, ok).show();

            }
        });

        binding.bioWrapper.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The text being copied is whatever the description currently shows, including the
                // "-" placeholder.
                final String text = binding.descriptionText.getText().toString();
                // Whitespace-only text shows no dialog. The long press is still reported as
                // handled by the return below.
                if (text != null && !text.trim().isEmpty() ) {

                    VibrationHelper.vibrate(GameeActivity.this, 80L);

                    View.OnClickListener ok = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClipboardManager clipboard = (ClipboardManager) GameeActivity.this.getSystemService(CLIPBOARD_SERVICE);
                            // setText is the older text API of ClipboardManager. The copied text
                            // is the text that was captured when the long press started.
                            clipboard.setText(text);

                            UtilActivity.showCopiedMessage(GameeActivity.this);
                        }
                    };

                    View.OnClickListener cancel = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // ignore
                        }
                    };

                    new TwoButtonDialog(GameeActivity.this, "", GameeActivity.this.getString(R.string.copy_text),
                            GameeActivity.this.getString(R.string.cancel), GameeActivity.this.getString(R.string.yes),
                            cancel, ok).show();

                }
                // Returning true consumes the long press in every case, so no ordinary click
                // follows it.
                return true;
            }
        });

        binding.moreInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the reputation explanation with the app logo. It has a single OK button
                // and a null listener.
                new OneButtonImageDialog(GameeActivity.this, "", GameeActivity.this.getString(R.string.Reputation_Info), GameeActivity.this.getString(R.string.ok_caps), null,
                        GameeActivity.this.getResources().getDrawable(R.drawable.applogo), true, true ).show();
            }
        });

        // The title is two localized strings joined with one space.
        binding.gameNameText.setText(getString(R.string.bewegung_name) + " " + getString(R.string.Game));

        {
            // Firebase sorts ascending by the child, so limitToFirst(10) keeps the 10 smallest
            // stored highscores. Rows then show the value negated, so the best scores are
            // presumably stored as negative numbers.
            final Query highscoreQuery = Home.appRef().child("leaderboards").child("highscores").orderByChild("highscore").limitToFirst(10);

            final ClassSnapshotParser<HighscoreEntry> highscoreParser = new ClassSnapshotParser<>(HighscoreEntry.class);
            // The FirebaseArray keeps the query results live. It is filled only while the adapter
            // is listening, between onResume and onPause.
            final FirebaseArray<HighscoreEntry> highscoreSnapshots = new FirebaseArray<>(highscoreQuery, highscoreParser);

            FirebaseRecyclerOptions<HighscoreEntry> highscoreOptions = new FirebaseRecyclerOptions.Builder<HighscoreEntry>().setSnapshotArray(highscoreSnapshots).build();

            highscoreAdapter = new com.firebase.ui.database.FirebaseRecyclerAdapter<HighscoreEntry, FriendListHolder>(highscoreOptions){

                @Override
                public void onBindViewHolder(FriendListHolder holder, int position, HighscoreEntry model) {
                    // The holder gets a reference to this activity on each bind. Its listener and
                    // avatar loader receive the holder.
                    holder.activity = GameeActivity.this;

                    // Rows are recycled, so every field is reset on each bind; otherwise a row
                    // could keep text from an earlier entry.
                    holder.timestamp.setText("");

                    if (model.getUsername() != null) {
                        holder.userName.setText(model.getUsername());
                        holder.userName.setVisibility(View.VISIBLE);
                    } else {
                        // Only the text is cleared here. The visibility stays whatever the
                        // recycled row last had.
                        holder.userName.setText("");
                        Log.v("DraugasD", "MessageBinding (chat): Kein Name, name = null");
                    }

                    if (model.getUserimage() != null) {
                        // The avatar is requested at 250 by 250 through Glide options. The loading
                        // itself is handed to MediaUtils and FriendAvatarLoader.
                        RequestOptions avatarOptions = new RequestOptions().override(250, 250);
                        MediaUtils.loadImageSafely(holder.userImage.getContext(), new FriendAvatarLoader(holder, avatarOptions, model));
                        holder.userImage.setVisibility(View.VISIBLE);
                    } else {
                        // a recycled row drops the previous player's avatar, loaded or still loading
                        Glide.with(holder.userImage).clear(holder.userImage);
                        holder.userImage.setImageResource(R.drawable.default_profile_pic);
                    }

                    // Worked example: a stored highscore of -42 is shown as "Score: 42".
                    holder.lastMessage.setText( new StringBuilder("Score: ").append(-model.getHighscore()).toString()  );

                    holder.lastMessage.setVisibility(View.VISIBLE);

                    // Each bind sets a new listener tied to this row's model, which replaces the
                    // one from the row's previous entry.
                    holder.wrapper.setOnClickListener(new FriendProfileClickListener(holder, model));

                }

                public FriendListHolder createHolder(ViewGroup parent) {
                    final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                    // Inflated with the parent for layout params but not attached, because the
                    // RecyclerView adds the row itself. Both leaderboards use this same row
                    // layout.
                    final View view = inflater.inflate(R.layout.friends_single_layout, parent, false);
                    return new FriendListHolder(view);
                }

                @NonNull
                @Override
                public FriendListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    return this.createHolder(parent);
                }

            };

            highscoreLayoutManager = new LinearLayoutManager(this);
            // With stack-from-end the rows fill from the bottom of the list when they do not fill
            // the whole list.
            highscoreLayoutManager.setStackFromEnd(true);
            binding.highscoreList.setLayoutManager(highscoreLayoutManager);
            binding.highscoreList.setAdapter(highscoreAdapter);

            // The list is moved to its top without animation right after the adapter is set. The
            // data arrives later, once listening starts.
            MediaUtils.scrollToTop(binding.highscoreList, false);






            // The same scheme as the highscores: the 10 smallest stored reputation values in
            // ascending order, shown negated.
            final Query reputationQuery = Home.appRef().child("leaderboards").child("reputation").orderByChild("reputation").limitToFirst(10);

            final ClassSnapshotParser<ReputationEntry> reputationParser = new ClassSnapshotParser<>(ReputationEntry.class);
            final FirebaseArray<ReputationEntry> reputationSnapshots = new FirebaseArray<>(reputationQuery, reputationParser);

            FirebaseRecyclerOptions<ReputationEntry> reputationOptions = new FirebaseRecyclerOptions.Builder<ReputationEntry>().setSnapshotArray(reputationSnapshots).build();

            reputationAdapter = new com.firebase.ui.database.FirebaseRecyclerAdapter<ReputationEntry, SearchHolder>(reputationOptions){

                @Override
                public void onBindViewHolder(SearchHolder holder, int position, ReputationEntry model) {
                    // Mirrors the highscore binding, but with SearchHolder, the reputation loader
                    // and the reputation click listener.
                    holder.activity = GameeActivity.this;

                    holder.timestamp.setText("");

                    if (model.getUsername() != null) {
                        holder.userName.setText(model.getUsername());
                        holder.userName.setVisibility(View.VISIBLE);
                    } else {
                        holder.userName.setText("");
                        // Only the text is cleared, so the row's visibility is left as it was on
                        // its previous bind.
                        Log.v("DraugasD", "MessageBinding (chat): Kein Name, name = null");
                    }

                    if (model.getUserimage() != null) {
                        RequestOptions avatarOptions = new RequestOptions().override(250, 250);
                        MediaUtils.loadImageSafely(holder.userImage.getContext(), new ReputationAvatarLoader(holder, avatarOptions, model));
                        holder.userImage.setVisibility(View.VISIBLE);
                    } else {
                        // a recycled row drops the previous player's avatar, loaded or still loading
                        Glide.with(holder.userImage).clear(holder.userImage);
                        holder.userImage.setImageResource(R.drawable.default_profile_pic);
                    }

                    // Worked example: a stored reputation of -7 is shown as "Reputation: 7".
                    holder.lastMessage.setText( new StringBuilder("Reputation: ").append(-model.getReputation()).toString()  );

                    holder.lastMessage.setVisibility(View.VISIBLE);

                    // The listener is replaced on each bind, so a click opens the profile of the
                    // entry currently shown in the row.
                    holder.wrapper.setOnClickListener(new ReputationProfileClickListener(holder, model));

                }

                public SearchHolder createHolder(ViewGroup parent) {
                    final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                    // Same row layout as the highscore list, wrapped in a SearchHolder instead.
                    final View view = inflater.inflate(R.layout.friends_single_layout, parent, false);
                    return new SearchHolder(view);
                }

                @NonNull
                @Override
                public SearchHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    return this.createHolder(parent);
                }

            };

            reputationLayoutManager = new LinearLayoutManager(this);
            // Set up in the same way as the highscore list so the two boards look alike.
            reputationLayoutManager.setStackFromEnd(true);
            binding.reputationList.setLayoutManager(reputationLayoutManager);
            binding.reputationList.setAdapter(reputationAdapter);

            MediaUtils.scrollToTop(binding.reputationList, false);
        }

    }

    @Override
    public void onBackPressed() {
        // Looks up the game by the tag used when it was added. A null result means no game has
        // been started.
        GameFragment myFragment = (GameFragment)getSupportFragmentManager().findFragmentByTag("GAMING_FRAGMENT___IMPORTANT");
        // While a game is visible, the back button is swallowed, so it neither finishes the
        // activity nor removes the game.
        if (myFragment != null && myFragment.isVisible()) {
            return;
        }

        // With no game showing, back behaves as usual and leaves the menu.
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        // Stops both live queries while the screen is not in front. They are stopped before
        // super.onPause, in the reverse of the order used in onResume.
        highscoreAdapter.stopListening();
        reputationAdapter.stopListening();
        super.onPause();
    }

    @Override
    public void onStop() {

        // Nothing is released here; the listeners were already stopped in onPause.
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening starts only after super.onResume. Each resume starts both queries again, which
        // refills the lists with current data.
        highscoreAdapter.startListening();
        reputationAdapter.startListening();
    }

}
