/*
 * Edits a post's caption through PostOptionsSheet. setUp stores post p1 with caption "old text",
 * owned by the signed-up user. Each test hosts the sheet in a bare AppCompatActivity and sets its
 * fields directly. One follows the edit button into EditPost and saves; the other checks that the
 * edit button is hidden for someone else's post.
 */
package com.evrovan.media.odomamedia.Profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Backend.snapshot;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.evrovan.nnkphbs.sixnine.R;
import com.google.firebase.database.ServerValue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.billing.PostOptionsSheet;
import app.model.Photo;
import testsupport.Backend;

/** Editing a post's caption from its options sheet. */
@RunWith(RobolectricTestRunner.class)
public class EditPostTest {

    /**
     * Account signed up in setUp and owner of post p1.
     */
    private String uid;

    @Before
    public void setUp() {
        Backend.reset();
        uid = Backend.signUp("editor");
        // wasEdited starts false so the test can see the save turn it true; ServerValue.TIMESTAMP
        // leaves the time for the backend to fill.
        Backend.app().child("Photo").child("p1").setValue(new Photo("p1", "old text", "", uid, "",
                ServerValue.TIMESTAMP, 0, 0, 0, false, -1L));
        Backend.idle();
    }

    @Test
    public void captionIsEditedFromTheOptionsSheet() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PostOptionsSheet sheet = new PostOptionsSheet();
        // The fields are set before commitNow, which attaches the sheet and creates its view at
        // once.
        sheet.mode = PostOptionsSheet.DEFAULT_MODE;
        sheet.postId = "p1";
        sheet.mediaUrl = "";
        sheet.ownerId = uid;
        host.getSupportFragmentManager().beginTransaction().add(sheet, "optionmenu").commitNow();
        sheet.getView().findViewById(R.id.bottomsheet_edit_button).performClick();
        // The edit button's started intent is reused to build EditPost, so the editor opens with
        // whatever the sheet passed.
        Intent started = shadowOf(host).getNextStartedActivity();

        EditPost edit = Robolectric.buildActivity(EditPost.class, started).setup().get();
        Backend.idle();
        // EditPost loads the stored caption. Saving replaces it, sets wasEdited, keeps the owner
        // and finishes the activity.
        assertEquals("old text", edit.binding.inputLayout.getEditText().getText().toString());
        edit.binding.inputLayout.getEditText().setText("new text");
        edit.binding.saveButton.performClick();
        Backend.idle();

        Photo photo = read("p1");
        assertEquals("new text", photo.getCaption());
        assertTrue(photo.isWasEdited());
        assertEquals(uid, photo.getUserID());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void othersPostsOfferNoEditToNonModerators() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PostOptionsSheet sheet = new PostOptionsSheet();
        // With mode 1 and an owner other than the signed-in user, the sheet hides the edit button
        // entirely (GONE).
        sheet.mode = 1;
        sheet.postId = "p1";
        sheet.mediaUrl = "";
        sheet.ownerId = "someoneElse";
        host.getSupportFragmentManager().beginTransaction().add(sheet, "optionmenu").commitNow();
        assertEquals(View.GONE, sheet.getView().findViewById(R.id.bottomsheet_edit_button).getVisibility());
    }

    private static Photo read(String postId) {
        // Reads the stored post back as a Photo for the field checks.
        return snapshot(Backend.app().child("Photo").child(postId)).getValue(Photo.class);
    }
}
