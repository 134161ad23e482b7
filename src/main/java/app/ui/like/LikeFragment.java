/*
 * Builds the notification inbox: it inflates and binds the layout, then shares one list between a
 * RecyclerView adapter and a paged loader that reads the user's node under Notifications, 30
 * children at a time. A PageCallback decides for each child whether to add it, inserting day
 * banners and a new-notifications marker and folding repeats into the previous entry. After each
 * page it prepends a group header on the first page and toggles the progress, refresh and empty
 * views. The callback's dates, counters and older flag live in fields that setLoading resets
 * before each page. Opening the view also stores the seen count, clears the unread marker, loads
 * ads for non-premium users and publishes the list through static fields.
 */
package app.ui.like;

import app.media.util.MediaUtils;

import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.comments.ui2.PageCallback;
import app.comments.ui2.PagedListLoader;
import app.comments.ui2.LikeNotificationAdapter;
import app.ui.binding.InboxBinding;
import app.model.DateBannerItem;
import app.model.Notification;
import app.model.NotificationCount;
import app.model.NotificationGroup;
import app.billing.PremiumBilling;
import app.search.SearchFragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.database.DataSnapshot;
import com.evrovan.media.odomamedia.Home;
import com.evrovan.nnkphbs.sixnine.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * shows user's notifications
 */
public class LikeFragment extends Fragment {
	/**
	 * Set in onCreateView. The callbacks, the refresh listener and ProgressHideTask all reach the
	 * views through it, so none of them may run before the view exists.
	 */
	public InboxBinding binding;
	/**
	 * The single list shared by the adapter, the pager and the callbacks. It holds Notification
	 * children plus inserted banner, marker and group items, so its size counts those as well.
	 */
	public List<Notification> notifications;
	public LikeNotificationAdapter adapter;
	/**
	 * Created and started in onCreateView; the refresh listener checks it for null before using
	 * it.
	 */
	public PagedListLoader<Notification, Notification> pager;
	/**
	 * Static and overwritten by every onCreateView, so the most recently created fragment's list
	 * manager is the one kept, until its view is destroyed.
	 */
	public static LinearLayoutManager linearLayoutManager;
	/**
	 * Day of the previous added child. setLoading moves it ten days ahead, so the first child of a
	 * page compares as a new day unless it is dated that far ahead.
	 */
	public Date lastNotificationDate;
	/**
	 * Timestamp of the child that acceptChild is examining; onChildAdded copies it into
	 * lastNotificationDate.
	 */
	public Date currentDate;
	/**
	 * Children added since the first page began loading. It is compared with unseenCount to decide
	 * where the new-notifications marker goes.
	 */
	public long newNotificationCount = 0;
	/**
	 * Once the older banner has been added, no more day banners appear until setLoading clears
	 * this flag for the next page.
	 */
	public boolean oldSectionAdded = false;
	/**
	 * Static, set near the end of onCreateView, cleared in onDestroyView and read by isListAtTop.
	 */
	public static RecyclerView recyclerView;
	public long unseenCount;
	public long lastSeenCount;


    /**
     * Reads the static list, so after onDestroyView has cleared it this call passes null to
     * MediaUtils.isAtTop.
     */
    public static boolean isListAtTop() {
        return MediaUtils.isAtTop(recyclerView);
    }


    /**
     * A positive unseenCount adds the new-notifications marker and turns off collapsing;
     * lastSeenCount decides whether the list or the empty panel shows first. Both are kept in the
     * arguments, which a recreated fragment gets back.
     */
    public LikeFragment(long unseenCount, long lastSeenCount) {
		Bundle args = new Bundle();
		args.putLong("unseenCount", unseenCount);
		args.putLong("lastSeenCount", lastSeenCount);
		setArguments(args);
		this.unseenCount = unseenCount;
		this.lastSeenCount = lastSeenCount;
	}

	/** The framework recreates the fragment with this and then hands it its saved arguments. */
	public LikeFragment() {
		this(0, 0);
	}


