/*
 * Loads the signed-in user's profile once into a form, saves the text fields back one by one, and
 * replaces the profile photo through a pick, crop and upload chain. onCreate disables Save and
 * starts the profile read. ProfileDataListener fills the form, keeps the loaded UserProfile in
 * user, and only then reveals the form and enables Save. Tapping the photo or its button runs
 * pickPhoto, whose listener hands the cropped image to uploadPhoto. uploadPhoto stores the file
 * under a new name and passes control to ProfilePhotoUrlListener on success.
 */
package com.evrovan.media.odomamedia.Profile;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.billing.OneButtonDialog;
import app.billing.WaitDialog;
import app.comments.ui.ProfileEditImageLoader;
import app.comments.ui.ProfilePhotoUrlListener;
import app.comments.ui2.UriListener;
import app.media.util.MediaUtils;
import app.model.UserProfile;
import app.ui.binding.EditProfileBinding;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.evrovan.media.odomamedia.Home;
import com.evrovan.media.odomamedia.UtilActivity;
import com.evrovan.media.odomamedia.Utils.ImageLoadingUsus;
import com.evrovan.nnkphbs.sixnine.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Edits the signed-in user's name, bio and links (saved to Users/<me>) and profile photo (picked
 * and cropped by ImageLoadingUsus, uploaded to storage; ProfilePhotoUrlListener and
 * ProfilePhotoUploadListener then store its URL).
 */
public class EditProfile extends AppCompatActivity {

    public EditProfileBinding binding;
    /**
     * Set from Home.userId() in onCreate; save and uploadPhoto build their paths from it.
     */
    public String userId;
    // the profile as read when the screen opened; the photo listeners keep its photo current
    public UserProfile user;
    // where the photo being uploaded goes
    public StorageReference photoRef;

    /**
     * Fills the form with the stored profile.
     */
    public static class ProfileDataListener implements ValueEventListener {
        /**
         * The nested class is static and holds the activity explicitly, so every view and field it
         * touches is reached through this reference.
         */
        public final EditProfile activity;

        public ProfileDataListener(EditProfile activity) {
            this.activity = activity;
        }

        @Override
        public void onDataChange(@NonNull DataSnapshot snapshot) {
            // A missing Users node reads as null; the screen then reports an error and closes
            // instead of showing an empty form.
            UserProfile profile = snapshot.getValue(UserProfile.class);
            if (profile == null) {
                UtilActivity.showMessage(activity, activity.getString(R.string.error_occurred));
                activity.finish();
                return;
            }
            activity.user = profile;

            activity.binding.fullNameInput.setText(profile.getFullName());
            activity.binding.bioInput.setText(profile.getBio());
            activity.binding.youtubeInput.setText(profile.getYoutubeLink());
            activity.binding.instagramInput.setText(profile.getInstaUsername());
            activity.binding.tiktokInput.setText(profile.getTiktokUsername());
            activity.binding.twitterInput.setText(profile.getTwitterUsername());
            activity.binding.websiteInput.setText(profile.getWebsite());

            // The loader is given this listener, and through it the activity, to show the stored
            // photo.
            MediaUtils.loadImageSafely(activity, new ProfileEditImageLoader(this));

            // The photo and fields become visible and Save is enabled only after the form holds
            // the stored values, so saving cannot blank the profile with empty inputs.
            activity.binding.progressBar.setVisibility(View.GONE);
            activity.binding.photoContainer.setVisibility(View.VISIBLE);
            activity.binding.fieldsLayout.setVisibility(View.VISIBLE);
            activity.binding.saveButton.setEnabled(true);
        }

