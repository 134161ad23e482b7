/*
 * Collects a caption, an optional location and an optional image, then stores them as a post in
 * Firebase. onCreate wires the views: picking an image or typing a caption enables the post
 * button, and a tap first runs a rate-limit read. uploadPost then either puts the image in
 * Firebase Storage or goes straight to saving, and the nested listeners carry the result on. The
 * listeners share state through the activity's public fields binding, userId, postId and imageUri,
 * so these must be set before the callbacks that read them run.
 */
package com.evrovan.media.odomamedia.Post;

import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.billing.OneButtonDialog;
import app.billing.TwoButtonDialog;
import app.billing.WaitDialog;
import app.comments.ui2.ButtonEnableWatcher;
import app.comments.ui2.UriListener;
import app.media.util.MediaUtils;
import app.model.Photo;
import app.post.upload.PostCountIncrementer;
import app.post.upload.PostImageLoader;
import app.post.upload.PostLimitListener;
import app.post.upload.UploadSuccessListener;
import app.ui.binding.NewPostBinding;
import app.util.DatabaseHelper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.evrovan.media.odomamedia.Home;
import com.evrovan.media.odomamedia.UtilActivity;
import com.evrovan.media.odomamedia.Utils.ImageLoadingUsus;
import com.evrovan.nnkphbs.sixnine.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Writes a new post: a caption, an optional location and an optional image (without one it is a
 * text post, stored with an empty imagePath). Posting checks the rate limit (PostLimitListener),
 * which then calls uploadPost.
 */
public class PostActivity extends AppCompatActivity {

    /**
     * Built once in onCreate; every other method and listener reads views through it, so none of
     * them may run before onCreate.
     */
    public NewPostBinding binding;
    /**
     * Set in onCreate from Home. It keys the limit check, the storage path and the saved records.
     */
    public String userId;
    /** Key of the post being uploaded, set by uploadPost. */
    public String postId;
    /** The picked and cropped image, null for a text post. */
    public Uri imageUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is cast to RelativeLayout further down, so the layout's root element
        // must be a RelativeLayout or onCreate throws ClassCastException.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_post, null);

        //___Views holen; fehlt eine, wird eine NullPointerException geworfen___
        ImageButton closeButton = UtilActivity.requireView(view, R.id.post_close_button);
        Button postButton = UtilActivity.requireView(view, R.id.post_send_button);
        CircleImageView authorPhoto = UtilActivity.requireView(view, R.id.post_author_photo);
        TextView authorName = UtilActivity.requireView(view, R.id.post_author_name);
        EditText captionInput = UtilActivity.requireView(view, R.id.post_caption_input);
        EditText locationInput = UtilActivity.requireView(view, R.id.post_location_input);
        ImageView postImage = UtilActivity.requireView(view, R.id.post_image_preview);
        ImageButton addImageButton = UtilActivity.requireView(view, R.id.post_add_image_button);
        binding = new NewPostBinding((RelativeLayout) view, closeButton, postButton, authorPhoto,
                authorName, captionInput, locationInput, postImage, addImageButton);
        setContentView(binding.getRoot());

        userId = Home.userId();
        binding.authorName.setText(Home.username);
        // A single read, not a live listener, so a photo changed later is not shown here.
        // ProfilePhotoListener fills authorPhoto from the result.
        Home.appRef().child("Users").child(userId).child("profilePhoto").addListenerForSingleValueEvent(new ProfilePhotoListener(this));

        // The post button is enabled by a caption or by a picked image.
        binding.postButton.setEnabled(false);
        binding.captionInput.addTextChangedListener(new ButtonEnableWatcher(binding.postButton, this, false, binding.captionInput));

