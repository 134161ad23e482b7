/*
 * Runs the app's main screen: a bottom navigation bar that swaps feed, chat, inbox and profile
 * fragments in one container, plus the checks done at startup. onCreate sends signed-out users to
 * Login and stops early. Otherwise it records device details and checks the ban lists, shows the
 * email, network, agreement and rating dialogs, and fills a list of query/listener pairs. onResume
 * attaches those pairs and marks the user online, and onPause detaches them. Listener callbacks
 * write the static and instance counters that drive the nav badges, and the static helpers used by
 * other screens rely on the instance, database and auth fields set here.
 */
package com.evrovan.media.odomamedia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.ui.BackClickListener;
import app.billing.RateNowClickListener;
import app.billing.DontShowAgainListener;
import app.billing.OneButtonDialog;
import app.billing.OneButtonImageDialog;
import app.billing.PremiumBilling;
import app.billing.TwoButtonImageDialog;
import app.billing.TwoButtonStackedDialog;
import app.chat.ui.ChatsFragment;
import app.comments.ui2.QueryListenerPair;
import app.home.ui.FeedFragment;
import app.home.ui.ScorePopupTask;
import app.media.util.MediaUtils;
import app.model.ReputationEntry;
import app.model.UserProfile;
import app.search.SearchFragment;
import app.ui.like.LikeFragment;

import app.util.DatabaseHelper;

import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.evrovan.media.odomamedia.Post.PostActivity;
import com.evrovan.media.odomamedia.Profile.ProfileFragment;
import com.evrovan.media.odomamedia.ui.Rechtlich2;
import com.evrovan.nnkphbs.sixnine.R;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.ios.IosEmojiProvider;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Bottom Navigation Activity
 * */
