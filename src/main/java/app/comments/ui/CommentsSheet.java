/*
 * Shows the comments for one photo in a bottom sheet and lets the current user add to them. The
 * static photoId, ownerId, activity and commentCountView must be set before the view is created:
 * onCreateView builds its database paths from photoId, and SendCommentListener reads the others.
 * onCreateView binds the layout, then starts three one-time reads: the stored comment count, up to
 * the last 50 comments through CommentsLoadListener, and the user's profile photo. The comment
 * load ends by calling initCommentInput, which wires the send button, so sending is possible only
 * after comments have loaded.
 */
package app.comments.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.comments.ui2.CommentAdapter;
import app.comments.ui2.SendButtonTextWatcher;
import app.billing.TwoButtonDialog;
import app.util.DatabaseHelper;
import app.model.Comment;
import app.media.util.MediaUtils;
import app.ui.binding.CommentsSheetBinding;
import app.ui.binding.EmojiPanelBinding;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Home;
import com.evrovan.media.odomamedia.Profile.ProfileFragment;
import com.evrovan.media.odomamedia.UtilActivity;
import com.evrovan.nnkphbs.sixnine.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

public class CommentsSheet extends BottomSheetDialogFragment {

    /**
     * Static, so every sheet instance shares it; it names the photo node under Photo and
     * PhotoInteraction and is passed to the adapter and to postComment.
     */
    public static String photoId;
    public static String ownerId;
    public static Activity activity;
    /**
     * May be null; after a successful post SendCommentListener sets its text to the new count only
     * when it is set.
     */
    public static TextView commentCountView;
    /**
     * Static handle to the input of the most recently created sheet view; reassigned each time
     * onCreateView runs.
     */
    public static EditText commentInput;

    public boolean keyboardListenerAdded;
    /**
     * Stays 0 until the count read succeeds; SendCommentListener passes it to postComment and
     * replaces it with the count that call returns.
     */
    public long commentCount = 0;
    /**
     * The same list instance is handed to the adapter, so appends by CommentsLoadListener and
     * inserts by SendCommentListener appear after notifyDataSetChanged.
     */
    public List<Comment> comments;
    public CommentAdapter commentsAdapter;
    @Nullable
    public ViewGroup container;
    /**
     * Set in onCreateView; every handler here and in the load and send listeners reaches the views
     * through it, so none of them may run before the view is created.
     */
    public CommentsSheetBinding binding;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.container = container;
        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        View v = inflater.inflate(R.layout.bottomsheet_viewcomments, container, false);

        // Bind the views; a missing one ends in an exception naming its id
        ProgressBar progressBar = v.findViewById(R.id.ProgressBar);
        if (progressBar == null) {
            throw missingView(v, R.id.ProgressBar);
        }
        ImageView backFromViewComment = v.findViewById(R.id.backFromViewComment);
        if (backFromViewComment == null) {
            throw missingView(v, R.id.backFromViewComment);
        }
        EditText messageInput = v.findViewById(R.id.comment);
        if (messageInput == null) {
            throw missingView(v, R.id.comment);
        }
        TextView commentCountText = v.findViewById(R.id.commentCount);
        if (commentCountText == null) {
            throw missingView(v, R.id.commentCount);
        }
        LinearLayout doComment = v.findViewById(R.id.doComment);
        if (doComment == null) {
            throw missingView(v, R.id.doComment);
        }
        LinearLayout emojiBar = v.findViewById(R.id.emojiBar);
        if (emojiBar == null) {
            throw missingView(v, R.id.emojiBar);
        }
        View emojiBarWrapperView = v.findViewById(R.id.emojibarwrapper);
        if (emojiBarWrapperView == null) {
            throw missingView(v, R.id.emojibarwrapper);
        }
        // The emoji panel gets its own binding from the wrapper view; its emoji1 to emoji8 buttons
        // are wired below.
        EmojiPanelBinding emojiBarWrapper = EmojiPanelBinding.bind(emojiBarWrapperView);
        RecyclerView listView = v.findViewById(R.id.listView);
        if (listView == null) {
            throw missingView(v, R.id.listView);
        }
        LinearLayout nocommentsWrapper = v.findViewById(R.id.nocomments_wrapper);
        if (nocommentsWrapper == null) {
            throw missingView(v, R.id.nocomments_wrapper);
        }
        ImageButton sendButton = v.findViewById(R.id.sendButton);
        if (sendButton == null) {
            throw missingView(v, R.id.sendButton);
        }
        TableRow sr = v.findViewById(R.id.sr);
        if (sr == null) {
            throw missingView(v, R.id.sr);
        }
        RelativeLayout toolbar = v.findViewById(R.id.toolbar);
        if (toolbar == null) {
            throw missingView(v, R.id.toolbar);
        }
        CircleImageView userImg = v.findViewById(R.id.user_img);
        if (userImg == null) {
            throw missingView(v, R.id.user_img);
        }
        // The layout root must be a LinearLayout or this cast throws; it is passed to the binding
        // twice, once as its root and once as the last field.
        LinearLayout root = (LinearLayout) v;
        // The binding takes the views positionally, so their order here must match its
        // constructor.
        binding = new CommentsSheetBinding(root, progressBar, backFromViewComment, messageInput, commentCountText,
                doComment, emojiBar, emojiBarWrapper, listView, nocommentsWrapper, sendButton, sr, toolbar,
                userImg, root);

