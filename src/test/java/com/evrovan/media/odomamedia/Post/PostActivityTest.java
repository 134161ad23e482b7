/*
 * Drives PostActivity through Robolectric against the test Backend, with native graphics so real
 * bitmaps can be encoded and cropped. setUp resets the backend and signs one user up. Each test
 * then builds the activity, works its binding views and reads the Photo, UserPostList, Users and
 * UserLimits nodes to check what posting wrote or refused to write. The image tests share
 * pickImage, which runs the whole chain: the post's image button starts ImageLoadingUsus, which
 * asks for a picture with ACTION_PICK, gets a generated PNG back, sends it to UCropActivity and
 * returns the crop to the post.
 */
package com.evrovan.media.odomamedia.Post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Backend.snapshot;
import static testsupport.Backend.value;
import static testsupport.Backend.waitFor;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.evrovan.media.odomamedia.Utils.ImageLoadingUsus;
import com.evrovan.nnkphbs.sixnine.R;
import com.google.firebase.FirebaseApp;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.billing.PremiumBilling;
import app.comments.ui2.UriListener;
import app.model.Photo;
import testsupport.Backend;

/** Writing a post from Home's post tab: text and image posts, the rate limit. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PostActivityTest {

    /**
     * Account signed up in setUp; it is expected as the post's owner and as the key under
     * UserPostList, Users and UserLimits.
     */
    private String uid;

    @Before
    public void setUp() {
        Backend.reset();
        // Clears FirebaseApp instances left by an earlier test, because pickImage calls
        // initializeApp again in every test that uses it.
        FirebaseApp.clearInstancesForTest();
        uid = Backend.signUp("poster");
    }

    @Test
    public void textPostIsSaved() {
        // setup() carries the activity through create, start and resume; the idle call after it
        // sits between building the screen and checking the button.
        PostActivity post = Robolectric.buildActivity(PostActivity.class).setup().get();
        Backend.idle();

        // The button starts disabled, and a caption of only spaces keeps it disabled, so
        // whitespace does not count as content.
        assertFalse(post.binding.postButton.isEnabled());
        post.binding.captionInput.setText("   ");
        assertFalse("blank caption", post.binding.postButton.isEnabled());
        post.binding.captionInput.setText("Hello world");
        assertTrue(post.binding.postButton.isEnabled());
        post.binding.postButton.performClick();
        Backend.idle();

        // A text-only post is stored with an empty image path and wasEdited false. On a fresh
        // account, postCount becomes 1 and reputation 25. The post time is recorded twice, under
        // UserLimits/LastTimePosted and in default shared preferences as LAST_POST_TIMESTAMP, and
        // the activity finishes once saved.
        Photo photo = snapshot(Backend.app().child("Photo").child(post.postId)).getValue(Photo.class);
        assertEquals("Hello world", photo.getCaption());
        assertEquals("", photo.getImagePath());
        assertEquals(uid, photo.getUserID());
        assertFalse(photo.isWasEdited());
        assertEquals(true, value(Backend.app().child("UserPostList").child(uid).child(post.postId)));
        assertEquals(1L, value(Backend.app().child("Users").child(uid).child("postCount")));
        assertEquals(25L, value(Backend.app().child("Users").child(uid).child("reputation")));
        assertNotNull(value(Backend.app().child("UserLimits").child("LastTimePosted").child(uid)));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(post).getLong("LAST_POST_TIMESTAMP", 0) > 0);
        assertTrue(post.isFinishing());
    }

    @Test
    public void imagePostIsPickedCroppedAndUploaded() throws Exception {
        PostActivity post = Robolectric.buildActivity(PostActivity.class).setup().get();
        pickImage(post);
        assertTrue(post.binding.postButton.isEnabled());
        post.binding.postButton.performClick();
        // The upload does not finish inside the click, so this polls until the activity finishes
        // instead of idling once.
        waitFor(post::isFinishing);

        assertFalse("wait dialog closed", ShadowDialog.getLatestDialog().isShowing());
        Photo photo = snapshot(Backend.app().child("Photo").child(post.postId)).getValue(Photo.class);
        assertEquals("", photo.getCaption());
        // The stored image path is a URI whose file exists and is not empty, and the caption stays
        // empty because none was typed.
        assertTrue(new File(Uri.parse(photo.getImagePath()).getPath()).length() > 0);
        assertEquals(true, value(Backend.app().child("UserPostList").child(uid).child(post.postId)));
        assertEquals(1L, value(Backend.app().child("Users").child(uid).child("postCount")));
        assertEquals(25L, value(Backend.app().child("Users").child(uid).child("reputation")));
    }

    @Test
    public void failedUploadKeepsTheDraftAndSavesNothing() throws Exception {
        PostActivity post = Robolectric.buildActivity(PostActivity.class).setup().get();
        pickImage(post);
        // Deleting the cropped file before the click makes the upload fail. The draft must
        // survive: an error_occurred toast, the wait dialog closed, the button enabled for another
        // try, the activity still open and no Photo node written.
        assertTrue(new File(post.imageUri.getPath()).delete());
        post.binding.postButton.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals(post.getString(R.string.error_occurred), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue("can try again", post.binding.postButton.isEnabled());
        assertFalse(post.isFinishing());
        assertNull(value(Backend.app().child("Photo").child(post.postId)));
    }

    @Test
    public void refusedStoragePermissionIsExplained() {
        PostActivity post = Robolectric.buildActivity(PostActivity.class).setup().get();
        // With no storage permission granted, the loader started by the image button asks for it;
        // the test answers its last request with PERMISSION_DENIED.
        post.binding.addImageButton.performClick();
        ImageLoadingUsus loader = Robolectric.buildActivity(ImageLoadingUsus.class,
                shadowOf(post).getNextStartedActivity()).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(loader).getLastRequestedPermission();
        loader.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        Backend.idle();

        // The refusal ends the loader without handing the post an image and leaves a dialog whose
        // desc text is permission_expl.
        assertTrue(loader.isFinishing());
        assertNull(post.imageUri);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.desc);
        assertEquals(post.getString(R.string.permission_expl), message.getText().toString());
    }

    @Test
    public void postingAgainWithinAMinuteIsRefusedUnlessPremium() {
        // A last post 30000 ms ago falls inside the one-minute limit named by the test, so the
        // plain user's click is refused: postId stays null and the dialog shows
        // YoureTooFast_upload_post_new.
        Backend.app().child("UserLimits").child("LastTimePosted").child(uid).setValue(System.currentTimeMillis() - 30000);
        Backend.idle();
        PostActivity post = Robolectric.buildActivity(PostActivity.class).setup().get();
        Backend.idle();
        post.binding.captionInput.setText("again");
        post.binding.postButton.performClick();
        Backend.idle();

        assertNull(post.postId);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.desc);
        assertEquals(post.getString(R.string.YoureTooFast_upload_post_new), message.getText().toString());

        // A second activity for the same user is marked premium and posts despite the same
        // LastTimePosted. Reputation goes from 0 to 50 because the refused post added nothing,
        // which shows a premium post earning 50 where a plain one earns 25.
        PostActivity premium = Robolectric.buildActivity(PostActivity.class).setup().get();
        PremiumBilling.setPremium(premium);
        Backend.idle();
        premium.binding.captionInput.setText("again");
        premium.binding.postButton.performClick();
        Backend.idle();

        assertEquals("again", value(Backend.app().child("Photo").child(premium.postId).child("caption")));
        assertEquals("premium doubles", 50L, value(Backend.app().child("Users").child(uid).child("reputation")));
    }

    @Test
    public void aCroppedImageIsReportedAsUploadedAndNotAsFailed() throws Exception {
        PostActivity post = Robolectric.buildActivity(PostActivity.class).setup().get();
        // The listener appends each callback's name in call order. A finished crop must produce
        // exactly selected then uploaded, with no failed or dismissed.
        List<String> told = new ArrayList<>();
        pickImage(post, new UriListener() {
            @Override public void onDismissed() { told.add("dismissed"); }
            @Override public void onFailed(Uri s) { told.add("failed"); }
            @Override public void onSelected(Uri uri) { told.add("selected"); }
            @Override public void onUploaded(Uri url) { told.add("uploaded"); }
        });
        assertEquals(Arrays.asList("selected", "uploaded"), told);
    }

    /** Picks a picture from the gallery and crops it, as the post's image button does. */
    private static void pickImage(PostActivity post) throws Exception {
        // A non-null imageUri afterwards shows the crop reached the post through its own listener.
        pickImage(post, null);
        assertNotNull(post.imageUri);
    }

    /** The same, with the given listener (when not null) told in place of the post's own. */
    private static void pickImage(PostActivity post, UriListener listener) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // FirebaseApp is initialized and WRITE_EXTERNAL_STORAGE granted before the loader starts,
        // so it goes straight to the picker rather than down the refused-permission path.
        FirebaseApp.initializeApp(app);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A 40×30 red PNG in the cache directory is the file that the picker result hands back.
        File picked = new File(app.getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        post.binding.addImageButton.performClick();
        // Assigned only after the button click, so this listener, not the post's, is the one in
        // place when the loader reports.
        if (listener != null) ImageLoadingUsus.callback = listener;
        ImageLoadingUsus loader = Robolectric.buildActivity(ImageLoadingUsus.class,
                shadowOf(post).getNextStartedActivity()).setup().get();
        // The loader's first request for a result must be ACTION_PICK; it is answered with
        // RESULT_OK and the PNG's file URI.
        ShadowActivity.IntentForResult pick = shadowOf(loader).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(loader).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The second request is the crop. UCropActivity is built from that intent and runs until
        // it finishes, and its real result code and intent are then passed back to the loader.
        ShadowActivity.IntentForResult cropRequest = shadowOf(loader).getNextStartedActivityForResult();
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropRequest.intent).setup().get();
        waitFor(crop::isFinishing);
        shadowOf(loader).receiveResult(cropRequest.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        Backend.idle();
        // The loader finishing marks the end of the pick-and-crop chain.
        assertTrue(loader.isFinishing());
    }
}
