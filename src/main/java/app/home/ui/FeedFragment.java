/*
 * Runs the home feed screen. onCreateView inflates the layout, gathers its views into a
 * MainScreenBinding, copies several of them into static fields, wires the header, chat, game,
 * premium, search, emoji and keyboard handlers, then calls refreshStories(true). refreshStories
 * resets the shared static storyKeys and storyFlags lists with the current user first, then reads
 * the newest 100 Story_LastTimestamp entries through a StoryQueryListener; that listener and its
 * StoryViewListener lookups fill both lists and finally call loadPosts. loadPosts builds the
 * PostAdapter and PagedListLoader over the Photo node on its first or forced call, and otherwise
 * asks the existing pager to refresh. Swipe-to-refresh takes the same path with the five-second
 * rate limit in force, and the Firebase listeners in storyListeners are removed in onPause and
 * added back in onResume.
 */
package app.home.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.comments.ui2.PagedListLoader;
import app.comments.ui2.PostAdapter;
import app.comments.ui2.QueryListenerPair;
import app.ui.binding.EmojiPanelBinding;
import app.ui.binding.MainScreenBinding;
import app.model.BaseModel;
import app.model.Photo;
import app.billing.PremiumBilling;
import app.media.util.MediaUtils;
import app.search.SearchFragment;

import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Home;
import com.evrovan.media.odomamedia.Messages.ChatActivity;
import com.evrovan.media.odomamedia.Stories.StoryActivity;
import com.evrovan.media.odomamedia.UtilActivity;
import com.evrovan.media.odomamedia.game.flappy.GameeActivity;
import com.evrovan.nnkphbs.sixnine.R;

import java.util.ArrayList;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

public class FeedFragment extends Fragment {


    //Ladet die Posts auf die RV
    public PagedListLoader postPager;
    //Listener, die in onPause/onResume ab- bzw. angemeldet werden
    public List<QueryListenerPair> storyListeners;
    /**
     * Built anew in each onCreateView; every handler and loadPosts reach the views through it, so
     * it is only usable between onCreateView and onDestroyView.
     */
    public MainScreenBinding binding;
    /**
     * Epoch millis of the last refresh that refreshStories accepted. It starts at 0, so the first
     * rate-limited call always passes the five-second check.
     */
    public long lastRefreshTime;


