/*
 * Builds the signed-in user's profile page. onCreateView looks up the layout's views, packs them
 * into a GridPageBinding and starts one-time Firebase reads for the post grid, joined date and
 * view count, then wires the menu and buttons, which all go through open(). onResume re-reads
 * Users/<uid> on each return to fill the header and stats. The static scrollView and scrollToTop
 * let other code scroll the latest profile view, and the static PrepareNumber overloads format
 * counts for this screen and for UserSearchProfileActivity. Both lifecycle methods stop early when
 * Home.userId() is null.
 */
package com.evrovan.media.odomamedia.Profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.billing.OneButtonImageDialog;
import app.media.util.MediaUtils;
import app.photo.actions.BioCopyLongClickListener;
import app.photo.actions.JoinedDateBinder;
import app.photo.actions.PostGridLoader;
import app.photo.actions.ProfileHeaderBinder;
import app.ui.binding.EmojiPanelBinding;
import app.ui.binding.GridPageBinding;
import app.ui.binding.JoinedDateBinding;
import app.ui.binding.MenuPanelBinding;
import app.ui.binding.ProfileHeaderBinding;
import app.ui.binding.ProfileStatsBinding;
import app.ui.binding.SocialLinksBinding;
import app.ui.binding.UserRowBinding;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Home;
import com.evrovan.media.odomamedia.UtilActivity;
import com.evrovan.media.odomamedia.Utils.intern.ExpandableHeightGridView;
import com.evrovan.media.odomamedia.reportcenter.ReportCenter;
import com.evrovan.media.odomamedia.shop.ShopActivity;
import com.evrovan.media.odomamedia.ui.Rechtlich2;
import com.evrovan.nnkphbs.sixnine.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Home's profile tab: the signed-in user's header, post grid and joined date, plus the menu that
 * opens edit profile, muted users, chat settings, the shop, the terms and, for moderators, the
 * report center.
 */
public class ProfileFragment extends Fragment {

    /**
     * Holds every view of the page; it is assigned in onCreateView and read again in onResume and
     * open().
     */
    public GridPageBinding binding;
    /**
     * Null when no user is signed in, which makes onResume skip the header read.
     */
    public String userId;
    public ArrayList<String> postKeys;
    public ArrayList<String> postImageUrls;

    // the scroll view of the most recently created view, read by the static scrollToTop
    public static ScrollView scrollView;

    /**
     * Counts as shown on profiles and posts: below 1,000 as they are, above that shortened with
     * K, M, B or T and one decimal ("1.2K", "3M"). The decimal is cut, not rounded.
     */
    public static String PrepareNumber(long number) {
        return PrepareNumber(String.valueOf(number), false, false);
    }

    /**
     * With full, numbers below one million are shown whole with the locale's grouping
     * ("12,345"); larger ones are shortened as in PrepareNumber(long).
     */
    public static String PrepareNumber(long number, boolean full) {
        return PrepareNumber(String.valueOf(number), full, false);
    }

    /**
     * number holds the count as text; text that is not a whole number is returned unchanged.
     * full keeps numbers below one million whole (grouped); spaced puts a space before the unit
     * ("1.2 K"). Negative numbers keep their sign.
     */
    public static String PrepareNumber(String number, boolean full, boolean spaced) {
        long value;
        try {
            // Leading and trailing blanks are allowed, so " 42 " gives "42". A null string fails
            // on trim and is caught, so null comes back, and text beyond the long range also comes
            // back as is.
            value = Long.parseLong(number.trim());
        } catch (Exception e) {
            return number;
        }

        String sign = value < 0 ? "-" : "";
        long abs = Math.abs(value);

        // Values below 1,000 ignore full and spaced, e.g. -999 gives "-999".
        if (abs < 1000) {
            return sign + abs;
        }
        if (full && abs < 1000000) {
            // The grouping separator comes from the default locale, so 12345 gives "12,345" in
            // English and may use a dot or a space elsewhere.
            return sign + String.format(Locale.getDefault(), "%,d", abs);
        }

        String[] units = {"K", "M", "B", "T"};
        long divisor = 1000;
        int unit = 0;
        // Each step multiplies divisor by 1,000 while the whole part would still reach 1,000. T is
        // the last unit, so 5,000,000,000,000,000 stops at divisor 10^12 and gives "5000T".
        while (abs / divisor >= 1000 && unit < units.length - 1) {
            divisor *= 1000;
            unit++;
        }
        long whole = abs / divisor;
        // The remainder divided by a tenth of divisor gives the first decimal digit, and the lower
        // digits are cut. For 1,250,000 with divisor 1,000,000, whole is 1 and tenth is 2, giving
        // "1.2M"; 999,999 gives "999.9K", not "1M".
        long tenth = (abs % divisor) / (divisor / 10);

        // A zero tenth is left out, so 3,040,000 gives "3M", not "3.0M".
        String text = tenth == 0 ? String.valueOf(whole) : whole + "." + tenth;
        return sign + text + (spaced ? " " : "") + units[unit];
    }

