/*
 * Tests the followers and following lists of carol, the signed-up user, with alice and bob as the
 * other accounts. The open helper starts FollowersFollowing with the extras the profile header
 * sends. It then measures and lays out the RecyclerView at 1080×1920, so rows become children that
 * getChildAt can reach. The tests seed Followers and Following nodes and check the row count, the
 * hidden progress bar and the row names. They also check that tapping a row opens
 * UserSearchProfileActivity with SearchedUserid.
 */
package com.evrovan.media.odomamedia.Profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrovan.media.odomamedia.Search.UserSearchProfileActivity;
import com.evrovan.nnkphbs.sixnine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
public class FollowersFollowingTest {

    private String alice;
    private String bob;
    /**
     * Carol, whose lists are opened in every test.
     */
    private String me;

    @Before
    public void setUp() {
        Backend.reset();
        alice = Backend.signUp("alice");
        bob = Backend.signUp("bob");
        me = Backend.signUp("carol");
    }

    /** Opens the list as the profile header's follower / following counters do. */
    private FollowersFollowing open(int title) {
        // The title extra is the resolved string of the given resource, and the screen uses it to
        // tell followers from followings. "number" is always "2", and the tests count rows instead
        // of relying on it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FollowersFollowing.class)
                .putExtra("id", me)
                .putExtra("title", RuntimeEnvironment.getApplication().getString(title))
                .putExtra("number", "2");
        FollowersFollowing screen = Robolectric.buildActivity(FollowersFollowing.class, intent).setup().get();
        Backend.idle();
        RecyclerView list = screen.binding.recyclerView;
        // Layout is run by hand after the idle, so the loaded users are bound into row views
        // before the tests inspect them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return screen;
    }

    private static String name(FollowersFollowing screen, int row) {
        // Reads the userName text of the row-th child currently laid out.
        return ((TextView) screen.binding.recyclerView.getChildAt(row).findViewById(R.id.userName)).getText().toString();
    }

    @Test
    public void followersAreListedAndARowOpensTheProfile() {
        // Carol has alice and bob as followers and follows only bob, so the followers list has two
        // rows and the followings list one row named bob.
        Backend.app().child("Followers").child(me).child(alice).setValue(true);
        Backend.app().child("Followers").child(me).child(bob).setValue(true);
        Backend.app().child("Following").child(me).child(bob).setValue(true);
        Backend.idle();

        FollowersFollowing screen = open(R.string.followers);
        assertEquals(2, screen.binding.recyclerView.getChildCount());
        assertEquals(View.GONE, screen.binding.progressBar.getVisibility());

        screen.binding.recyclerView.getChildAt(1).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserSearchProfileActivity.class.getName(), started.getComponent().getClassName());
        // The profile opened is the one for users.get(1), the second loaded user, whatever order
        // the two arrived in.
        assertEquals(screen.users.get(1).getUserID(), started.getStringExtra("SearchedUserid"));

        FollowersFollowing following = open(R.string.followings);
        assertEquals(1, following.binding.recyclerView.getChildCount());
        assertEquals("bob", name(following, 0));
    }

    @Test
    public void aDeletedLastFollowerStillEndsTheLoading() {
        // "~deleted" has no Users entry. The loading must still end, with the progress bar gone,
        // and only alice listed.
        Backend.app().child("Followers").child(me).child(alice).setValue(true);
        Backend.app().child("Followers").child(me).child("~deleted").setValue(true);
        Backend.idle();

        FollowersFollowing screen = open(R.string.followers);
        assertEquals(View.GONE, screen.binding.progressBar.getVisibility());
        assertEquals(1, screen.binding.recyclerView.getChildCount());
        assertEquals("alice", name(screen, 0));
    }
}