        UtilActivity.prepareNavigation(false, getActivity());


        //get da Count of Commenter schreiben zwischen comments 0/1/2..
        Home.appRef().child("Photo").child(photoId).child("commentCount")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        try {
                            // The value is cast to long, so a missing count (null) or a
                            // non-integer value throws, is caught and printed, and leaves
                            // commentCount at 0 with the label unchanged.
                            commentCount = (long) dataSnapshot.getValue();
                            updateCommentCount(commentCount);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // A cancelled read also leaves the label unchanged.
                    @Override  public void onCancelled(@NonNull DatabaseError error) {
                        //nix
                    }
                });

        binding.commentList.setHasFixedSize(true);
        // Created before the comment query starts, so CommentsLoadListener always has a list to
        // append to.
        comments = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());

        binding.commentList.setLayoutManager(linearLayoutManager);

        // The adapter is attached before the load below; that load reads only the last 50 children
        // under Comments for this photo.
        commentsAdapter = new CommentAdapter(getContext(),photoId, Home.instance.getSupportFragmentManager(), activity,  comments, this);
        binding.commentList.setAdapter(commentsAdapter);

        //get data into comments List
        Home.appRef().child("PhotoInteraction").child(photoId).child("Comments").limitToLast(50)
                .addListenerForSingleValueEvent(new CommentsLoadListener(this));

        // Load the user's profile photo
        DatabaseHelper.getReference("Users", Home.userId(), "profilePhoto").addListenerForSingleValueEvent(new PhotoListener());

        //back arrow wenn keine worte drinne sind
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Typed text triggers a confirmation before closing; an empty input closes at
                // once.
                if (binding.commentInput.getText().length() != 0) {

                    // The two listeners are passed to TwoButtonDialog in the same order as the
                    // cancel and yes labels, with an empty title.
                    View.OnClickListener closeListener = new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            // Dismisses the sheet, discarding the typed text.
                            dismiss();
                        }
                    };

                    // Does nothing, so choosing it keeps the sheet open with its text.
                    View.OnClickListener cancelListener = new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            // nothing
                        }
                    };

                    // show dialog
                    new TwoButtonDialog(getContext(), "", getString(R.string.are_you_sure_cancel), getString(R.string.cancel), getString(R.string.yes), cancelListener, closeListener).show();
                } else {
                    dismiss();
                }
            }
        });

        // Emoji buttons bounce and append their emoji to the input
        binding.emojiPanel.emoji1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // append always adds at the end of the text, not at the cursor, so an emoji lands
                // after any text even if the cursor was moved.
                view.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bounce_fast_2));
                binding.commentInput.append(getString(R.string.emoji1));
            }
        });
        // The other seven buttons repeat emoji1's handler, each appending its own string resource.
        binding.emojiPanel.emoji2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bounce_fast_2));
                binding.commentInput.append(getString(R.string.emoji2));
            }
        });
        binding.emojiPanel.emoji3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bounce_fast_2));
                binding.commentInput.append(getString(R.string.emoji3));
            }
        });
        binding.emojiPanel.emoji4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bounce_fast_2));
                binding.commentInput.append(getString(R.string.emoji4));
            }
        });
        binding.emojiPanel.emoji5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bounce_fast_2));
                binding.commentInput.append(getString(R.string.emoji5));
            }
        });
        binding.emojiPanel.emoji6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bounce_fast_2));
                binding.commentInput.append(getString(R.string.emoji6));
            }
        });
        binding.emojiPanel.emoji7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bounce_fast_2));
                binding.commentInput.append(getString(R.string.emoji7));
            }
        });
        binding.emojiPanel.emoji8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bounce_fast_2));
                binding.commentInput.append(getString(R.string.emoji8));
            }
        });

        // Exposes this input through the static field; a later sheet view overwrites it.
        commentInput = binding.commentInput;
        commentInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean consumed = false;
                // Only the Done action is consumed; returning false for the others lets the input
                // apply its default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    binding.commentInput.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Clearing focus and then hiding the keyboard through the input's window token
                    // closes the keyboard, which in turn hides the emoji bar through the keyboard
                    // listener below.
                    imm.hideSoftInputFromWindow(binding.commentInput.getWindowToken(), 0);
                    consumed = true;
                }
                return consumed;
            }
        });
        // The listener is tied to the activity and removed when this sheet's view is destroyed. It
        // shows the emoji bar and sr while the keyboard is open and hides both when it closes.
        if (!keyboardListenerAdded) {
            KeyboardVisibilityEvent.setEventListener(getActivity(), getViewLifecycleOwner(), new KeyboardVisibilityEventListener() {
                @Override
                public void onVisibilityChanged(boolean isOpen) {
                    if (isOpen) {
                        // show emojibar if kb is opened
                        binding.emojiBar.setVisibility(View.VISIBLE);
                        binding.tableRow.setVisibility(View.VISIBLE);
                    } else {
                        // hide emojibar if kb is closed
                        binding.emojiBar.setVisibility(View.GONE);
                        binding.tableRow.setVisibility(View.GONE);
                    }
                }
            });
        }
        binding.noCommentsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the empty-state placeholder focuses the input and requests the keyboard,
                // the same step initCommentInput takes when no comments loaded.
                binding.commentInput.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(binding.commentInput, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        // root is the inflated view itself, cast to LinearLayout.
        return root;
    }

    /** Loads the user's profile photo into the sheet's user image. */
    public class PhotoListener implements ValueEventListener {
        /**
         * Refers to the enclosing sheet; the listener itself is handed to
         * ProfileSnapshotImageLoader along with the snapshot.
         */
        public final CommentsSheet screen = CommentsSheet.this;

        @Override
        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
            try {
                // getContext() is read at callback time; any exception from the load is printed
                // and the image stays as inflated.
                MediaUtils.loadImageSafely(getContext(), new ProfileSnapshotImageLoader(this, dataSnapshot));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        /**
         * A cancelled read leaves the image as inflated.
         */
        @Override public void onCancelled(@NonNull DatabaseError databaseError) {}
    }

    /**
     * Builds, without throwing, the exception each failed lookup throws; getResourceName gives the
     * full name such as package:id/sendButton, so the message names the view.
     */
    private static NullPointerException missingView(View view, int id) {
        String resourceName = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /** Sets up the comment input. **/
    public static void initCommentInput(CommentsSheet commentsSheet) {
        // Called by CommentsLoadListener once per successful load, and null and empty are treated
        // alike. With no comments the input gets focus and the keyboard is requested; otherwise
        // the list is made visible.
        if (commentsSheet.comments == null || commentsSheet.comments.size() == 0) {
            Log.v("DraugasD", "Keine komments bisher...");
            commentsSheet.binding.commentInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) commentsSheet.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(commentsSheet.binding.commentInput, InputMethodManager.SHOW_IMPLICIT);
        } else {
            commentsSheet.binding.commentList.setVisibility(View.VISIBLE);
        }

        // The text watcher is given the send button and receives later edits of the input. The
        // button starts disabled, and SendCommentListener trims the text and posts only when
        // something remains.
        commentsSheet.binding.commentInput.addTextChangedListener(new SendButtonTextWatcher(commentsSheet.binding.sendButton, commentsSheet.getContext(), true));
        commentsSheet.binding.sendButton.setEnabled(false);
        commentsSheet.binding.sendButton.setOnClickListener(new SendCommentListener(commentsSheet));
    }

    /**
     * Picks the label by count: 0 shows No_comments, and 1 shows "1 " plus the singular string
     * without formatting. Any other value, e.g. 5, goes through ProfileFragment.PrepareNumber as
     * "5" and is followed by a space and the plural string.
     */
    public void updateCommentCount(long commentCount) {
        /* Update the comments string */
        String formattedCommentCount = ProfileFragment.PrepareNumber(commentCount + "", false, false);

        String update = (commentCount == 0)
                ? getString(R.string.No_comments)
                : ((commentCount == 1)
                ? "1 " + getString(R.string.comment_lattercase)
                : formattedCommentCount + " " + getString(R.string.comments_lattercase));

        binding.commentCountText.setText(update);
    }
}
