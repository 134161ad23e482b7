/*
 * Screen for commenting on one photo, received as the Parcelable extra "Photo", with an emoji
 * strip that appends to the input and a send button wired to CommentSubmitListener. onCreate
 * inflates the binding, reads the photo and calls loadComments, which resets the list state and
 * prepares the input. A one-time read of the current user's record under "Users" feeds the avatar
 * loader. Both the on-screen back button and the system back ask for confirmation while the input
 * holds text. postComment hands the typed text and photo to PhotoActions and keeps the photo from
 * the returned pair.
 */
package com.evrovan.media.odomamedia.Profile;

import app.media.util.MediaUtils;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.comments.ui.ViewCommentsImageLoader;
import app.comments.ui.CommentSubmitListener;
import app.comments.ui2.Pair;
import app.comments.ui2.SendButtonTextWatcher;
import app.photo.actions.PhotoActions;
import app.ui.binding.ViewCommentsBinding;
import app.model.Comment;
import app.model.Photo;
import app.model.UserProfile;
import app.billing.TwoButtonDialog;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Home;
import com.evrovan.nnkphbs.sixnine.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ViewComments extends AppCompatActivity {

    public ViewCommentsBinding binding;
    /**
     * Both collections are emptied by loadComments each time it runs and read there for the
     * empty-list checks.
     */
    public HashMap<String, Comment> commentMap;
    public Photo photo;
    public List<Comment> comments;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        binding = ViewCommentsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // These must exist before loadComments runs below, because it calls clear on both.
        commentMap = new HashMap<>();
        comments = new ArrayList<>();

        // A NullPointerException from the extras read or from loadComments is only logged; the
        // rest of loadComments is then skipped, but onCreate goes on to wire the other listeners.
        try{
            Bundle bundle = this.getIntent().getExtras();
            if(bundle != null){
                // With no extras, photo stays null, and postComment later passes that null on.
                photo = bundle.getParcelable("Photo");
            } else{photo = null;}
            this.getIntent().getIntExtra("commentcount", 0);
            Log.d("ViewComments", "getPhotoFromBundle: arguments: " + photo);
            loadComments();
        }catch (NullPointerException e){
            Log.e("ViewComments", "onCreateView: NullPointerException: " + e.getMessage() );
        }

        // Assumes a signed-in user: getUid is called directly on getCurrentUser(), outside the try
        // above, and the read fires once rather than on every change.
        Home.appRef().child("Users").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).addListenerForSingleValueEvent(new UserListener(this) {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                try{
                    UserProfile userProfile = dataSnapshot.getValue(UserProfile.class);

                    // Inside this anonymous listener, this is the UserListener, whose activity
                    // field gives the loader the screen; any exception while converting the
                    // snapshot or loading is printed and ignored.
                    MediaUtils.loadImageSafely(ViewComments.this, new ViewCommentsImageLoader(this, userProfile));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // Left empty, so a cancelled or failed read leaves the avatar as it was.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });


        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a non-empty input triggers the confirmation; an empty one closes at once.
                if (binding.commentInput.getText().length() != 0) {
                    View.OnClickListener listenerYes = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    };

                    // Does nothing, so choosing it leaves the screen open with the typed text
                    // intact.
                    View.OnClickListener listenerNo = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    };

                    // Empty title; the cancel and yes labels are passed in the same order as
                    // listenerNo and listenerYes.
                    TwoButtonDialog dialog = new TwoButtonDialog(ViewComments.this, "", getString(R.string.are_you_sure_cancel), getString(R.string.cancel), getString(R.string.yes), listenerNo, listenerYes);
                    dialog.show();
                } else {
                    finish();
                }
            }
        });

        // Each of the eight emoji buttons plays the same bounce and appends its own string
        // resource; append adds to the end of the text whatever the cursor position.
        binding.emojiPanel.emoji1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(ViewComments.this, R.anim.bounce_fast_2));
                binding.commentInput.append(getString(R.string.emoji1));
            }
        });
        binding.emojiPanel.emoji2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(ViewComments.this, R.anim.bounce_fast_2));
                binding.commentInput.append(getString(R.string.emoji2));
            }
        });
        binding.emojiPanel.emoji3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(ViewComments.this, R.anim.bounce_fast_2));
                binding.commentInput.append(getString(R.string.emoji3));
            }
        });
        binding.emojiPanel.emoji4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(ViewComments.this, R.anim.bounce_fast_2));
                binding.commentInput.append(getString(R.string.emoji4));
            }
        });
        binding.emojiPanel.emoji5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(ViewComments.this, R.anim.bounce_fast_2));
                binding.commentInput.append(getString(R.string.emoji5));
            }
        });
        binding.emojiPanel.emoji6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(ViewComments.this, R.anim.bounce_fast_2));
                binding.commentInput.append(getString(R.string.emoji6));
            }
        });
        binding.emojiPanel.emoji7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(ViewComments.this, R.anim.bounce_fast_2));
                binding.commentInput.append(getString(R.string.emoji7));
            }
        });
        binding.emojiPanel.emoji8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(ViewComments.this, R.anim.bounce_fast_2));
                binding.commentInput.append(getString(R.string.emoji8));
            }
        });

        binding.commentInput.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the Done action is consumed: focus is cleared and the keyboard hidden, and
                // true stops further handling; any other action returns false.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    binding.commentInput.clearFocus();
                    InputMethodManager inputManager = (InputMethodManager)

                            getSystemService(Context.INPUT_METHOD_SERVICE);

                    inputManager.hideSoftInputFromWindow(binding.commentInput.getWindowToken(), 0);
                    handled = true;
                }
                return handled;
            }
        });
    }

    public final void loadComments() {
        // resets the comment state and sets up the comment input
        Log.d("ViewComments", "getCommentList: Comments");
        FirebaseAuth.getInstance();

        Log.v("DraugasD", "Photo: "+this.photo);

        // Right after clearing, comments is non-null and empty, so both empty-list branches below
        // run on every call.
        commentMap.clear();
        comments.clear();

        // A null adapter drops any rows shown by an earlier adapter.
        binding.commentList.setAdapter(null);

        if(comments == null || comments.size() == 0) {
            // Focus must be on the input before showSoftInput, which targets that view;
            // SHOW_IMPLICIT is a request the system may decline.
            binding.commentInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(binding.commentInput, InputMethodManager.SHOW_IMPLICIT);
        }

        // Watchers accumulate on an EditText, so every further call of this method adds another
        // one.
        binding.commentInput.addTextChangedListener(new SendButtonTextWatcher(binding.sendButton, getApplicationContext(), true));
        // Send starts disabled after each reset.
        binding.sendButton.setEnabled(false);
        // The listener receives this activity.
        binding.sendButton.setOnClickListener(new CommentSubmitListener(this));
        binding.progressBar.setVisibility(View.GONE);
        // With the list always empty here, the no-comments layout is shown and the progress bar
        // stays hidden.
        if(comments == null || comments.size() == 0)
            binding.noCommentsLayout.setVisibility(View.VISIBLE);
    }

    public final void emptyHook() {}

    /** Posts the typed comment on the photo (PhotoActions clears the input); keeps the new count. */
    public final void postComment() {
        // Passes the raw input text, the possibly null photo, the input view, this activity twice,
        // the database root, null and true.
        Pair<Photo, Comment> result = PhotoActions.commentOnPhoto(binding.commentInput.getText().toString(), photo,
                binding.commentInput, this, this, Home.appRef(), null, true);
        // Only the photo half of the pair is kept, replacing the field for later posts; the
        // comment half is not stored.
        photo = result.first;
    }

    /**
     * Listener of the current user's profile read; its picture goes into the activity's userPhoto
     * (ViewCommentsImageLoader).
     */
    public abstract static class UserListener implements ValueEventListener {
        /**
         * Gives the anonymous subclass in onCreate a reference to the screen, since this there is
         * the listener itself.
         */
        public final ViewComments activity;

        public UserListener(ViewComments activity) {
            this.activity = activity;
        }
    }

    @Override
    public void onBackPressed() {
        // Same confirmation rule as the on-screen back button.
        if (binding.commentInput.getText().length() != 0) {
            View.OnClickListener listenerYes = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    // Runs the default back handling after finish, on the activity rather than on
                    // this click listener.
                    ViewComments.super.onBackPressed();
                }

            };

            // Cancelling keeps the screen and the typed text.
            View.OnClickListener listenerNo = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            };
            TwoButtonDialog dialog = new TwoButtonDialog(ViewComments.this, "", getString(R.string.are_you_sure_cancel), getString(R.string.cancel), getString(R.string.yes), listenerNo, listenerYes);
            dialog.show();
        } else {
            // With nothing typed, the screen closes without a dialog.
            finish();
            super.onBackPressed();

        }
    }


}
