/*
 * A Robolectric test of the comments screen, opened with a post passed as its Parcelable "Photo"
 * extra. bob owns the post and anna, who signs up last, is the user who comments. The test checks
 * that anna's avatar starts an image load. It then sends a comment and checks the stored comment,
 * the raised comment count and the cleared input.
 */
package com.evrovan.media.odomamedia.Profile;

import static org.junit.Assert.*;
import static testsupport.Backend.settle;
import static testsupport.Backend.value;

import android.content.Intent;

import com.bumptech.glide.request.target.DrawableImageViewTarget;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.model.Photo;
import testsupport.Backend;

/** The comments screen started with a post as its Parcelable "Photo" extra. */
@RunWith(RobolectricTestRunner.class)
public class ViewCommentsTest {

    @Before
    public void setUp() {
        Backend.reset();
    }

    @Test
    public void showsYourAvatarAndPostsAComment() {
        String bob = Backend.signUp("bob");
        String anna = Backend.signUp("anna");
        // Giving anna a profile photo is what lets the screen start an image request for its
        // avatar view.
        Backend.app().child("Users").child(anna).child("profilePhoto").setValue("file:///me.png");
        // The post is stored with a comment count that one new comment raises to 5.
        Photo photo = new Photo("p1", "hello", "", bob, "", 1L, 0, 4, 0, false, 0);
        Backend.app().child("Photo/p1").setValue(photo);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewComments.class).putExtra("Photo", photo);
        ActivityController<ViewComments> controller = Robolectric.buildActivity(ViewComments.class, intent).setup();
        ViewComments screen = controller.get();
        settle(100);
        // DrawableImageViewTarget reads the request Glide keeps on the view, so a non-null value
        // means a load was started for the avatar.
        assertNotNull(new DrawableImageViewTarget(screen.binding.userImage).getRequest());

        screen.binding.commentInput.setText("great shot");
        screen.binding.sendButton.performClick();
        settle(100);
        // Comments are stored under generated keys, so the test takes the single value instead of
        // looking up a known key.
        Map<?, ?> comments = (Map<?, ?>) value("PhotoInteraction/p1/Comments");
        Map<?, ?> comment = (Map<?, ?>) comments.values().iterator().next();
        assertEquals("great shot", comment.get("text"));
        assertEquals(anna, comment.get("userID"));
        assertEquals(5L, value("Photo/p1/commentCount"));
        // After sending, the input field is emptied.
        assertEquals("", screen.binding.commentInput.getText().toString());
        controller.pause().stop().destroy();
    }
}
