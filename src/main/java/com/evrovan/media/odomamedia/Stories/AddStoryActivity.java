/*
 * Lets the user preview the picked image and post it as a story. onCreate builds the binding from
 * required views, reads imageUri from the intent and wires the close, cancel and add buttons. The
 * add button runs uploadStory, which shows a wait dialog, reserves a story key, uploads the file
 * and then fetches its download URL. That result, with the key and the dialog, goes to
 * StoryUploadCompleteListener.
 */
package com.evrovan.media.odomamedia.Stories;

import com.evrovan.media.odomamedia.UtilActivity;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.billing.WaitDialog;
import app.media.util.MediaUtils;
import app.story.AddStoryFailureListener;
import app.story.AddStoryImageLoader;
import app.story.StoryUploadCompleteListener;
import app.ui.binding.AddStoryBinding;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.evrovan.media.odomamedia.Home;
import com.evrovan.nnkphbs.sixnine.R;

/**
 * Preview of the picked (9:16 cropped) image passed as the "ImageUri" extra; "add story"
 * uploads it and StoryUploadCompleteListener stores the story under Story/<uid>/<key>.
 */
public class AddStoryActivity extends AppCompatActivity {

    public AddStoryBinding binding;
    public Uri imageUri;
    /** Download URL of the uploaded image, set by StoryUploadCompleteListener. */
    public String imageUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_add_story, null);

        //___Views holen; fehlt eine, wird eine NullPointerException geworfen___
        ImageButton closeButton = UtilActivity.requireView(view, R.id.addstory_close);
        ShapeableImageView preview = UtilActivity.requireView(view, R.id.addstory_image_preview);
        RelativeLayout buttonBar = UtilActivity.requireView(view, R.id.addstory_button_bar);
        Button addButton = UtilActivity.requireView(view, R.id.addstory_add_button);
        Toolbar toolbar = UtilActivity.requireView(view, R.id.addstory_toolbar);
        Button cancelButton = UtilActivity.requireView(view, R.id.addstory_cancel_button);
        // The root is cast to RelativeLayout, so the layout's root must be one or this throws
        // ClassCastException.
        binding = new AddStoryBinding((RelativeLayout) view, closeButton, preview, buttonBar, addButton, toolbar, cancelButton);
        setContentView(binding.getRoot());

        // May be null if the extra is missing; uploadStory then does nothing.
        imageUri = getIntent().getParcelableExtra("ImageUri");
        MediaUtils.loadImageSafely(this, new AddStoryImageLoader(this));

        // Close and cancel share this one listener, and both leave without uploading anything.
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        binding.closeButton.setOnClickListener(close);
        binding.cancelButton.setOnClickListener(close);
        binding.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadStory();
            }
        });
    }

    /**
     * Uploads the image to Stories/<uid>/<key>.jpg; once its download URL is known the story is
     * written (StoryUploadCompleteListener). The wait dialog stays until then or a failure.
     */
    public void uploadStory() {
        // Returns before the dialog is created, so a missing image leaves no dialog open.
        if (imageUri == null) {
            return;
        }
        final WaitDialog dialog = new WaitDialog(this);
        dialog.show();

        String userId = Home.userId();
        DatabaseReference storiesRef = Home.appRef().child("Story").child(userId);
        // push keys sort by creation time, so the user's stories are read in order
        String storyId = storiesRef.push().getKey();
        // The storage file is named after the same push key as the database node, so the image and
        // the story entry share one id.
        final StorageReference imageRef = FirebaseStorage.getInstance().getReference().child("Stories").child(userId).child(storyId + ".jpg");

        UploadTask uploadTask = imageRef.putFile(imageUri);
        // Both failure listeners fire only when the upload itself fails; a failed download-URL
        // lookup reaches just the complete listener, which is why it also gets the dialog.
        uploadTask.addOnFailureListener(new AddStoryFailureListener(this));
        uploadTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                dialog.dialog.dismiss();
            }
        });
        uploadTask.continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
            @Override
            public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {
                if (!task.isSuccessful()) {
                    // Rethrowing makes the chained task fail with the upload's own exception
                    // instead of asking for a URL of a file that was never stored.
                    throw task.getException();
                }
                return imageRef.getDownloadUrl();
            }
        }).addOnCompleteListener(new StoryUploadCompleteListener(this, storyId, userId, storiesRef, dialog));
    }

}