        // One listener serves both the add button and the preview, so tapping an already shown
        // image picks a new one and replaces imageUri.
        View.OnClickListener pickImage = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageLoadingUsus.start(PostActivity.this, binding.postImage, new UriListener() {
                    @Override
                    public void onUploaded(Uri uri) {
                        // Once imageUri is non-null, the post tap accepts an empty caption and
                        // back asks for confirmation.
                        imageUri = uri;
                        binding.postImage.setVisibility(View.VISIBLE);
                        // Enables posting even with an empty caption, since an image alone makes a
                        // valid post.
                        binding.postButton.setEnabled(true);
                        binding.postButton.setBackground(getResources().getDrawable(R.drawable.blue_button_postbutton));
                    }

                    @Override
                    public void onSelected(Uri uri) {
                    }

                    @Override
                    public void onFailed(Uri uri) {
                    }

                    @Override
                    public void onDismissed() {
                        // Shows a one-button notice with the permission explanation text when the
                        // picker is dismissed.
                        new OneButtonDialog(PostActivity.this, "", getString(R.string.permission_expl), getString(R.string.ok_caps), null, false).show();
                    }
                }, true, 0, 0, true);
            }
        };
        binding.addImageButton.setOnClickListener(pickImage);
        binding.postImage.setOnClickListener(pickImage);

        binding.postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caption is trimmed here, so with no image a caption of only spaces returns
                // without posting.
                if (imageUri == null && binding.captionInput.getText().toString().trim().isEmpty()) {
                    return;
                }
                // Only one post per tap: the button stays off until the limit check has answered.
                binding.postButton.setEnabled(false);
                // Reads the user's last post time once. PostLimitListener decides from it whether
                // posting goes on.
                DatabaseHelper.getReference("UserLimits", "LastTimePosted").child(userId).addListenerForSingleValueEvent(new PostLimitListener(PostActivity.this));
            }
        });

        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close goes through onBackPressed, so the discard confirmation applies to this
                // button too.
                onBackPressed();
            }
        });
    }

    /**
     * Uploads the image to Photos/<uid>/<postId>.jpg under a WaitDialog; UploadListener and
     * UploadSuccessListener then save the post. A text post skips the upload and is saved with an
     * empty image path.
     */
    public void uploadPost() {
        // push().getKey() makes a new key locally without writing anything. After translateChars,
        // the same key names both the storage file and the Photo record, and it is kept in the
        // field for the listeners.
        postId = MediaUtils.translateChars(Home.appRef().child("Photo").push().getKey());
        String caption = binding.captionInput.getText().toString().trim();
        // Shown before either branch. The failure handler below closes it, or the success chain
        // does.
        final WaitDialog dialog = new WaitDialog(this);
        dialog.show();

        UploadListener listener = new UploadListener(this, caption, dialog);
        // In a text post the storage step is skipped and storageRef stays unset. This is harmless
        // because UploadListener.onSuccess only runs after putFile.
        if (imageUri == null) {
            new UploadSuccessListener(listener).onSuccess(Uri.EMPTY);
            return;
        }
        // Set after construction but before putFile, so it is in place when
        // UploadListener.onSuccess reads it.
        listener.storageRef = FirebaseStorage.getInstance().getReference().child("Photos").child(userId).child(postId + ".jpg");
        listener.storageRef.putFile(imageUri).addOnSuccessListener(listener).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // On failure the button is re-enabled so the user can retry. A retry calls
                // uploadPost again and gets a fresh postId.
                dialog.dialog.dismiss();
                binding.postButton.setEnabled(true);
                UtilActivity.showMessage(PostActivity.this, getString(R.string.error_occurred));
            }
        });
    }

    /**
     * Writes Photo/<postId> and UserPostList/<uid>/<postId>, raises the user's postCount and notes
     * the time of this post for Home's post-button pulse.
     */
    public void savePost(String postId, String imagePath, String caption, String userId) {
        // Location is read only when savePost runs, after any upload, while the caption was
        // captured earlier in uploadPost.
        String location = binding.locationInput.getText().toString().trim();
        // ServerValue.TIMESTAMP is filled in by the server. The last argument is the negated
        // client time, so a post made 1000 ms later gets a value 1000 lower.
        Photo photo = new Photo(postId, caption, location, userId, imagePath, ServerValue.TIMESTAMP,
                0, 0, 0, false, -System.currentTimeMillis());
        // Both writes are started without completion listeners, so their results are not observed
        // here.
        Home.appRef().child("Photo").child(postId).setValue(photo);
        Home.appRef().child("UserPostList").child(userId).child(postId).setValue(true);
        // Reads postCount once. PostCountIncrementer does the raise from that value.
        DatabaseHelper.currentUserChild(Home.appRef().child("Users"), "postCount").addListenerForSingleValueEvent(new PostCountIncrementer(this));
        // Stores device time, not server time, in the default shared preferences.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
                .putLong("LAST_POST_TIMESTAMP", System.currentTimeMillis()).apply();
    }

    /**
     * Typed text is only dropped after a confirmation.
     */
    @Override
    public void onBackPressed() {
        // Unlike the post check, the length here is untrimmed, so a caption of only spaces still
        // asks for confirmation.
        if (binding.captionInput.getText().length() != 0 || imageUri != null) {
            View.OnClickListener listenerYes = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            };
            View.OnClickListener listenerNo = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            };
            // The yes listener finishes the activity, while the cancel listener does nothing on
            // its own.
            new TwoButtonDialog(this, "", getString(R.string.are_you_sure_cancel), getString(R.string.cancel), getString(R.string.yes), listenerNo, listenerYes).show();
        } else {
            // With no caption and no image there is nothing to lose, so back acts normally.
            super.onBackPressed();
        }
    }


    /**
     * Listener of the author's profile photo; the picture goes into authorPhoto
     * (PostImageLoader).
     */
    public static class ProfilePhotoListener implements ValueEventListener {
        /**
         * Public so that PostImageLoader, which receives this listener, can reach the activity's
         * views.
         */
        public final PostActivity activity;

        public ProfilePhotoListener(PostActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onDataChange(@NonNull DataSnapshot snapshot) {
            // A missing profilePhoto node leaves authorPhoto as laid out.
            if (snapshot.exists()) {
                MediaUtils.loadImageSafely(activity, new PostImageLoader(this, snapshot));
            }
        }

        @Override
        public void onCancelled(@NonNull DatabaseError error) {
        }
    }

    /**
     * The image upload finished: asks for its download URL, then UploadSuccessListener saves the
     * post with caption and closes dialog.
     */
    public static class UploadListener implements OnSuccessListener {
        public final PostActivity activity;
        public final String caption;
        public final WaitDialog dialog;
        /**
         * Null until uploadPost assigns it just before putFile.
         */
        public StorageReference storageRef;

        public UploadListener(PostActivity activity, String caption, WaitDialog dialog) {
            this.activity = activity;
            this.caption = caption;
            this.dialog = dialog;
        }

        @Override
        public void onSuccess(Object taskSnapshot) {
            // The upload snapshot is ignored. A second async request fetches the download URL, and
            // UploadSuccessListener gets this object to reach the activity, caption and dialog.
            storageRef.getDownloadUrl().addOnSuccessListener(new UploadSuccessListener(this));
        }
    }
}