public class Home extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Kept in a field so the agree button's listener can dismiss it. It stays null unless onCreate
     * finds the stored agreement flag set to false.
     */
    public AlertDialog agreementDialog = null;

    /**
     * Created with the activity, so it posts to the looper of the thread that built the activity.
     * pulseRunnable uses it to reschedule itself.
     */
    public Handler handler = new Handler();

    /**
     * Started once by a task that onCreate posts with a 30-second delay, then repeats every 70
     * seconds. Each run pulses the post icon unless LAST_POST_TIMESTAMP falls on today. A missing
     * key reads as 0, which is never today, so a user who has never posted sees the pulse on every
     * run.
     */
    public Runnable pulseRunnable = new Runnable() {
        @Override
        public void run() {
            if (!DateUtils.isToday(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getLong("LAST_POST_TIMESTAMP", 0))){
                postIcon.startAnimation(AnimationUtils.loadAnimation(Home.this, R.anim.pulse_schneller));
            }

            // Reschedules whether or not the animation ran, so once started the loop keeps going
            // on the shared handler.
            handler.postDelayed(pulseRunnable, 70000);
        }
    };

    /**
     * Time in milliseconds of the last fragment switch that succeeded. switchFragment refuses any
     * switch less than 150 ms after it. It is static, so one value is shared by every instance.
     */
    public static long lastNavTime = 0;

    /**
     * Icon view of the nav item at index 2. It is resized to 43dp in onCreate and pulsed by
     * pulseRunnable, and it stays null until that setup loop reaches index 2.
     */
    public View postIcon;

    /**
     * appRefCache is filled once by appRef and reused afterwards. rootRefCache is replaced on
     * every rootRef call.
     */
    public static DatabaseReference appRefCache;
    public static DatabaseReference rootRefCache;

    /**
     * True for two seconds after a back press with no fragment left to pop. A second press inside
     * that window exits.
     */
    public static boolean exitPressed = false;
    public static boolean statusFlag;
    /**
     * Set in onCreate. Static code such as userId() uses it as the context for starting Login.
     */
    public static Home instance;
    /**
     * Holds "-" until usernameListener reads Users/<uid>/username.
     */
    public static String username = "-";
    public static boolean isModerator;
    /**
     * Filled by the one-time profile read inside usernameListener; null before that read returns.
     */
    public static UserProfile currentUser;

    /**
     * Returns the SIXNINE child of the database root. The FirebaseDatabase instance and this
     * reference are each created on first need and reused on every later call. Most paths in this
     * class hang under it, while BlockedIPs, BlockedMACs, BannedUsers and TechnicalUserDetails use
     * rootRef instead.
     */
    public static DatabaseReference appRef() {
        if (appRefCache != null) {
            return appRefCache;
        }
        if (database == null) {
            database = FirebaseDatabase.getInstance();
        }
        appRefCache = database.getReference().child("SIXNINE");
        return appRefCache;
    }

    /**
     * Unlike appRef, this builds a fresh root reference on every call and only reuses the database
     * instance.
     */
    public static DatabaseReference rootRef() {
        if (database == null) {
            database = FirebaseDatabase.getInstance();
        }
        rootRefCache = database.getReference();
        return rootRefCache;
    }

    /** BlockedIPs/<ip>, with the address's dots stored as commas: database keys cannot hold dots. */
    public static DatabaseReference blockedIpRef(String ip) {
        return rootRef().child("BlockedIPs").child(ip.replace(".", ","));
    }


    /**
     * Returns the signed-in user's uid. With no user, it signs out, starts Login from the static
     * instance as a new task that clears the old one, and returns null to the caller. The catch
     * covers a failed start, for example when instance is not set yet.
     */
    public static String userId() {

        if (auth == null) {
            auth = FirebaseAuth.getInstance();
        }

        Log.v("DraugasD", "inspKo: 1");

        FirebaseUser currentUser = auth.getCurrentUser();
        if (currentUser != null) {
            Log.v("DraugasD", "inspKo: 2");
            return currentUser.getUid();
        } else {
            auth.signOut();
            Log.v("DraugasD", "inspKo: 3");
            try {
                Intent loginIntent = new Intent(instance, Login.class);
                // CLEAR_TASK only takes effect together with NEW_TASK. Both are set so that
                // pressing back from Login cannot return to the screens behind it.
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                instance.startActivity(loginIntent);

                Log.v("DraugasD", "inspKo: 4");
            } catch (Exception e) {
                Log.v("DraugasD", "inspKo: 5");
                e.printStackTrace();
            }
            Log.v("DraugasD", "inspKo: 6");
            return null;
        }
    }

    /**
     * True only when an active network exists and reports both connected and available; no active
     * network gives false.
     */
    public static boolean isNetworkAvailable(Context context) {

        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        return networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable();
    }

    /**
     * Used by the no-network dialog's retry button. It re-runs UtilActivity.setUp, then opens
     * Login and finishes this activity if no user is signed in. It reads the static auth that
     * onCreate sets.
     */
    public void checkLogin() {

        UtilActivity.setUp(this);

        if (auth.getCurrentUser() != null) {

            FirebaseUser user = auth.getCurrentUser();
            user.isEmailVerified();

        } else {
            startActivity(new Intent(this, Login.class));
            finish();
        }
    }

    // Navigation and onClick XML-Layouts
    public static BottomNavigationMenuView menuView;
    /**
     * bottomNavView and bottomNav are both looked up by R.id.insta_bottom_navigation, so they hold
     * the same view. menuView is its first child, which onCreate casts to reach the item views.
     */
    public static BottomNavigationView bottomNavView;
    public static BottomNavigationView bottomNav;
    /**
     * Filled lazily by the static helpers and assigned again in onCreate.
     */
    public static FirebaseDatabase database;
    public static FirebaseAuth auth;

    // notify data and likes
    public static long likeCount;
    /**
     * totalNotifies mirrors the user's TotalNotifiesCount. likeCount is that total minus
     * LastNotifiesSeenCount, and both are passed to LikeFragment when the inbox item is opened.
     */
    public static long totalNotifies;

    /**
     * Each pair joins a query with the listener attached to it in onResume.
     */
    public List<QueryListenerPair> listeners;

    /**
     * Adds points to the current user's stored reputation. The value is doubled when multPrem is
     * set and the user is premium. It reads the stored reputation once, writes the sum back, then
     * copies the new total into the leaderboard. For example, 3 points with premium and multPrem
     * gives 6, and a stored 40 becomes 46 with -46 on the leaderboard. Amounts of 5 or more also
     * hide the feed header and show a score popup after 500 ms.
     */
    public static void addReputation(final int points, final Activity activity, boolean multPrem) {

        int earned = points;
        if(multPrem && PremiumBilling.isPremium(activity)) {
            earned *= 2;
        }
        final int amount = earned;

        DatabaseReference repQuery = DatabaseHelper.currentUserChild(appRef().child("Users"), "reputation");
        ValueEventListener addRepListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                long reputation = 0;

                if(dataSnapshot.exists()) {
                    // Parsing the text form accepts the value whether it was stored as a number or
                    // a string; a missing node counts as 0.
                    reputation += Integer.valueOf(dataSnapshot.getValue().toString());
                }

                reputation += amount;
                DatabaseHelper.currentUserChild(appRef().child("Users"), "reputation")
                        .setValue(reputation);
                final long total = reputation;
                // keep the reputation leaderboard in step, negated like the highscores
                appRef().child("Users").child(userId()).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot userSnapshot) {
                        if (userSnapshot.exists()) {
                            UserProfile user = userSnapshot.getValue(UserProfile.class);
                            DatabaseHelper.getReference("leaderboards", "reputation").child(userId()).setValue(new ReputationEntry(user.getUserID(), -total, user.getFullName(), user.getProfilePhoto()));
                        }
                    }
                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) { }
                });
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) { }
        };
        repQuery.addListenerForSingleValueEvent(addRepListener);

        // The popup threshold uses the doubled amount, so 3 points with the doubling gives 6 and
        // shows a popup, while 3 points alone does not. FeedFragment.headerWrapper is static and
        // may be unset when the feed was never built; the catch stops that from failing here after
        // the write has already been requested.
        try {
            if(amount >= 5) {
                FeedFragment.headerWrapper.setVisibility(View.GONE);
                new Handler().postDelayed(new ScorePopupTask(amount, activity), 500);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.v("DraugasD", "ERRORdd: " + e.getMessage());
        }
    }

    /**
     * Unread global chat messages, clamped at zero; counts toward the badge as one.
     */
    public long globalChatCount;
    /**
     * Number of child entries under Chats_AnzahlNeue/<uid>.
     */
    public long newChatCount;

    /**
     * The chat badge number is the count of new chats plus one if any global chat messages are
     * unread, however many there are. For example, 3 new chats and 12 unread global messages give
     * a badge of 4, and 0 and 0 removes the badge.
     */
    public void updateBadge() {

        long badgeCount = newChatCount;

        if(globalChatCount > 0) {
            badgeCount += 1;
        }

        if(badgeCount > 0) {
            bottomNav.getOrCreateBadge(R.id.search).setNumber((int)badgeCount);
        } else {
            bottomNav.removeBadge(R.id.search);
        }
    }

    /**
     * Records this device's wlan0 and eth0 MAC addresses and an IPv4 address under
     * TechnicalUserDetails/<uid>. It then looks up BlockedIPs with that IP, and inside that
     * callback BlockedMACs with the wlan0 MAC. If either lookup matches, a banned dialog closes
     * the task on OK or after 10 seconds.
     */
    public void registerDevice() {

        String mac1 = MediaUtils.getMacAddress("wlan0");
        String mac2 = MediaUtils.getMacAddress("eth0");
        String ip = "";

        // the first non-loopback IPv4 address is used
        try {
            scan:
            for (NetworkInterface intf: Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr: Collections.list(intf.getInetAddresses())) {
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress();
                        // The text form of an IPv6 address contains ':' and the text form of an
                        // IPv4 address does not.
                        boolean isIPv4 = sAddr.indexOf(':')<0;

                        if (isIPv4) {

                            // Any '%' zone suffix is cut off before storing; toUpperCase leaves
                            // digits and dots unchanged.
                            int suffix = sAddr.indexOf('%');

                            if (suffix < 0) {
                                ip = sAddr.toUpperCase();
                            } else {
                                ip = sAddr.substring(0, suffix).toUpperCase();
                            }
                            break scan;
                        }
                    }
                }
            }
        } catch (Exception ignored) { }

        // If enumerating interfaces throws, ip stays empty and the code continues with that value.
        DatabaseReference updater = rootRef();

        // The MAC addresses are written only when non-empty, but the IP is written even when it is
        // empty.
        if(!mac1.isEmpty()) {
            updater.child("TechnicalUserDetails")
                   .child(userId())
                   .child("mac1")
                   .setValue(mac1);
        }
        if(!mac2.isEmpty()) {
            updater.child("TechnicalUserDetails")
                    .child(userId())
                    .child("mac2")
                    .setValue(mac2);
        }
        updater.child("TechnicalUserDetails")
                .child(userId())
                .child("ip")
                .setValue(ip);

        final String finalIp = ip;

        ValueEventListener ipBlockListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                // Kept so the nested MAC callback can test both lookups together and show at most
                // one dialog per call.
                final DataSnapshot ipSnapshot = dataSnapshot;

                ValueEventListener macBlockListener = new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot macSnapshot) {
                        // an empty address would name the whole list
                        if((ipSnapshot.exists() && !finalIp.isEmpty()) || (macSnapshot.exists() && !mac1.isEmpty())) {
                            View.OnClickListener closeListener = v ->
                                    Home.this.finishAndRemoveTask();
                            OneButtonDialog dialog = new OneButtonDialog(Home.this, Home.this.getString(R.string.YouAreBanned_ip_mac), "",
                                    Home.this.getString(R.string.ok_caps), closeListener, false);
                            dialog.show();

                            // Closes the task after 10,000 ms even if the user never taps OK.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Home.this.finishAndRemoveTask();
                                }
                            }, 10000);
                        }
                    }
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        System.err.println("Listener was cancelled");
                    }
                };

                // Only the wlan0 address is checked against BlockedMACs; mac2 is stored but never
                // looked up here.
                rootRef().child("BlockedMACs").child(mac1).addListenerForSingleValueEvent(macBlockListener);
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
                System.err.println("Listener was cancelled");
            }
        };
        blockedIpRef(finalIp).addListenerForSingleValueEvent(ipBlockListener);
    }

    /**
     * Each visible fragment gets the press first, and a false result from its check ends the press
     * there. Only after that is the back stack popped, and with nothing left to pop the first
     * press arms exitPressed and the second within two seconds exits.
     */
    @Override
    public void onBackPressed() {
        Fragment tempFrag = getSupportFragmentManager().findFragmentByTag(FeedFragment.class.getName());
        if(tempFrag != null && tempFrag.isVisible()) {
            if(!FeedFragment.scrollToTop()) {
                return;
            }
        }

        tempFrag = getSupportFragmentManager().findFragmentByTag(LikeFragment.class.getName());
        if(tempFrag != null && tempFrag.isVisible()) {
            if(!LikeFragment.isListAtTop()) {
                return;
            }
        }

        // On the search screen, a first press with text in the box clears the text. A later press
        // while the clear button shows resets the search views and hides the keyboard. Only a
        // press with neither condition falls through.
        tempFrag = getSupportFragmentManager().findFragmentByTag(SearchFragment.class.getName());
        if(tempFrag != null && tempFrag.isVisible()) {
            boolean proceed = true;

            try {
                if(SearchFragment.searchEditText.getText().toString().length() == 0) {
                    proceed = true;
                } else {
                    SearchFragment.searchEditText.setText("");
                    proceed = false;
                }
            } catch (Exception e) { e.printStackTrace(); }

            if(!proceed) {
                return;
            }

            proceed = true;
            if(SearchFragment.clearButton.getVisibility() == View.VISIBLE) {
                try {
                    SearchFragment.searchEditText.setText("");
                    SearchFragment.clearButton.setVisibility(View.GONE);
                    SearchFragment.showResultsList();
                    SearchFragment.searchFragment.binding.profilesList.setVisibility(View.VISIBLE);
                    SearchFragment.oldQueriesRecycler.setVisibility(View.GONE);
                    SearchFragment.searchResultsRecycler.setVisibility(View.GONE);

                    View view = SearchFragment.searchFragment.getActivity().getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) SearchFragment.searchFragment.getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    SearchFragment.searchEditText.clearFocus();
                    proceed = false;

                } catch (Exception e) {
                    e.printStackTrace();
                    // If resetting the views fails, the press falls through to normal back
                    // handling instead of being swallowed.
                    proceed = true;
                }

            } else {
                proceed = true;
            }

            if(!proceed) {
                return;
            }
        }

        tempFrag = getSupportFragmentManager().findFragmentByTag(ChatsFragment.class.getName());
        if(tempFrag != null && tempFrag.isVisible()) {
            if(!ChatsFragment.isAtTop()) {
                return;
            }
        }

        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            // Index of the entry that becomes the top after the pop. For example, with 3 entries,
            // index 1 is left on top once entry 2 is removed. popBackStack runs asynchronously, so
            // that entry can still be read by index right after the call.
            int entryIndex = getSupportFragmentManager().getBackStackEntryCount() - 2;
            if (entryIndex < 0) {
                entryIndex = 0;
            }

            getSupportFragmentManager().popBackStack();

            FragmentManager.BackStackEntry entry = getSupportFragmentManager().getBackStackEntryAt(entryIndex);
            String fragmentName = entry.getName();
            Fragment fragmentFromName = getSupportFragmentManager().findFragmentByTag(fragmentName);
            MenuItem menuItem = null;

            // Maps the revealed fragment's class to its nav item so the bar's highlight follows
            // the pop. Index 2 is skipped because the post item opens an activity rather than a
            // fragment, and any other class leaves the selection unchanged.
            if(fragmentFromName.getClass().equals(FeedFragment.class)) {
                menuItem = bottomNav.getMenu().getItem(0);
            } else if (fragmentFromName.getClass().equals(ChatsFragment.class)) {
                menuItem = bottomNav.getMenu().getItem(1);
            } else if(fragmentFromName.getClass().equals(LikeFragment.class)) {
                menuItem = bottomNav.getMenu().getItem(3);
            } else if(fragmentFromName.getClass().equals(ProfileFragment.class)) {
                menuItem = bottomNav.getMenu().getItem(4);
            } else {
                return;
            }
            menuItem.setChecked(true);

        } else if (exitPressed) {
            UtilActivity.beforeExit();
            finish();
        } else {
            exitPressed = true;
            Toast toast = Toast.makeText(Home.this, getString(R.string.press_again_to_exit), Toast.LENGTH_SHORT);
            UtilActivity.showToast(toast);

            // Length of the window in which a second back press exits.
            int DURATION = 2000;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPressed = false;
                }
            }, DURATION);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView for it to apply to the
        // inflated layout.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Assigned before anything below that may call userId(), which starts Login through this
        // reference.
        instance = this;
        bottomNav = findViewById(R.id.insta_bottom_navigation);

        // attached by onResume, detached by onPause
        listeners = new ArrayList<>();

        auth = FirebaseAuth.getInstance();
        // Besides returning the reference, this call also creates the static database if needed.
        DatabaseReference ref = appRef();

        // For a signed-out user, Login is opened and everything below is skipped. listeners was
        // already created, so onResume and onPause loop over an empty list rather than a null one.
        if (auth.getCurrentUser() == null) {
            auth.signOut();
            {
                Intent loginIntent = new Intent(instance, Login.class);
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                instance.startActivity(loginIntent);
            }

            return;
        }

        // A failure while recording the device or checking the ban lists is logged and does not
        // stop startup.
        try {
            registerDevice();
        } catch (Exception ignored) { ignored.printStackTrace(); }

        auth.getCurrentUser().reload();

        // An unverified user gets a stacked dialog that cannot be cancelled. Resend asks Firebase
        // to send the verification mail again, then shows either the failure message or a
        // confirmation. OK runs an empty listener.
        if (!auth.getCurrentUser().isEmailVerified()) {
            View.OnClickListener okListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            };
            View.OnClickListener resendListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    Home.auth.getCurrentUser().sendEmailVerification().addOnCompleteListener(t -> {
                        if (!t.isSuccessful()) {
                            MediaUtils.showAlert(Home.this, Home.this.getString(R.string.error_occurred), t.getException().getMessage());
                            return;
                        }
                        BackClickListener listener = new BackClickListener(Home.this);
                        OneButtonDialog sentDialog = new OneButtonDialog(Home.this, "", Home.this.getString(R.string.email_sent), Home.this.getString(R.string.ok_caps), listener, false);
                        sentDialog.show();
                    });
                }
            };
            TwoButtonStackedDialog verifyDialog = new TwoButtonStackedDialog(this,
                    this.getString(R.string.please_verify_email___obligatorisch),
                    this.getString(R.string.please_verify_email___obligatorisch_desc),
                    this.getString(R.string.resend_verify_mail),
                    this.getString(R.string.ok_caps),
                    resendListener,
                    okListener,
                    false);
            verifyDialog.show();
        }

        if (!isNetworkAvailable(this)) {
            showNoNetworkDialog();
        }

        bottomNav.setOnNavigationItemSelectedListener(this);


        // Only items 0 to 2 are visited, and only the post item at index 2 is resized to a 43dp
        // square. The catch logs and rethrows, so a failure here still ends onCreate.
        try {
            bottomNavView = findViewById(R.id.insta_bottom_navigation);
            menuView = (BottomNavigationMenuView) bottomNavView.getChildAt(0);

            for (int i = 0; i < menuView.getChildCount(); i++) {
                if (i > 2) {
                    break;
                }

                if (i == 2) {
                    postIcon = menuView.getChildAt(i).findViewById(com.google.android.material.R.id.icon);
                    ViewGroup.LayoutParams layoutParams = postIcon.getLayoutParams();
                    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                    layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 43, displayMetrics);
                    layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 43, displayMetrics);
                    postIcon.setLayoutParams(layoutParams);
                }
            }

            // A null tint list makes the bar draw each icon in its own colours instead of tinting
            // them.
            bottomNavView.setItemIconTintList(null);
        } catch(Exception ex) {
            ex.printStackTrace();
            throw ex;
        }

        // The feed is the first fragment; lastNavTime starts at 0, so this switch is not blocked
        // by the 150 ms guard.
        switchFragment(new FeedFragment(), R.id.Home);
        UtilActivity.setUp(this);
        EmojiManager.install(new IosEmojiProvider());

        database = FirebaseDatabase.getInstance();
        auth = FirebaseAuth.getInstance();

        // Reset to 0 before counting, so a missing node clears the new-chat share of the badge.
        ValueEventListener newChatCountListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                newChatCount = 0;

                if(dataSnapshot.exists()) {
                    newChatCount = dataSnapshot.getChildrenCount();
                }

                updateBadge();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) { }
        };
        listeners.add(new QueryListenerPair(newChatCountListener, ref.child("Chats_AnzahlNeue").child(userId())));

        ValueEventListener globalChatCountListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                // The casts expect both counters to be stored as whole numbers. For example,
                // MessageCount 120 with LastMessageCount 115 gives 5 unread, which adds one to the
                // badge.
                final long currCount = dataSnapshot.exists() ? (long) dataSnapshot.getValue() : 0;

                ValueEventListener lastCountListener = new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                        long lastCount = dataSnapshot.exists() ? (long) dataSnapshot.getValue() : 0;
                        globalChatCount = currCount - lastCount;

                        if(globalChatCount < 0) {
                            globalChatCount = 0;
                        }

                        updateBadge();
                    }
                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) { }
                };

                DatabaseHelper.currentUserChild(appRef().child("GlobalChat"), "LastMessageCount")
                        .addListenerForSingleValueEvent(lastCountListener);
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) { }
        };
        listeners.add(new QueryListenerPair(globalChatCountListener, ref.child("GlobalChat").child("MessageCount")));

        /**
         * Update Notifies Count
         * */
        ValueEventListener notifyListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                // Nothing changes while TotalNotifiesCount is missing. If only the last-seen value
                // is missing, every notification counts as unread; for example, a total of 30 with
                // 26 seen shows 4.
                if (dataSnapshot.exists()) {

                    totalNotifies = (long) dataSnapshot.getValue();

                    ValueEventListener lastSeenListener = new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                            long lastSeenCount;

                            if(dataSnapshot.exists()) {

                                lastSeenCount = (long) dataSnapshot.getValue();
                                Home.likeCount = Home.totalNotifies - lastSeenCount;

                            } else {
                                Home.likeCount = Home.totalNotifies;
                            }

                            if(Home.likeCount > 0) {
                                Home.bottomNav.getOrCreateBadge(R.id.likes___bottomnav).setNumber((int)Home.likeCount);
                            } else {
                                Home.bottomNav.removeBadge(R.id.likes___bottomnav);
                            }

                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) { }
                    };

                    DatabaseHelper.currentUserChild(appRef().child("UserEigenschaftenspeicher"), "LastNotifiesSeenCount")
                            .addListenerForSingleValueEvent(lastSeenListener);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) { }
        };
        listeners.add(new QueryListenerPair(notifyListener, DatabaseHelper.currentUserChild(ref.child("UserEigenschaftenspeicher"), "TotalNotifiesCount")));

        /**
         * Premium verifizieren
         * */
        ValueEventListener premiumListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // A node under verifiedusers/<uid> marks the user premium through PremiumBilling.
                // Its absence stores false under the premium preference key.
                if (dataSnapshot.exists()) {
                    PremiumBilling.setPremium(Home.this);
                } else {
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putBoolean("PREMIUM_USER_KEY_______KEY", false);
                    edit.commit();
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) { }
        };
        listeners.add(new QueryListenerPair(premiumListener, ref.child("verifiedusers").child(userId())));

        ValueEventListener usernameListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                // A stored username is copied into the static field and the full profile is read
                // once into currentUser. A missing username shows an error, signs the user out,
                // detaches every listener and opens Login.
                if (dataSnapshot.exists()) {

                    username = dataSnapshot.getValue().toString();
                    ref.child("Users").child(userId()).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot userSnapshot) {
                            currentUser = userSnapshot.getValue(UserProfile.class);
                        }
                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) { }
                    });
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

                    // The flag lives in this device's preferences, so the UsernameList entry
                    // mapping the username to the uid is written at most once per install, not
                    // once per account.
                    boolean compatibleInit = prefs.getBoolean("ALREADY_KOMPATIBEL_INIT_USERNAMELIST", false);

                    if(!compatibleInit) {
                        ref.child("UsernameList").child(username).setValue(userId());

                        SharedPreferences.Editor edit = prefs.edit();
                        edit.putBoolean("ALREADY_KOMPATIBEL_INIT_USERNAMELIST", true);
                        edit.commit();
                    }

                } else {
                    Toast toast = Toast.makeText(Home.this, Home.this.getString(R.string.error_occurred), Toast.LENGTH_SHORT);
                    UtilActivity.showToast(toast);

                    if (auth == null) {
                        auth = FirebaseAuth.getInstance();
                    }
                    auth.signOut();
                    // signed out, the other listeners would look up a null uid
                    detachListeners();

                    Intent loginIntent = new Intent(instance, Login.class);
                    loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    instance.startActivity(loginIntent);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) { }
        };
        listeners.add(new QueryListenerPair(usernameListener, DatabaseHelper.currentUserChild(ref.child("Users"), "username")));

        ValueEventListener bannedListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                // Any node under BannedUsers/<uid> shows the banned dialog, which closes the task
                // on OK or after 10 seconds. The listener stays attached, so a ban added later
                // shows up while the screen is resumed.
                if (dataSnapshot.exists()) {

                    View.OnClickListener closeListener = v -> Home.this.finishAndRemoveTask();
                    OneButtonDialog dialog = new OneButtonDialog(Home.this, Home.this.getString(R.string.YouAreBanned), "",
                            Home.this.getString(R.string.ok_caps), closeListener, false);
                    dialog.show();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Home.this.finishAndRemoveTask();
                        }
                    }, 10000);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) { }
        };
        listeners.add(new QueryListenerPair(bannedListener, rootRef().child("BannedUsers").child(userId())));

        /**
         * Set language in settings here
         * */
        String languagePref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("KEY___APP_LANGUAGE_CHOSEN", "en");
        Locale myLocale;
        Log.v("DraugasD", "LanguageCode: " + languagePref);
        // Only "en" and "de" are recognised, and any other stored code falls back to English. The
        // default locale and the base context's configuration are both updated.
        if (languagePref.equalsIgnoreCase("en")) {
            myLocale = new Locale("en");
        } else if (languagePref.equalsIgnoreCase("de")) {
            myLocale = new Locale("de");
        } else {
            myLocale = new Locale("en");
        }

        Locale.setDefault(myLocale);
        android.content.res.Configuration config = getBaseContext().getResources().getConfiguration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        // These titles are set again after the configuration change so they resolve under the
        // chosen locale.
        bottomNav.getMenu().getItem(1).setTitle(R.string.chat);
        bottomNav.getMenu().getItem(3).setTitle(R.string.inbox);
        bottomNav.getMenu().getItem(4).setTitle(R.string.me);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The default is true, so the dialog appears only when the flag has been stored as false.
        if(!preferences.getBoolean("AGRRED_TO_LAWSTUFF_KEY___KEY", true)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            View dialogView = LayoutInflater.from(this).inflate(R.layout.revoked_agreement__problem, null);

            Button readButton = dialogView.findViewById(R.id.read_lawwww);
            Button agreeButton = dialogView.findViewById(R.id.agree_lawww);
            Button cancelButton = dialogView.findViewById(R.id.cancel_lawww);

            // Set click listeners for the buttons
            readButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Handle "Read Law Stuff" button click
                    Rechtlich2.agreeMode = false;
                    // agreeMode is set to false before the activity is started, so it opens with
                    // that mode off.
                    Intent intent = new Intent(Home.this, Rechtlich2.class);
                    startActivity(intent);
                }
            });

            agreeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Handle "I Agree" button click
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    SharedPreferences.Editor edit = preferences.edit();
                    edit.putBoolean("AGRRED_TO_LAWSTUFF_KEY___KEY", true);
                    edit.commit();

                    agreementDialog.dismiss();
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Declining closes the whole task, so the app cannot be used without agreeing.
                    finishAndRemoveTask();
                }
            });

            // Set the custom view for the builder
            builder.setView(dialogView);

            // Create and show the dialog
            agreementDialog = builder.create();
            // With cancelling disabled, back and outside taps do not close it; only agreeing or
            // the cancel button do.
            agreementDialog.setCancelable(false);

            // A transparent window background lets the custom layout's own shape show through.
            agreementDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            agreementDialog.show();
        }

        FirebaseApp.initializeApp(this);

        // App Rater
        final String PREF_DONTSHOWAGAIN = "dontshowagain";
        final String PREF_LAUNCH_COUNT = "launch_count";
        final String PREF_DATE_FIRSTLAUNCH = "date_firstlaunch";

        // The rating prompt needs both at least 7 counted launches and 5 days since the stored
        // first-launch time, which is 432,000,000 ms. When it shows, both counters are reset, so
        // the next prompt needs another 7 launches and 5 days.
        final int LAUNCHES_UNTIL_PROMPT = 7;
        final long DAYS_UNTIL_PROMPT = 5;

        SharedPreferences raterPrefs = getSharedPreferences("apprater", Context.MODE_PRIVATE);

        // Do not show App Rater
        if (!raterPrefs.getBoolean(PREF_DONTSHOWAGAIN, false)) {

            SharedPreferences.Editor editor = raterPrefs.edit();

            // Increment launch counter
            long launch_count = raterPrefs.getLong(PREF_LAUNCH_COUNT, 0) + 1;
            editor.putLong(PREF_LAUNCH_COUNT, launch_count);

            // Get date of first launch
            Long date_firstLaunch = raterPrefs.getLong(PREF_DATE_FIRSTLAUNCH, 0);
            // A stored 0 means no first-launch time was ever recorded, so the current time becomes
            // the start of the wait.
            if (date_firstLaunch == 0) {
                date_firstLaunch = System.currentTimeMillis();
                editor.putLong(PREF_DATE_FIRSTLAUNCH, date_firstLaunch);
            }

            // Wait between 'launches' and days
            if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
                if (System.currentTimeMillis() >= date_firstLaunch + (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
                    editor.putLong(PREF_DATE_FIRSTLAUNCH, System.currentTimeMillis());
                    editor.putLong(PREF_LAUNCH_COUNT, 0);
                    // The reset is committed before the dialog opens, so it holds however the
                    // dialog is closed. The same editor is handed to DontShowAgainListener.
                    editor.commit();

                    RateNowClickListener rateListener = new RateNowClickListener(this);
                    DontShowAgainListener dontShowAgainListener = new DontShowAgainListener(editor);
                    TwoButtonImageDialog rateDialog = new TwoButtonImageDialog(this, "",
                            this.getString(R.string.rating_desc), this.getString(R.string.no_thanks),
                            this.getString(R.string.rate_now), dontShowAgainListener, rateListener, this.getResources().getDrawable(R.drawable.ic_thumbs_up_emoji));

                    rateDialog.show();
                }
            }

            // Saves the incremented launch count and any new first-launch time on launches that
            // show no prompt.
            editor.commit();
        }

        MediaUtils.checkForUpdate(this, false);


        // Starts the post-icon pulse 30 seconds after launch; pulseRunnable then repeats every 70
        // seconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pulseRunnable.run();
            }
        }, 30 * 1000);

        /**
         * Add token to database
         */
        try {
            // Stores this device's messaging token under Tokens/<uid>; a failure is only logged.
            String token = FirebaseInstanceId.getInstance().getToken();
            appRef().child("Tokens").child(userId()).setValue(token);
        } catch (Exception e) {
            e.printStackTrace();

            Log.v("DraugasD", "TOKEN UPDATE FAILED! ErrorPrint in Run-Tab.");
        }

    }

    /**
     * Navigation Bar
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {

        // The post item starts PostActivity and leaves fragment null, so switchFragment returns
        // false and the bar keeps the earlier item selected. Opening the inbox clears its badge
        // and passes the current counts. An unmatched id also ends in false.
        UtilActivity.prepareNavigation(false, this);
        Fragment fragment = null;

        int itemId = -1;

        switch (menuItem.getItemId()) {
            case R.id.Home:
                fragment = new FeedFragment();
                itemId = R.id.Home;
                break;
            case R.id.search:
                fragment = new ChatsFragment();
                itemId = R.id.search;
                break;
            case R.id.post:
                startActivity(new Intent(this, PostActivity.class));
                overridePendingTransition(R.anim.act_slideup, R.anim.act_slidedown);
                break;
            case R.id.likes___bottomnav:
                bottomNav.removeBadge(R.id.likes___bottomnav);
                fragment = new LikeFragment(Home.likeCount, Home.totalNotifies);
                itemId = R.id.likes___bottomnav;
                break;
            case R.id.profile:
                fragment = new ProfileFragment();
                itemId = R.id.profile;
                break;
        }

        return switchFragment(fragment, itemId);
    }

    @Override
    public void onPause() {
        // Listeners are removed before the activity pauses so no callback updates the badges while
        // it is in the background.
        detachListeners();
        super.onPause();
    }

    /**
     * Removes every pair's listener from its query. It is also called when the username is
     * missing, before Login opens.
     */
    public void detachListeners() {
        for(QueryListenerPair pair : listeners) {
            pair.query.removeEventListener(pair.listener);
        }
    }

    @Override
    public void onResume() {

        // Each resume re-attaches every listener. Firebase then delivers the current value of each
        // node at once, so the badges catch up with anything missed while paused.
        for(QueryListenerPair pair : listeners) {
            pair.query.addValueEventListener(pair.listener);
        }

        super.onResume();

        /**
         * Set User Status online
         * */
        DatabaseReference myconnectionsRef;

        // Marks the user online and registers server-side writes for a lost connection: offline,
        // and either a server timestamp or 0 under lastseen, depending on KEY___SHOW_LAST_SEEN
        // (default true). Any exception is logged and the resume continues.
        try {
            myconnectionsRef = Home.appRef().child("onlinestatus");
            myconnectionsRef.child(userId()).setValue(true);
            myconnectionsRef.child(userId()).onDisconnect().setValue(false);

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
            if (prefs.getBoolean("KEY___SHOW_LAST_SEEN", true)) {
                Home.appRef().child("lastseen").child(userId()).onDisconnect().setValue(ServerValue.TIMESTAMP);
            } else {
                Home.appRef().child("lastseen").child(userId()).onDisconnect().setValue(0L);
            }
        } catch(Exception e) { e.printStackTrace(); }

    }

    /**
     * Raises another user's TotalNotifiesCount by one, reading the value once and writing it back;
     * a missing count becomes 1 and 7 becomes 8.
     */
    public static void incrementNotifyCount(String uid) {

        DatabaseReference requestNode = DatabaseHelper.getReference("UserEigenschaftenspeicher", uid, "TotalNotifiesCount");

        requestNode.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                if(!dataSnapshot.exists()) {

                    Home.appRef().child("UserEigenschaftenspeicher")
                                 .child(uid)
                                 .child("TotalNotifiesCount")
                                 .setValue(1L);
                } else {

                    long count = (long) dataSnapshot.getValue();
                    count++;

                    Home.appRef().child("UserEigenschaftenspeicher")
                            .child(uid)
                            .child("TotalNotifiesCount")
                            .setValue(count);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) { }
        });
    }

    /**
     * Replaces the container's fragment unless the last switch was under 150 ms ago. For example,
     * a tap at 1000 after a switch at 900 is refused. When the shown fragment already has the
     * requested class, it is asked to scroll to the top instead and false is returned. Fragments
     * are tagged and named by class name, which onBackPressed relies on for its lookups.
     */
    public final boolean switchFragment(Fragment fragment, int id) {

        long current = System.currentTimeMillis();
        long diff = current - lastNavTime;

        if (diff < 150) {
            Log.v("DraugasD", "Fragment nicht neuladen: Zu schnell");
            return false;
        }

        if (fragment != null) {

            // Checking the back stack first avoids calling getClass on an empty container the
            // first time this runs.
            if (getSupportFragmentManager().getBackStackEntryCount() != 0
                    && getSupportFragmentManager().findFragmentById(R.id.fragment_container).getClass().equals(fragment.getClass()) ) {

                if(id == R.id.Home) {
                    FeedFragment.scrollToTop();
                } else if(id == R.id.likes___bottomnav) {
                    LikeFragment.isListAtTop();
                } else if(id == R.id.profile) {
                    ProfileFragment.scrollToTop();
                } else if(id == R.id.search) {
                    ChatsFragment.isAtTop();
                }

                return false;
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, fragment.getClass().getName())
                    .addToBackStack(fragment.getClass().getName())
                    .commit();
            // Updated only when a switch happens, so refused or same-class taps do not restart the
            // 150 ms window.
            Home.lastNavTime = current;
            return true;
        }

        return false;
    }

    public void showNoNetworkDialog() {

        try {

            // Retry rechecks the network: when connected it runs checkLogin, otherwise it opens a
            // fresh copy of this dialog, and this repeats until the network returns.
            View.OnClickListener listener = v -> {
                if (isNetworkAvailable(Home.this)) {
                    checkLogin();
                } else {
                    showNoNetworkDialog();
                }
            };

            OneButtonImageDialog dialog = new OneButtonImageDialog(this, getString(R.string.no_network), getString(R.string.no_network_desc),
                    getString(R.string.try_again), listener, getResources().getDrawable(R.drawable.ic_no_wifi_no_internet), false);
            dialog.show();
        } catch (Exception e) {
            Log.d("DraugasD", DatabaseHelper.stringBuilderOf("Show Dialog: ").append(e.getMessage()).toString());
        }
    }
}