    /**
     * Scrolls the profile to the top. Returns true if it already was there (or no profile view
     * exists).
     */
    public static boolean scrollToTop() {
        try {
            // Read before smoothScrollTo, so the result tells the state before this call.
            boolean alreadyUp = scrollView.getScrollY() == 0;
            scrollView.smoothScrollTo(0, 0);
            return alreadyUp;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_profile, container, false);

        Button editButton = UtilActivity.requireView(view, R.id.profile_edit_button);
        Button shopButton = UtilActivity.requireView(view, R.id.profile_shop_button);
        TableRow buttonsRow = UtilActivity.requireView(view, R.id.profile_buttons_row);
        TableRow moderatorRow = UtilActivity.requireView(view, R.id.profile_moderator_row);
        LinearLayout topBar = UtilActivity.requireView(view, R.id.profile_topbar);
        LinearLayout avatarRow = UtilActivity.requireView(view, R.id.profile_avatar_row);
        Button reportCenterButton = UtilActivity.requireView(view, R.id.profile_reportcenter_button);
        ProgressBar progressBar = UtilActivity.requireView(view, R.id.profile_progress);
        Toolbar toolbar = UtilActivity.requireView(view, R.id.profile_toolbar);
        ImageButton menuButton = UtilActivity.requireView(view, R.id.profile_menu_button);
        // Included sub-layouts are wrapped by their own bind calls and passed to the page binding
        // whole.
        ProfileHeaderBinding header = ProfileHeaderBinding.bind(UtilActivity.requireView(view, R.id.profile_header));
        LinearLayout content = UtilActivity.requireView(view, R.id.profile_content);
        EmojiPanelBinding emojiPanel = EmojiPanelBinding.bind(UtilActivity.requireView(view, R.id.emojibarwrapper));
        LinearLayout postsHeader = UtilActivity.requireView(view, R.id.profile_posts_header);
        TableRow gridFooter = UtilActivity.requireView(view, R.id.profile_grid_footer);
        ExpandableHeightGridView grid = UtilActivity.requireView(view, R.id.profile_grid);
        ImageButton reputationInfo = UtilActivity.requireView(view, R.id.profile_reputation_info);
        LinearLayout reputationRow = UtilActivity.requireView(view, R.id.profile_reputation_row);
        LinearLayout gridSection = UtilActivity.requireView(view, R.id.profile_grid_section);
        UserRowBinding userRow = UserRowBinding.bind(UtilActivity.requireView(view, R.id.profile_user_row));
        MenuPanelBinding menuPanel = MenuPanelBinding.bind(UtilActivity.requireView(view, R.id.profile_menu_panel));
        ImageView thumb = UtilActivity.requireView(view, R.id.profile_thumb);
        SocialLinksBinding socialLinks = SocialLinksBinding.bind(UtilActivity.requireView(view, R.id.profile_social_links));
        ProfileStatsBinding stats = ProfileStatsBinding.bind(UtilActivity.requireView(view, R.id.profile_stats));
        TextView usernameText = UtilActivity.requireView(view, R.id.profile_username);
        TextView noPostsText = UtilActivity.requireView(view, R.id.profile_no_posts);
        ImageView gridIcon = UtilActivity.requireView(view, R.id.profile_grid_icon);
        JoinedDateBinding joinedDate = JoinedDateBinding.bind(UtilActivity.requireView(view, R.id.profile_joined_date));
        ScrollView scroll = UtilActivity.requireView(view, R.id.profile_scroll);
        LinearLayout scrollContent = UtilActivity.requireView(view, R.id.profile_scroll_content);

        // Arguments are positional, so their order has to match the GridPageBinding constructor.
        binding = new GridPageBinding((RelativeLayout) view, editButton, shopButton, buttonsRow, moderatorRow,
                topBar, avatarRow, reportCenterButton, progressBar, toolbar, menuButton, header, content,
                emojiPanel, postsHeader, gridFooter, grid, reputationInfo, reputationRow, gridSection, userRow,
                menuPanel, thumb, socialLinks, stats, usernameText, noPostsText, gridIcon, joinedDate,
                scroll, scrollContent);

        // Overwritten on every new view, so scrollToTop acts on the latest profile view, even one
        // from a different fragment instance.
        scrollView = binding.scrollView;
        userId = Home.userId();
        if (userId == null) {
            // Home.userId() has already sent the user to Login
            return view;
        }

        // The host must be an AppCompatActivity, or this cast throws.
        final AppCompatActivity activity = (AppCompatActivity) getActivity();

        // post grid; the lists are new for every view, as PostGridLoader only appends
        postKeys = new ArrayList<>();
        postImageUrls = new ArrayList<>();
        // One-time read of UserPostList/<uid>. The loader gets the grid, its footer, the no-posts
        // text and both lists, so it can fill them from the result.
        Home.appRef().child("UserPostList").child(userId).addListenerForSingleValueEvent(
                new PostGridLoader(binding.noPostsText, binding.gridView, binding.gridFooter, postKeys,
                        getContext(), postImageUrls, userId, binding.gridView, activity, activity));

        // Only the timestampJoined child is read, so JoinedDateBinder gets the bare timestamp
        // rather than the whole user record.
        Home.appRef().child("Users").child(userId).child("timestampJoined").addListenerForSingleValueEvent(
                new JoinedDateBinder(binding.joinedDate.dateJoinedText, getContext(), binding.joinedDate.getRoot()));

        binding.profileHeader.bioText.setOnLongClickListener(new BioCopyLongClickListener(binding.profileHeader.bioText, getContext(), activity));

        // views of the own profile are shown, not counted
        Home.appRef().child("UsersViews").child(userId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // A missing node counts as 0; an existing one is parsed from its text form, so it
                // must hold a whole number.
                long views = snapshot.exists() ? Long.parseLong(snapshot.getValue().toString()) : 0;
                // The read can finish after the fragment is detached, where getString would throw,
                // so the text is set only while isAdded().
                if (isAdded()) {
                    // full groups counts below one million: in an English locale 4321 shows as
                    // "4,321", and 2,500,000 shows as "2.5M".
                    binding.profileHeader.viewsText.setText(getString(R.string.Views) + ": " + PrepareNumber(views, true));
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) { }
        });

