/*
 * Tests EditProfile for alice, whose website is stored in setUp. The first test checks that the
 * inputs show stored values. It saves an edited name and Instagram handle: the name is trimmed and
 * the untouched website is kept. The second test opens ImageLoadingUsus from the change-photo
 * button, then calls its static callback with a small cropped file. It polls the profile until the
 * uploaded photo's name appears.
 */
package com.evrovan.media.odomamedia.Profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Backend.value;

import android.net.Uri;

import com.evrovan.media.odomamedia.Utils.ImageLoadingUsus;
import com.google.firebase.FirebaseApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    /**
     * Account signed up in setUp, used in every Users/<uid> path the tests check.
     */
    private String me;

    @Before
    public void setUp() {
        Backend.reset();
        // Home does this at start, before its profile menu can open EditProfile
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        me = Backend.signUp("alice");
        Backend.app().child("Users").child(me).child("website").setValue("alice.example");
        Backend.idle();
    }

    private EditProfile open() {
        // Idles after building so the stored profile values are in the inputs before the tests
        // read them.
        EditProfile screen = Robolectric.buildActivity(EditProfile.class).setup().get();
        Backend.idle();
        return screen;
    }

    @Test
    public void showsStoredValuesAndSavesTheEditedOnes() {
        EditProfile screen = open();
        assertEquals("alice", screen.binding.fullNameInput.getText().toString());
        assertEquals("alice.example", screen.binding.websiteInput.getText().toString());
        assertTrue(screen.binding.saveButton.isEnabled());

        // " Alice A. " is stored as "Alice A.", so leading and trailing spaces are stripped on
        // save.
        screen.binding.fullNameInput.setText(" Alice A. ");
        screen.binding.instagramInput.setText("alice_insta");
        screen.binding.saveButton.performClick();
        Backend.idle();

        assertEquals("Alice A.", value("Users/" + me + "/fullName"));
        assertEquals("alice_insta", value("Users/" + me + "/instaUsername"));
        assertEquals("alice.example", value("Users/" + me + "/website"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aCroppedPhotoIsUploadedAndStoredInTheProfile() throws Exception {
        EditProfile screen = open();
        screen.binding.changePhotoButton.performClick();
        // The test relies on this click having set ImageLoadingUsus.callback, which it calls
        // below.
        assertEquals(ImageLoadingUsus.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Three bytes are enough, because only the upload and the stored name are checked, not the
        // image.
        File cropped = new File(screen.getCacheDir(), "crop.jpg");
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            out.write(new byte[] {1, 2, 3});
        }
        // what ImageLoadingUsus hands back once the crop is done
        ImageLoadingUsus.callback.onUploaded(Uri.fromFile(cropped));
        // A wait dialog is up while the upload runs.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        Object photo = null;
        // Polls at most 250 times at 20 ms, about five seconds. An empty string counts as not yet
        // set, so the loop ends only on a real value or when time runs out.
        for (int i = 0; i < 250 && photo == null; i++) {
            Thread.sleep(20);
            photo = value("Users/" + me + "/profilePhoto");
            if ("".equals(photo)) photo = null;
        }
        // The stored name ends in .jpg, the screen's user object holds the same value, and the
        // wait dialog has closed.
        assertTrue(String.valueOf(photo).endsWith(".jpg"));
        assertEquals(photo, screen.user.getProfilePhoto());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