        @Override
        public void onCancelled(@NonNull DatabaseError error) {
            // On a failed read only the spinner is hidden; Save stays disabled.
            activity.binding.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent; the root must be a RelativeLayout for the cast into the
        // binding.
        View view = getLayoutInflater().inflate(R.layout.activity_edit_profile, null);
        TextInputLayout fullNameLayout = UtilActivity.requireView(view, R.id.editprofile_fullname_layout);
        TextInputEditText fullName = UtilActivity.requireView(view, R.id.editprofile_fullname);
        TextInputLayout bioLayout = UtilActivity.requireView(view, R.id.editprofile_bio_layout);
        TextInputEditText bio = UtilActivity.requireView(view, R.id.editprofile_bio);
        ProgressBar progressBar = UtilActivity.requireView(view, R.id.editprofile_progress);
        TextView title = UtilActivity.requireView(view, R.id.editprofile_title);
        TextInputLayout youtubeLayout = UtilActivity.requireView(view, R.id.editprofile_youtube_layout);
        TextInputEditText youtube = UtilActivity.requireView(view, R.id.editprofile_youtube);
        ImageButton backButton = UtilActivity.requireView(view, R.id.editprofile_back);
        Toolbar toolbar = UtilActivity.requireView(view, R.id.editprofile_toolbar);
        Button saveButton = UtilActivity.requireView(view, R.id.editprofile_save);
        TextInputLayout instagramLayout = UtilActivity.requireView(view, R.id.editprofile_instagram_layout);
        TextInputEditText instagram = UtilActivity.requireView(view, R.id.editprofile_instagram);
        LinearLayout form = UtilActivity.requireView(view, R.id.editprofile_form);
        ImageButton changePhotoButton = UtilActivity.requireView(view, R.id.editprofile_change_photo);
        ScrollView scrollView = UtilActivity.requireView(view, R.id.editprofile_scroll);
        TextInputLayout tiktokLayout = UtilActivity.requireView(view, R.id.editprofile_tiktok_layout);
        TextInputEditText tiktok = UtilActivity.requireView(view, R.id.editprofile_tiktok);
        TextInputLayout twitterLayout = UtilActivity.requireView(view, R.id.editprofile_twitter_layout);
        TextInputEditText twitter = UtilActivity.requireView(view, R.id.editprofile_twitter);
        CircleImageView photo = UtilActivity.requireView(view, R.id.editprofile_photo);
        LinearLayout photoContainer = UtilActivity.requireView(view, R.id.editprofile_photo_container);
        LinearLayout fields = UtilActivity.requireView(view, R.id.editprofile_fields);
        TextInputLayout websiteLayout = UtilActivity.requireView(view, R.id.editprofile_website_layout);
        TextInputEditText website = UtilActivity.requireView(view, R.id.editprofile_website);

        // Arguments are positional, so their order has to match the EditProfileBinding constructor.
        binding = new EditProfileBinding((RelativeLayout) view, fullNameLayout, fullName, bioLayout, bio,
                progressBar, title, youtubeLayout, youtube, backButton, toolbar, saveButton, instagramLayout,
                instagram, form, changePhotoButton, scrollView, tiktokLayout, tiktok, twitterLayout, twitter,
                photo, photoContainer, fields, websiteLayout, website);
        setContentView(binding.getRoot());

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // With no signed-in user, no read starts and no save or photo handler is attached, so only
        // Back works.
        userId = Home.userId();
        if (userId == null) {
            return;
        }

        // Save stays disabled until ProfileDataListener has filled the form.
        binding.saveButton.setEnabled(false);
        Home.appRef().child("Users").child(userId).addListenerForSingleValueEvent(new ProfileDataListener(this));

        binding.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        View.OnClickListener changePhoto = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPhoto();
            }
        };
        // Both the button and the photo itself open the picker.
        binding.changePhotoButton.setOnClickListener(changePhoto);
        binding.photo.setOnClickListener(changePhoto);
    }

    /** Writes the form's values to Users/<me>. */
    public void save() {
        // Each field is trimmed and written with its own setValue, so only these seven children
        // change and the other children of Users/<me> are left as they are.
        DatabaseReference ref = Home.appRef().child("Users").child(userId);
        ref.child("fullName").setValue(binding.fullNameInput.getText().toString().trim());
        ref.child("bio").setValue(binding.bioInput.getText().toString().trim());
        ref.child("youtubeLink").setValue(binding.youtubeInput.getText().toString().trim());
        ref.child("instaUsername").setValue(binding.instagramInput.getText().toString().trim());
        ref.child("tiktokUsername").setValue(binding.tiktokInput.getText().toString().trim());
        ref.child("twitterUsername").setValue(binding.twitterInput.getText().toString().trim());
        ref.child("website").setValue(binding.websiteInput.getText().toString().trim());

        // The screen closes right after the writes are issued, without waiting for them to
        // complete or checking for errors.
        UtilActivity.showMessage(this, getString(R.string.profile_saved));
        finish();
    }

    /** Picks and crops a square image; the crop is uploaded when it is done. */
    public void pickPhoto() {
        UriListener listener = new UriListener() {
            @Override
            public void onDismissed() {
                // Shown when the picker is dismissed: a one-button dialog with an empty title that
                // shows the permission explanation.
                new OneButtonDialog(EditProfile.this, "", getString(R.string.permission_expl), getString(R.string.ok_caps), null, false).show();
            }

            @Override
            public void onFailed(Uri uri) {
                // ImageLoadingUsus shows its own error toast
            }

            // Nothing happens on selection; the upload waits for onUploaded.
            @Override
            public void onSelected(Uri uri) {
            }

            @Override
            public void onUploaded(Uri url) {
                uploadPhoto(url);
            }
        };
        // Passes the profile image view and this listener; the listener's onUploaded hands the
        // resulting URI to uploadPhoto.
        ImageLoadingUsus.start(this, binding.photo, listener, true, 1, 1, false);
    }

    public void uploadPhoto(Uri uri) {
        // The wait dialog stays up during the upload. It is passed to ProfilePhotoUrlListener on
        // success and dismissed here on failure.
        final WaitDialog dialog = new WaitDialog(this);
        dialog.show();

        // The object name is the current time in milliseconds, as in
        // ProfilePhotos/<me>/<millis>.jpg, so each upload creates a new file instead of
        // overwriting the previous one. The reference is kept in the photoRef field.
        photoRef = FirebaseStorage.getInstance().getReference()
                .child("ProfilePhotos").child(userId).child(System.currentTimeMillis() + ".jpg");
        // On success, control passes to ProfilePhotoUrlListener with the activity, the user id and
        // the open dialog; nothing in this method closes the dialog on that path.
        photoRef.putFile(uri)
                .addOnSuccessListener(new ProfilePhotoUrlListener(this, userId, dialog))
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        dialog.dialog.dismiss();
                        UtilActivity.showMessage(EditProfile.this, getString(R.string.error_occurred));
                    }
                });
    }
}