        final View verifiedBadge = binding.profileHeader.getRoot().findViewById(R.id.verified);
        MediaUtils.showVerifiedBadge(userId, verifiedBadge);

        binding.reputationInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the reputation explanation with the app logo and an OK button; the title
                // is left empty.
                new OneButtonImageDialog(getContext(), "", getString(R.string.Reputation_Info), getString(R.string.ok_caps), null,
                        getResources().getDrawable(R.drawable.applogo), true, true).show();
            }
        });

        // the menu
        binding.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View panel = binding.menuPanel.getRoot();
                // Each tap toggles the panel; open() closes it again before leaving the page.
                panel.setVisibility(panel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });

        // One listener serves both the edit button and its menu entry, so both paths run the same
        // open().
        View.OnClickListener editProfile = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(EditProfile.class);
            }
        };
        binding.editButton.setOnClickListener(editProfile);
        binding.menuPanel.editProfileButton.setOnClickListener(editProfile);

        View.OnClickListener shop = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(ShopActivity.class);
            }
        };
        binding.shopButton.setOnClickListener(shop);
        binding.menuPanel.shopButton.setOnClickListener(shop);

        binding.menuPanel.mutedUsersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(ManageMutedUsers.class);
            }
        });
        binding.menuPanel.chatSettingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(ChatSettings.class);
            }
        });
        binding.menuPanel.termsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is static and is set before the launch, since the intent built in
                // open() carries no extras.
                Rechtlich2.agreeMode = false;
                open(Rechtlich2.class);
            }
        });

        // the report center is for moderators only
        View.OnClickListener reportCenter = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(ReportCenter.class);
            }
        };
        binding.reportCenterButton.setOnClickListener(reportCenter);
        binding.menuPanel.reportCenterButton.setOnClickListener(reportCenter);
        // Home.isModerator is read only when the view is created, so a later change shows only
        // once the view is rebuilt. The row and the menu entry are set together, so neither offers
        // the report center to other users.
        binding.moderatorRow.setVisibility(Home.isModerator ? View.VISIBLE : View.GONE);
        binding.menuPanel.reportCenterButton.setVisibility(Home.isModerator ? View.VISIBLE : View.GONE);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null when onCreateView found no signed-in user; in that case no header read is started.
        if (userId == null) {
            return;
        }
        // read on every resume, so changes made in EditProfile show on return
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // ProfileHeaderBinder is handed the header, stats, social link and user row views plus
        // progressBar and contentLayout, so one read covers the whole header area.
        Home.appRef().child("Users").child(userId).addListenerForSingleValueEvent(new ProfileHeaderBinder(activity,
                binding.userRow.profileImage, userId, getContext(), true, activity, binding.thumbImage,
                binding.profileStats.postsCountText, binding.profileStats.followingCountText,
                binding.profileStats.followerCountText, binding.profileHeader.reputationText,
                binding.profileHeader.highscoreText, binding.profileHeader.fullnameText,
                binding.profileHeader.bioText, binding.userRow.lastSeenText,
                binding.socialLinks.youtubeButton, binding.socialLinks.instagramButton,
                binding.socialLinks.tiktokButton, binding.socialLinks.twitterButton,
                binding.socialLinks.websiteButton, binding.usernameText, binding.progressBar,
                binding.contentLayout, binding.profileStats.followerWrapper,
                binding.profileStats.followingWrapper, binding.profileStats.postcountWrapper));
    }

    public void open(Class<?> screen) {
        // The menu is closed first, so it is not still open when the user comes back.
        binding.menuPanel.getRoot().setVisibility(View.GONE);
        UtilActivity.onNavigation(getActivity());
        startActivity(new Intent(getActivity(), screen));
    }
}