    /**
     * @return true, wenn recycler view bereits ganz oben war.
     */
    public static boolean scrollToTop() {
        // Works only on the static views that onCreateView published. Before that, feedRecycler is
        // null, the outer catch takes the exception, and the method reports true.
        try {
            boolean alreadyUp = false;
            // The list counts as already up when it has no children or its first visible child
            // sits exactly at the top edge. This is measured before scrolling, because the scroll
            // would otherwise make it true every time.
            if (feedRecycler.getChildCount() == 0 || feedRecycler.getChildAt(0).getTop() == 0) alreadyUp = true;

            MediaUtils.scrollToTop(feedRecycler, true);
            appBar.setExpanded(true);
            // Kept in its own try so that a failure on the secondary list still returns the
            // alreadyUp value measured above, instead of falling to the outer catch's true.
            try {
                MediaUtils.scrollToTop(secondaryRecycler, false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return alreadyUp;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    @Nullable
    @Override
    public View onCreateView( @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState ) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);


        //___Views holen; fehlt eine, wird eine NullPointerException geworfen___
        ImageView appHeaderImage = requireView(view, R.id.app_header_image);
        TextView appNameHeader = requireView(view, R.id.app_name_header);
        LinearLayout emojiBar = requireView(view, R.id.emojiBar);
        View emojiBarWrapper = requireView(view, R.id.emojibarwrapper);
        EmojiPanelBinding emojiPanel = EmojiPanelBinding.bind(emojiBarWrapper);
        ImageButton goPremiumButton = requireView(view, R.id.gopremium_button);
        LinearLayout initImageLoading = requireView(view, R.id.initImageLoading);
        LinearLayout initImageLoadingBottom = requireView(view, R.id.initImageLoadingBottom);
        RelativeLayout linearLayout = requireView(view, R.id.linearlayout);
        LinearLayout logoTitleWrapper = requireView(view, R.id.logo_titel_wrapper);
        ImageButton messageTabButton = requireView(view, R.id.messageTabButton);
        TextView newMessagesCount = requireView(view, R.id.messageTabButton_numberHowManyNewMessages);
        RelativeLayout messageTabButtonWrapper = requireView(view, R.id.messageTabButtonWrapperAlt);
        LinearLayout noPostsYetWrapper = requireView(view, R.id.nopostsyet_wrapper);
        ImageButton playgroundIcon = requireView(view, R.id.playground_icon);
        RecyclerView postRecyclerView = requireView(view, R.id.postRecyclerView);
        LinearLayout repuGainedWrapper = requireView(view, R.id.repu_gained_wrapper);
        TextView reputationDescText = requireView(view, R.id.reputation_desc);
        ImageView reputationMoney = requireView(view, R.id.reputation_money);
        ImageButton searchTab = requireView(view, R.id.searchtab);
        SwipeRefreshLayout swipeContainer = requireView(view, R.id.swipeContainer);
        AppBarLayout toolbar = requireView(view, R.id.toolbar);
        TextView youAreModerator = requireView(view, R.id.you_are_moderator_home);

        // The cast requires the fragment_home root to be a RelativeLayout; any other root type
        // throws ClassCastException here.
        binding = new MainScreenBinding((RelativeLayout) view, appHeaderImage, appNameHeader, emojiBar, emojiPanel,
                goPremiumButton, initImageLoading, initImageLoadingBottom, linearLayout,
                logoTitleWrapper, messageTabButton, newMessagesCount, messageTabButtonWrapper,
                noPostsYetWrapper, playgroundIcon, postRecyclerView, repuGainedWrapper, reputationDescText,
                reputationMoney, searchTab, swipeContainer, toolbar, youAreModerator);



        //___Globale Statische Var lesen (wird hier nicht weiter verwendet)___
        List<String> globalStoryUids = StoryActivity.storyUids;


        //________________________



        feedRecycler = postRecyclerView;
        // Publishes these views in static fields so the static scrollToTop can reach them without
        // an instance. Each new onCreateView overwrites them with the newest views.
        headerWrapper = logoTitleWrapper;
        reputationWrapper = repuGainedWrapper;
        reputationDesc = reputationDescText;
        reputationIcon = reputationMoney;
        appBar = toolbar;

        // A fresh list on every view creation. loadPosts hands this same list to both the
        // PostAdapter and the PagedListLoader.
        posts = new ArrayList<>();
        // Starts empty on each view creation; onPause and onResume walk whatever pairs it holds.
        storyListeners = new ArrayList<>();


        // Static alias of the unread-count text; the chat button reads it to pass the count on to
        // ChatActivity.
        messageBadge = binding.newMessagesText;



        //___Einstellung wird gelesen, der Wert aber nicht verwendet___
        PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getBoolean("KEY___SHOW_ALL_POSTS", true);



        //___Titel verschönern___
        binding.titleText.setText(binding.titleText.getText().toString() + " ");


        //___FirstAppLaunch?___
        if (PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getBoolean("KEY___IS_IT_THE_FIRSTAPPLAUNCH___2", true)) {
            // The flag defaults to true when absent, so only the first run takes this branch. It
            // is cleared with commit(), which writes synchronously, so the flag is stored before
            // setup continues.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).edit();
            editor.putBoolean("KEY___IS_IT_THE_FIRSTAPPLAUNCH___2", false);
            editor.commit();
        }


        // Clicking the header logo or title scrolls to the top of the list
        View.OnClickListener scrollToTopListener = new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                scrollToTop();
            }
        };
        binding.logoImage.setOnClickListener(scrollToTopListener);
        binding.titleText.setOnClickListener(scrollToTopListener);



        //___Checkt ob der Benutzer ein Moderator ist -> als Text anzeigen____
        Home.appRef().child("Moderators").child(Home.userId()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange( @androidx.annotation.NonNull DataSnapshot dataSnapshot ) {
                // A single read. If a node exists under Moderators for the current user, the
                // static Home.isModerator is set and the label is shown; a missing node leaves
                // both untouched and does not reset the flag to false.
                if (dataSnapshot.exists()) {
                    Home.isModerator = true;
                    binding.moderatorText.setVisibility(View.VISIBLE);
                }
            }

            // A failed read leaves the moderator label in its default state.
            @Override
            public void onCancelled( @androidx.annotation.NonNull DatabaseError databaseError ) {

            }
        });