	/**
	 * Builds the exception thrown when a required view is missing and names the view by its
	 * resource name. The name lookup itself throws if the id is unknown to the resources.
	 */
	private static NullPointerException missingView(View root, int id) {
		return new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
	}


	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_like, container, false);
		// The counts are read back from the arguments rather than from the fields, because a
		// recreated fragment was built with zeros and only its arguments carry the saved counts.
		unseenCount = getArguments().getLong("unseenCount");
		lastSeenCount = getArguments().getLong("lastSeenCount");

		// bind the layout's views, failing on the first one that is missing
		RelativeLayout linearLayout = v.findViewById(R.id.FragmentLike_linearlayout);
		if (linearLayout == null) throw missingView(v, R.id.FragmentLike_linearlayout);
		AppBarLayout toolbar = v.findViewById(R.id.FragmentLike_toolbar);
		if (toolbar == null) throw missingView(v, R.id.FragmentLike_toolbar);
		ProgressBar progressBar = v.findViewById(R.id.ProgressBar);
		if (progressBar == null) throw missingView(v, R.id.ProgressBar);
		AdView adView = v.findViewById(R.id.adView);
		if (adView == null) throw missingView(v, R.id.adView);
		TextView header = v.findViewById(R.id.header);
		if (header == null) throw missingView(v, R.id.header);
		LinearLayout initImageLoadingBottom = v.findViewById(R.id.initImageLoadingBottom);
		if (initImageLoadingBottom == null) throw missingView(v, R.id.initImageLoadingBottom);
		LinearLayout notNotifiesAllEmpty = v.findViewById(R.id.not_notifies_all_empty);
		if (notNotifiesAllEmpty == null) throw missingView(v, R.id.not_notifies_all_empty);
		LinearLayout quickinfo = v.findViewById(R.id.quickinfo_likefragment);
		if (quickinfo == null) throw missingView(v, R.id.quickinfo_likefragment);
		ImageView quickinfoImg = v.findViewById(R.id.quickinfo_likefragment_img);
		if (quickinfoImg == null) throw missingView(v, R.id.quickinfo_likefragment_img);
		TextView quickinfoText = v.findViewById(R.id.quickinfo_likefragment_text);
		if (quickinfoText == null) throw missingView(v, R.id.quickinfo_likefragment_text);
		RecyclerView itemList = v.findViewById(R.id.recyclerView);
		if (itemList == null) throw missingView(v, R.id.recyclerView);
		SwipeRefreshLayout swipeContainer = v.findViewById(R.id.swipeContainer);
		if (swipeContainer == null) throw missingView(v, R.id.swipeContainer);

		// The inflated root is cast, so the layout's top element must be a RelativeLayout.
		RelativeLayout root = (RelativeLayout) v;
		binding = new InboxBinding(root, linearLayout, toolbar, progressBar, adView, header,
				initImageLoadingBottom, notNotifiesAllEmpty, quickinfo, quickinfoImg, quickinfoText, itemList,
				swipeContainer);
		binding.itemList.setHasFixedSize(true);
		linearLayoutManager = new LinearLayoutManager(getContext());
		binding.itemList.setLayoutManager(linearLayoutManager);

		notifications = new ArrayList<>();

		adapter = new LikeNotificationAdapter(getContext(), notifications);
		binding.itemList.setAdapter(adapter);

        PageCallback pageCallback = new PageCallback() {
            @Override
            public boolean canLoad() {
                return true;
            }

            @Override
            public boolean acceptChild(long childrenCount, @NonNull DataSnapshot childSnapshot, @NonNull List items, boolean firstPage) {

                // Returning false from this method keeps the child out of the list. A child whose
                // timestamp is null is dropped here.
                final Notification notification = childSnapshot.getValue(Notification.class);

                if (notification.getTimestamp() == null) {
                    return false;
                }

                long posTimestamp = (long) notification.getTimestamp();
                LikeFragment.this.currentDate = new Date(posTimestamp);

                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                // Days are compared as yyyyMMdd strings in the default time zone. Example: a child
                // from yesterday that follows one from today adds the yesterday banner, while a
                // second child from yesterday adds nothing.
                if (!sdf.format(LikeFragment.this.currentDate).equals(sdf.format(LikeFragment.this.lastNotificationDate))) {
                    // is old not yet added
                    if (!LikeFragment.this.oldSectionAdded) {
                        // If the date diff from now
                        if (DateUtils.isToday(LikeFragment.this.currentDate.getTime())) {
                            items.add(new DateBannerItem(LikeFragment.this.getString(R.string.today)));
                        } else if (DateUtils.isToday(LikeFragment.this.currentDate.getTime() + DateUtils.DAY_IN_MILLIS)) {
                            items.add(new DateBannerItem(LikeFragment.this.getString(R.string.yesterday)));
                        } else if (DateUtils.isToday(LikeFragment.this.currentDate.getTime() + 2 * DateUtils.DAY_IN_MILLIS)) {
                            // The two-day and three-day banners use the same prefix, days_ago and
                            // suffix strings, with the digit set between spaces.
                            items.add(new DateBannerItem(LikeFragment.this.getString(R.string.vor_______fuer_tagen) +
                                    " 2 "
                                    + LikeFragment.this.getString(R.string.days_ago) + LikeFragment.this.getString(R.string.vor_______fuer_tagen___suffix)));
                        } else if (DateUtils.isToday(LikeFragment.this.currentDate.getTime() + 3 * DateUtils.DAY_IN_MILLIS)) {
                            items.add(new DateBannerItem(LikeFragment.this.getString(R.string.vor_______fuer_tagen) +
                                    " 3 "
                                    + LikeFragment.this.getString(R.string.days_ago) + LikeFragment.this.getString(R.string.vor_______fuer_tagen___suffix)));
                        } else {
                            // Anything four or more days old gets a single older banner and sets
                            // the flag. Later children then get no banner even when their days
                            // differ; for example, children five and six days old share one older
                            // banner.
                            LikeFragment.this.oldSectionAdded = true;
                            items.add(new DateBannerItem(LikeFragment.this.getString(R.string.older)));
                        }
                    }
                }

                // collapse
                if (LikeFragment.this.unseenCount <= 0 && items.size() != 0 &&
                        PreferenceManager.getDefaultSharedPreferences(LikeFragment.this.getContext().getApplicationContext()).getBoolean("KEY___COLLAPSE_INAPP_NOTIFICATION",true)) {
                    // This point is reached only when there are no unseen notifications, the list
                    // is not empty and the collapse preference is on (it counts as true when
                    // unset).
                    Notification previousItem = (Notification) items.get(items.size() - 1);
                    if (Notification.areCollapsable(previousItem, notification)) {
                        // A collapsable child is folded into the previous entry. That entry's
                        // count goes up by one (for example from 2 to 3), it is set back in place,
                        // and the child itself is refused.
                        int newItemCount = previousItem.getNotificationsCollapsedIntoThisOne_Count() + 1;
                        previousItem.setNotificationsCollapsedIntoThisOne_Count(newItemCount);
                        items.set(items.size() - 1, previousItem);
                        return false;
                    }
                }
                return true;
            }

            @Override
            public void onChildAdded(long childrenCount, @NonNull DataSnapshot childSnapshot, @NonNull List items, boolean firstPage) {
                // Counts each added child. With unseenCount 3, the marker goes in right after the
                // third child, separating unseen notifications from seen ones.
                LikeFragment.this.newNotificationCount++;
                Log.v("DraugasD", "anzahlNeueBenachrichtigungen: " + LikeFragment.this.unseenCount);
                if (LikeFragment.this.unseenCount > 0 && LikeFragment.this.newNotificationCount == LikeFragment.this.unseenCount) {
                    items.add(new NotificationCount(
                            LikeFragment.this.getString(R.string.new_notifications)));
                }

                // The next acceptChild call compares its child against this child's day.
                LikeFragment.this.lastNotificationDate = LikeFragment.this.currentDate;
            }

            @Override
            public void onLoadCancelled() {

            }

            @Override
            public void onLoadFinished(boolean firstPage) {
                // prepend group
                if (firstPage && LikeFragment.this.notifications.size() > 0) {
                    // The group header goes at index 0 only on the first page and only when
                    // something was added, so an empty inbox still shows the empty panel.
                    LikeFragment.this.notifications.add(0, new NotificationGroup(LikeFragment.this.lastSeenCount, LikeFragment.this.unseenCount));
                }

                binding.progressBar.setVisibility(View.GONE);

                if (!firstPage) {
                    // On later pages the bottom loader is hidden after 700 ms by ProgressHideTask,
                    // which also triggers a tap vibration. The Handler posts to the current
                    // thread's looper.
                    new Handler().postDelayed(new ProgressHideTask(LikeFragment.this), 700);
                }

                binding.swipeRefresh.setRefreshing(false);

                // This check runs after the header insert, so any loaded child keeps the empty
                // panel hidden.
                if (LikeFragment.this.notifications.size() == 0) {
                    binding.emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.emptyLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void setLoading(boolean firstPage) {
                // Only later pages show the bottom loader; the first page relies on the main
                // progress bar.
                if (!firstPage) {
                    binding.loadingMoreLayout.setVisibility(View.VISIBLE);
                }
                if (firstPage) {
                    // The counter restarts only for the first page, so the marker position is
                    // counted across all pages.
                    LikeFragment.this.newNotificationCount = 0;
                }
                // Banner state is reset for every page, so each page can show its own day and
                // older banners again.
                LikeFragment.this.oldSectionAdded = false;
                // 864000 seconds times 1000 gives ten days in milliseconds, so the date lies ten
                // days ahead of now.
                LikeFragment.this.lastNotificationDate = new Date(System.currentTimeMillis()+864000 * (long) 1_000);
            }
        };

        // Pages through the current user's child under Notifications, 30 children at a time, into
        // the shared list. loadNextPage starts the first page.
        pager = new PagedListLoader<Notification, Notification>(getActivity(), binding.itemList, notifications, adapter,
                Home.appRef().child("Notifications").child(Home.userId()),
                30, false, pageCallback, false, false, false, Notification.class);
        pager.loadNextPage();

        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(pager!=null) {
                    // A refresh is refused while a later page is still loading, which is judged by
                    // whether the bottom loader is visible.
                    if (binding.loadingMoreLayout.getVisibility() == View.VISIBLE) {
                        Log.v("DraugasD", "swipeToRefresh: wird nicht akt, da bereits anderer vorgang in prozess");
                        binding.swipeRefresh.setRefreshing(false);
                        return;
                    }

                    binding.swipeRefresh.setRefreshing(true);
                    // refresh returns false when it declines to run, and the spinner is then
                    // stopped here.
                    boolean willRefresh = pager.refresh();
                    if (!willRefresh) {
                        Log.v("DraugasD", "swipeToRefresh: zu schnell/oft, wird nicht akt.");
                        binding.swipeRefresh.setRefreshing(false);
                    }
                }
            }
        });

        // The list is published only after it has been set up, so isListAtTop sees a ready list.
        recyclerView=binding.itemList;

        Home.likeCount = 0;

        // Ads load and show only for non-premium users; otherwise the ad view keeps the visibility
        // set in the layout.
        if(!PremiumBilling.isPremium(getActivity())) {
            AdRequest adRequest = new AdRequest.Builder().build();
            binding.adView.loadAd(adRequest);
            binding.adView.setVisibility(View.VISIBLE);
        }


		binding.titleText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the header scrolls the list back to the top.
				MediaUtils.scrollToTop(binding.itemList, false);
			}
		});


		// Stores the seen count under the user's entry each time the view is created.
		Home.appRef().child("UserEigenschaftenspeicher").child(Home.userId()).child("LastNotifiesSeenCount").setValue(lastSeenCount);
		// Reading the inbox clears the unread marker, so the next collapsed push is sent again.
		Home.appRef().child("Notifications").child("GlobalChat_UnreadNotifications").child(Home.userId()).removeValue();


		// Animation anfügen
		Animation bounceAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.bouncer3);
		binding.quickInfoLayout.startAnimation(bounceAnimation);

		// Example: unseenCount 1 reads you_have, then 1, then the singular string, while 4 uses
		// the plural. Zero or less shows the up-to-date text and icon.
		if (unseenCount > 0) {
			binding.quickInfoIcon.setImageResource(R.drawable.ic_love);
			binding.quickInfoText
					.setText(getString(R.string.you_have) + " " + unseenCount + " " + getString(unseenCount == 1 ?
							R.string.new_notification_ONE___small :
							R.string.new_notifications___small) );
		} else {
				binding.quickInfoText.setText(getString(R.string.youre_up_to_date));
				binding.quickInfoIcon.setImageResource(R.drawable.ic_good);

		}
		// These starting visibilities are replaced by onLoadFinished once a page arrives, which
		// sets the empty panel from the list size.
		if(lastSeenCount>0){
			binding.emptyLayout.setVisibility(View.GONE);
			binding.quickInfoLayout.setVisibility(View.VISIBLE);
		}else {
			binding.emptyLayout.setVisibility(View.VISIBLE);
			binding.quickInfoLayout.setVisibility(View.GONE);
			binding.progressBar.setVisibility(View.GONE);
		}

        binding.emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchFragment searchFragment = new SearchFragment();
                // Replaces the inbox with a search screen and adds it to the back stack, so
                // pressing back returns here. The second bottom nav item is then marked as
                // checked.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, searchFragment, SearchFragment.class.getName())
                        .addToBackStack(SearchFragment.class.getName()).commit();
                Home.bottomNav.getMenu().getItem(1).setChecked(true);
            }
        });


		return root;
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The statics let go of this view's list, unless a newer inbox has replaced them already.
		if (recyclerView == binding.itemList) {
			recyclerView = null;
			linearLayoutManager = null;
		}
	}


}
