/*
 * Loads the current caption of one post, lets the user edit it, and writes it back. The post is
 * chosen through the static postId, which must be set before the activity starts; with none, the
 * screen closes at once. Save stays disabled while the caption loads, so an empty field cannot
 * overwrite the stored caption before it has been shown.
 */
package com.evrovan.media.odomamedia.Profile;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.ui.binding.EditPostBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Home;
import com.evrovan.media.odomamedia.UtilActivity;
import com.evrovan.nnkphbs.sixnine.R;

/**
 * Edits the caption of the post in postId (set by the options sheet before the start). Saving
 * writes Photo/<postId>/caption and marks the post as edited.
 */
public class EditPost extends AppCompatActivity {

    // the post to edit, set by the caller before the start
    public static String postId;

    public EditPostBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is inflated without a parent, and its root must be a RelativeLayout for the
        // cast into the binding to succeed.
        View view = getLayoutInflater().inflate(R.layout.activity_edit_post, null);
        ImageButton backButton = UtilActivity.requireView(view, R.id.editpost_back);
        RelativeLayout banner = UtilActivity.requireView(view, R.id.editpost_banner);
        LinearProgressIndicator progressIndicator = UtilActivity.requireView(view, R.id.editpost_progress);
        Button saveButton = UtilActivity.requireView(view, R.id.editpost_save);
        RelativeLayout contentLayout = UtilActivity.requireView(view, R.id.editpost_content);
        ScrollView scrollableArea = UtilActivity.requireView(view, R.id.editpost_scroll);
        TextInputLayout inputLayout = UtilActivity.requireView(view, R.id.editpost_caption_layout);
        Toolbar toolbar = UtilActivity.requireView(view, R.id.editpost_toolbar);

        binding = new EditPostBinding((RelativeLayout) view, backButton, banner, progressIndicator, saveButton,
                contentLayout, scrollableArea, inputLayout, toolbar);
        setContentView(binding.getRoot());

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // This check comes after the binding is set, so the screen has its views even though it
        // closes. Because postId is static, it keeps the last caller's value until that value is
        // changed.
        if (postId == null) {
            finish();
            return;
        }

        binding.saveButton.setEnabled(false);
        binding.progressIndicator.setVisibility(View.VISIBLE);
        Home.appRef().child("Photo").child(postId).child("caption").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    // toString accepts any stored type, so a non-text caption is shown as its
                    // string form. With no caption, the field stays empty.
                    binding.inputLayout.getEditText().setText(snapshot.getValue().toString());
                }
                binding.progressIndicator.setVisibility(View.GONE);
                binding.saveButton.setEnabled(true);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // After a failed read, Save stays disabled, so nothing can be written.
                binding.progressIndicator.setVisibility(View.GONE);
                UtilActivity.showMessage(EditPost.this, getString(R.string.error_occurred));
            }
        });

        binding.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caption is saved as typed, without trimming; an empty field stores an empty
                // string.
                String caption = binding.inputLayout.getEditText().getText().toString();
                // The caption and wasEdited are two separate writes. The screen closes at once,
                // without waiting for either write to complete.
                Home.appRef().child("Photo").child(postId).child("caption").setValue(caption);
                Home.appRef().child("Photo").child(postId).child("wasEdited").setValue(true);

                UtilActivity.showMessage(EditPost.this, getString(R.string.post_updated));
                finish();
            }
        });
    }
}
