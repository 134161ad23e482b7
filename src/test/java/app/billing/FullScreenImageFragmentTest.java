/*
 * Checks that a tap on a user's avatar, through ProfilePhotoClickListener, puts
 * FullScreenImageFragment over Home's content, that the picture request goes to photoView and not
 * to closeButton, and that a tap on the photo removes the fragment. setUp resets the test backend,
 * signs up one user and starts Home; tearDown takes Home through pause, stop and destroy.
 */
package app.billing;

import static org.junit.Assert.*;
import static testsupport.Backend.settle;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.evrovan.media.odomamedia.Home;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.comments.ui2.ProfilePhotoClickListener;
import app.model.UserProfile;
import testsupport.Backend;

/** The full-screen picture, opened as a tap on an avatar in a user list opens it. */
@RunWith(RobolectricTestRunner.class)
public class FullScreenImageFragmentTest {

    private ActivityController<Home> controller;

    @Before
    public void setUp() {
        Backend.reset();
        Backend.signUp("anna");
        controller = Robolectric.buildActivity(Home.class).setup();
        // Lets Home's pending work finish before a test starts tapping.
        settle(100);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void showsThePictureFullScreenAndClosesOnATap() {
        UserProfile user = new UserProfile();
        // The file does not exist; the test checks only that a load was requested, not that it
        // succeeded.
        user.setProfilePhoto("file:///nowhere.png");
        // Called with nulls for the first argument and the view; the fragment is still expected on
        // Home, the only activity that is started.
        new ProfilePhotoClickListener(null, user).onClick(null);
        settle(100);
        FullScreenImageFragment shown = (FullScreenImageFragment)
                controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        // A new DrawableImageViewTarget reads the request Glide stored on the view, so a non-null
        // value shows that a load was started into that view.
        assertNotNull("picture requested into the photo view", new DrawableImageViewTarget(shown.binding.photoView).getRequest());
        assertNull("not into the close button", new DrawableImageViewTarget(shown.binding.closeButton).getRequest());

        shown.binding.photoView.performClick();
        settle(100);
        assertFalse(shown.isAdded());
    }
}