        //___Chat öffnen___
        binding.messageTabButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick( View view ) {
                UtilActivity.prepareNavigation(false, getActivity());

                Intent intent = new Intent(getActivity(), ChatActivity.class);
                // The count is taken from the badge text only when the badge is not GONE, so an
                // INVISIBLE badge still counts. Example: a visible badge reading "3" sends 3; a
                // gone badge or text that is not a number sends 0, because the
                // NumberFormatException is caught.
                int how_many_msgs = 0;
                try {
                    if (messageBadge.getVisibility() != View.GONE) {
                        how_many_msgs = Integer.valueOf(messageBadge.getText().toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                intent.putExtra("init_nr_new_messages", how_many_msgs);

                startActivity(intent);


            }


        });
        binding.playgroundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                UtilActivity.prepareNavigation(false, getActivity());

                Intent intent = new Intent(getContext(), GameeActivity.class);
                // Hands the game screen a static reference to the host activity. The cast throws
                // ClassCastException if the fragment is hosted by anything other than Home.
                GameeActivity.home = (Home) getActivity();
                getContext().startActivity(intent);


            }
        });



        // Premium status is checked once, at view creation. Premium users get the button hidden;
        // everyone else gets a click handler that opens the premium dialog.
        if (!PremiumBilling.isPremium(getActivity())) {

            binding.goPremiumButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick( View view ) {
                    PremiumBilling.showPremiumDialog(getContext(), getActivity());
                }
            });

        } else {
            binding.goPremiumButton.setVisibility(View.GONE);
        }



        binding.postList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged( @NonNull RecyclerView recyclerView, int newState ) {
                super.onScrollStateChanged(recyclerView, newState);


                // canScrollVertically(1) is false once the list cannot move further down, so this
                // branch runs at the end of the list whenever the scroll state changes.
                if (!recyclerView.canScrollVertically(1)) { //1 -> nach unten scrollen
                    posts.size();
                }



            }
        });



        //-----------------------------------
        //-- Keyboard Visible/Hidden state Listener
        //ONLY FIRE IF CHANGE BETWEEN VISIBLE/HIDDEN
        KeyboardVisibilityEvent.setEventListener(getActivity(), new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged( boolean isOpen ) {
                try {

                    // While the keyboard is open, the emoji bar replaces the static
                    // Home.bottomNav. If bottomNav is null, the NullPointerException is caught
                    // below and the emoji bar change stays in effect.
                    if (isOpen) {
                        binding.emojiBar.setVisibility(View.VISIBLE);Home.bottomNav.setVisibility(View.GONE);

                    } else {
                        binding.emojiBar.setVisibility(View.GONE);

                        // On close, the emoji bar hides at once but the bottom navigation
                        // reappears only after 50 ms. The no-argument Handler posts to the looper
                        // of the calling thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Home.bottomNav.setVisibility(View.VISIBLE);
                            }
                        }, 50);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        //END



        //___E M O J I LEISTE TOP___ //Direkt über den RV
        binding.emojiPanel.emoji1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                //Text in die globale Variable reinsetzen
                if (messageInput == null) return;
                // Each of the eight emoji buttons follows this pattern: it does nothing while the
                // static messageInput is null, and otherwise bounces and appends its own string
                // resource at the end of the text, not at the cursor.
                view.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bounce_fast_2));
                messageInput.append(getString(R.string.emoji1));
            }
        });



        ////____emoji Bar top
        binding.emojiPanel.emoji2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                //Text in die globale Variable reinsetzen
                if (messageInput == null) return;
                view.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bounce_fast_2));
                messageInput.append(getString(R.string.emoji2));
            }
        });



        //____emoji Bar top
        binding.emojiPanel.emoji3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                //Text in die globale Variable reinsetzen
                if (messageInput == null) return;
                view.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bounce_fast_2));
                messageInput.append(getString(R.string.emoji3));
            }
        });



        //____emoji Bar top
        binding.emojiPanel.emoji4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                //Text in die globale Variable reinsetzen
                if (messageInput == null) return;
                view.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bounce_fast_2));
                messageInput.append(getString(R.string.emoji4));
            }
        });



        //____emoji Bar top
        binding.emojiPanel.emoji5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                //Text in die globale Variable reinsetzen
                if (messageInput == null) return;
                view.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bounce_fast_2));
                messageInput.append(getString(R.string.emoji5));
            }
        });



        //____emoji Bar top
        binding.emojiPanel.emoji6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                //Text in die globale Variable reinsetzen
                if (messageInput == null) return;
                view.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bounce_fast_2));
                messageInput.append(getString(R.string.emoji6));
            }
        });



        //____emoji Bar top
        binding.emojiPanel.emoji7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                //Text in die globale Variable reinsetzen
                if (messageInput == null) return;
                view.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bounce_fast_2));
                messageInput.append(getString(R.string.emoji7));
            }
        });



        //____emoji Bar top
        binding.emojiPanel.emoji8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                //Text in die globale Variable reinsetzen
                if (messageInput == null) return;
                view.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bounce_fast_2));
                messageInput.append(getString(R.string.emoji8));
            }
        });

        //____ENDE emoji Bar top

        //___Initial laden beim Start
        refreshStories(true);



        binding.searchTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {

                // Guards against opening search before a Home instance exists; the click is simply
                // ignored then.
                if (Home.instance == null) return;
                SearchFragment searchFragment = new SearchFragment();
                FragmentTransaction transaction = Home.instance.getSupportFragmentManager().beginTransaction();
                // The four animations are enter, exit, pop-enter and pop-exit. The search screen
                // slides in on add and slides out when popped, and the feed underneath uses the
                // empty animation both ways.
                transaction.setCustomAnimations(R.anim.fade_in_hochschieb_search, R.anim.empty, R.anim.empty, R.anim.fade_out_runterschieb_search);

                // The fragment is added over android.R.id.content rather than replacing anything,
                // so the feed stays alive beneath it.
                transaction.add(android.R.id.content, searchFragment, SearchFragment.class.getName());
                transaction.addToBackStack(null); //so if back button pressed will go to the previous page
                transaction.commit();


            }
        });



        binding.swipeRefresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        //hier wird beim Swipe to refresh dann geladen.

                        if (postPager != null) {
                            //if another process is already busy, do not allow Refresh as it interferes
                            if (binding.loadingMoreLayout.getVisibility() == View.VISIBLE) {
                                Log.v("DraugasD", "swipeToRefresh: wird nicht akt, da bereits anderer vorgang in prozess");
                                binding.swipeRefresh.setRefreshing(false);
                                return;
                            }
                            // The spinner is set on before the refresh. If refreshStories rejects
                            // the call under its rate limit, it switches the spinner off again
                            // after 180 ms.
                            binding.swipeRefresh.setRefreshing(true);


                            refreshStories(false); //-> Stories durchgehen & posts updaten
                        }
                    }
                }
        );


        return view;
    }


    //Sucht die View mit der ID, fehlt sie, wird eine NullPointerException geworfen
    private static <T extends View> T requireView( View root, int id ) {
        // T is inferred from the caller's variable type, so a view of the wrong class fails with
        // ClassCastException at the call site rather than here.
        T found = root.findViewById(id);
        if (found == null) {
            // getResourceName gives the full package:type/entry name, so the message names the
            // exact missing view.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return found;
    }



    /**
     * Called from StoryQueryListener and StoryViewListener once the story lists are filled. A true
     * argument, or a first call with no pager yet, rebuilds everything; otherwise the existing
     * pager reloads into the same adapter.
     */
    public void loadPosts( boolean clear_and_reset_pagecounter ) {



        if (clear_and_reset_pagecounter || postPager == null) {

            // Each rebuild installs a new layout manager, adapter and divider on the same
            // RecyclerView and starts a new pager. Any earlier pager object stays referenced only
            // by whatever still holds it.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            binding.postList.setLayoutManager(layoutManager);
            // The adapter receives the static posts, storyKeys and storyFlags lists.
            // refreshStories clears and refills those list objects in place, so they stay the same
            // objects across refreshes.
            adapter = new PostAdapter(getActivity(), posts, this, getActivity(), storyKeys, storyFlags);
            binding.postList.setAdapter(adapter);

            DividerItemDecoration divider = new DividerItemDecoration(
                    getContext(), layoutManager.getOrientation());
            divider.setDrawable(getContext().getResources().getDrawable(R.drawable.list_divider_1));
            binding.postList.addItemDecoration(divider);

            // Muted user ids come from the stored string list "Feed_MutedUIDs" and go to
            // PhotoFilterCallback, while refreshStories reads the same list to skip those users'
            // stories.
            ArrayList<String> mutedUids = MediaUtils.getStringList(getContext(), "Feed_MutedUIDs");

            PhotoFilterCallback callback = new PhotoFilterCallback(this, mutedUids);
            // The pager reads from the Photo node into posts, through the adapter, as Photo
            // objects, using the count 14 and the filter callback.
            postPager = new PagedListLoader(getActivity(), binding.postList, posts, adapter, Home.appRef().child("Photo"), 14, false, callback, false, false, false, Photo.class);

            // Only the first page is requested here; no further page is requested in the code
            // shown.
            postPager.loadNextPage();

        } else {
            // Reuses the existing adapter and list, so the user's scroll position is not reset by
            // replacing the layout manager.
            postPager.refresh();
        }



    }



    /**
     * storyKeys and storyFlags are parallel lists: entry i of storyFlags tells whether the current
     * user has a view record for the story of the uid at entry i of storyKeys. Entry 0 is always
     * the current user with false. Being static, they are shared by every instance.
     */
    public static List<Boolean> storyFlags;
    public static List<String> storyKeys;
    /**
     * Assigned in loadPosts and replaced on every rebuild.
     */
    public static PostAdapter adapter;


    /**
     * Target of the emoji buttons. While it is null, those buttons do nothing.
     */
    public static EditText messageInput;

    public static ArrayList<BaseModel> posts;
    public static RecyclerView feedRecycler;
    public static View headerWrapper;
    public static View reputationWrapper;
    public static TextView reputationDesc;
    public static ImageView reputationIcon;
    /**
     * Only scrollToTop touches this here, inside its own try.
     */
    public static RecyclerView secondaryRecycler;
    public static AppBarLayout appBar;

    public static TextView messageBadge;




    @Override
    public void onPause() {
        // Detaches every stored Firebase listener while paused. onResume adds the same pairs back,
        // so the two calls must stay balanced or a listener would be registered twice.
        for (QueryListenerPair pair : storyListeners) {
            pair.query.removeEventListener(pair.listener);
        }

        super.onPause();
    }




    @Override
    public void onResume() {
        // Re-registers the listeners removed in onPause. addValueEventListener delivers the
        // current value again right after attaching.
        for (QueryListenerPair pair : storyListeners) {
            pair.query.addValueEventListener(pair.listener);
        }

        super.onResume();
    }




    /**
     * Process new stories and possibly reload posts
     * @param ignore_lastRefreshTimout ob das Ratenlimit ignoriert wird
     */
    public void refreshStories(boolean ignore_lastRefreshTimout) {
        /*Das ratenlimit soll sowohl für Manuelle als auch automatische swipe to refresh aktionen gelten.
         Dies kann jedoch bspw. nicht gelten, wenn ein filter oder sowas verändert wird. Denn da muss sobald sich die Einstellungen verändert haben, ein refresh durchgeführt werden.
         */
        if (!ignore_lastRefreshTimout) {

            //5sec:
            if (System.currentTimeMillis() - lastRefreshTime <= 5_000) {
                // Rejected when the previous accepted refresh was at most 5,000 ms ago. Example:
                // accepted at 10,000 and called again at 15,000 gives 5,000, which is rejected; a
                // call at 15,001 gives 5,001, which passes.
                Log.v("DraugasD", "swipeToRefresh (oder anders): zu schnell/oft, wird nicht akt.");
                // The spinner is switched off after 180 ms rather than at once; the rejected call
                // changes nothing else.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.swipeRefresh.setRefreshing(false);
                    }
                }, 180);
                return;
            }
        }
        // The time is stamped before the query returns, so a second call within five seconds is
        // rejected even if the first has not finished loading.
        lastRefreshTime = System.currentTimeMillis(); //Mein RateLimit



        // The lists are created on the first call; later calls clear the same objects so that any
        // holder of them, such as the adapter, keeps the current lists.
        if (storyFlags == null || storyKeys == null) {
            storyFlags = new ArrayList<Boolean>();
            storyKeys = new ArrayList<String>();
        } else {
            storyFlags.clear();
            storyKeys.clear();
        }
        // Putting the current user's uid first makes StoryQueryListener skip the user's own story
        // entry, because it ignores uids already in storyKeys.
        storyKeys.add(Home.userId());
        storyFlags.add(false);



        // limitToLast(100) without an orderBy takes the last 100 children in key order. The
        // listener passes ignore_lastRefreshTimout on as force, so the start-up call reaches
        // loadPosts(true) and a swipe reaches loadPosts(false). Example: children A (muted), B
        // (recent) and C (old, last). A is skipped, B starts one view lookup, and C is deleted but
        // cannot load because one lookup is pending; when B's lookup returns, the count drops to 0
        // and loadPosts runs once.
        ArrayList<String> mutedUIDs = MediaUtils.getStringList(getContext(), "Feed_MutedUIDs");

        Home.appRef().child("Story_LastTimestamp")
                .limitToLast(100) //-> nur die letzten 100
                .addListenerForSingleValueEvent(new StoryQueryListener(this, ignore_lastRefreshTimout, mutedUIDs));


    }


    @Override
    public void onDestroyView() {
        // Detaching the adapter ends its quick-comment chain, which would otherwise keep it alive.
        binding.postList.setAdapter(null);
        // The adapter is detached before the superclass call, while binding still holds the list.
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }







}
