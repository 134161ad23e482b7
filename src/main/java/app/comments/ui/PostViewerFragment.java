/*
 * Shows one post from the database in a fragment. It builds the view bindings by hand, reads the
 * post record once and hands the bound views to PhotoActions. onCreateView finds every view the
 * layout must contain and fails with the id of the first one that is absent. It then reads
 * Photo/<postId> a single time; the read's callback fills the post card, calls bindListeners and
 * swaps the progress bar for the content. bindListeners starts a Handler-driven repeating task
 * that rewrites the quick-comment text and wires focus, reload and send, while onDestroyView stops
 * that task and resets firstLoad so a later view can start it again. The post, binding, handler
 * and firstLoad fields carry this state between the lifecycle callbacks and the listeners.
 */
package app.comments.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.comments.ui2.PostAdapter;
import app.model.Photo;
import app.photo.actions.PhotoActions;
import app.ui.binding.QuickCommentBinding;
import app.ui.binding.PostViewerBinding;
import app.ui.binding.PostCardBinding;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Home;
import com.evrovan.media.odomamedia.UtilActivity;
import com.evrovan.nnkphbs.sixnine.R;

import de.hdodenhof.circleimageview.CircleImageView;

import xyz.hanks.library.bang.SmallBangView;

/**
 * Full-screen viewer for one post. It loads the post once from the database by id, binds it into
 * the shared post layout, and runs a timer that keeps rewriting the quick-comment input until the
 * user focuses it, sends a comment or the view is destroyed.
 */
public class PostViewerFragment extends Fragment {
    /**
     * The post as last read from the database, or as returned by a successful comment send. It
     * stays null until the single-value read in onCreateView completes, and the send button passes
     * whatever it holds to PhotoActions.commentOnPhoto.
     */
    public Photo post;
    /**
     * Id of the post to show, used as the child key under Photo. It comes from the constructor or,
     * for a re-created fragment, from the "postId" argument in onCreateView. When both are absent,
     * onCreateView returns null and no view is shown.
     */
    public String postId;
    /**
     * Runs refreshRunnable. The no-argument Handler constructor binds it to the looper of the
     * thread that constructs the fragment, so every rewrite of the input happens on that thread.
     * removeCallbacks on this handler is how the repeating task is ended.
     */
    public Handler handler = new Handler();
    /**
     * Makes sure the refresh chain starts at most once per view, however often bindListeners is
     * called.
     */
    public boolean firstLoad = true;
    /**
     * Host activity handed to PhotoActions for binding and for commentOnPhoto. It is filled from
     * getActivity() in onCreateView when the no-argument constructor was used, so it is non-null
     * by the time the read callback uses it.
     */
    public AppCompatActivity activity;

    /**
     * Wires the quick-comment controls once the post is bound; ref is the database root from
     * Home.appRef(), which the send button forwards to commentOnPhoto. The timer starts only on
     * the first call per view. Every call replaces the focus, reload and send listeners, because
     * each set...Listener method keeps only the latest listener.
     */
    public void bindListeners(
            DatabaseReference ref
    ) {
        if (firstLoad) {
            // Running the task directly performs the first rewrite at once and schedules the next
            // one 6000 ms later. After the post loads, the text therefore changes at 0 s, 6 s, 12
            // s and so on until something removes the pending run.
            refreshRunnable.run();
            firstLoad = false;
        }
        binding.postCard.quickComment.commentInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Fires both when the input gains focus and when it loses it; either way the
                // pending run is dropped. Nothing in this class posts refreshRunnable again for
                // the same view, so once the input has had focus, the text is left as the user
                // types it.
                handler.removeCallbacks(refreshRunnable);
            }
        });
        // The reload button gives a manual rewrite of the input. It still works after focus or
        // sending has stopped the timer, because it calls formatQuickEdit directly instead of
        // going through the handler.
        binding.postCard.quickComment.reloadButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                try{
                    // Passes force as true, where the timer passes false; what that difference
                    // changes is decided inside PostAdapter.nextEmoji.
                    formatQuickEdit(true);
                }catch(Exception e){
                    // Exceptions from the rewrite are printed and swallowed, so a failing reload
                    // only writes a stack trace and the button stays usable for the next tap.
                    e.printStackTrace();
                }
            }
        });
        // The send button can rely on post having been read, because bindListeners has a single
        // caller: the read's callback, right after bindPhotoView.
        binding.postCard.quickComment.sendButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // Input that is empty or only whitespace does nothing at all: no comment is sent
                // and the timer keeps running. For example, "  hi " passes the check and is sent
                // as "hi".
                if(!binding.postCard.quickComment.commentInput.getText().toString().trim().isEmpty()){
                    String commentText = binding.postCard.quickComment.commentInput.getText().toString().trim();
                    // commentOnPhoto receives the trimmed text, the current post, the input view,
                    // the host, the context, the database root and the comment-count view. Only
                    // the first field of its return value is used here, as the updated post; the
                    // trailing true is passed through unchanged.
                    Photo result = PhotoActions.commentOnPhoto(commentText,post,binding.postCard.quickComment.commentInput,
                            activity, getContext(), ref, binding.postCard.commentCount, true).first;
                    // A null result keeps the current post.
                    if (result != null) {
                        post = result;
                    }
                    // Sending stops the timer, just as focusing the input does, so the text is not
                    // rewritten under the user after a comment. The reload button still rewrites
                    // on demand.
                    handler.removeCallbacks(refreshRunnable);
                }
            }
        });
    }


    /**
     * Replaces the whole input text with what PostAdapter.nextEmoji derives from the current text.
     * Anything typed is overwritten, which is why focus and send stop the timer.
     */
    public void formatQuickEdit(boolean force){
        // binding must already be set. If this is called before onCreateView assigns it, the field
        // access throws NullPointerException, which both callers, the timer and the reload button,
        // catch and print.
        binding.postCard.quickComment.commentInput.setText(PostAdapter.nextEmoji(binding.postCard.quickComment.commentInput.getText().toString(),force));
    }

    // Refreshes the quick comment text every 6 seconds until stopped
    public Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // The try keeps an exception in the rewrite from ending the chain: the next run is
            // still posted below, so one bad rewrite does not stop later ones.
            try{
                formatQuickEdit(false);
            }catch(Exception ex){
                ex.printStackTrace();
            }
            // Posted after the rewrite, so each 6000 ms delay counts from the end of the previous
            // run. removeCallbacks cancels only this pending post, which is why every stop path in
            // the class calls it instead of setting a flag.
            handler.postDelayed(refreshRunnable, 6000L);
        }
    };

    /**
     * The id is kept in a field and in the arguments bundle, from which a fragment the system
     * re-creates takes it. The activity reference is later passed to PhotoActions for binding and
     * sending.
     */
    public PostViewerFragment(String id, String ownerId, AppCompatActivity activity) {
        // Arguments are set here, before the fragment is added, because Fragment accepts new
        // arguments only while its state has not yet been saved.
        this.setArguments(new Bundle());
        // The "postId" key must match the one onCreateView reads back when the system re-creates
        // the fragment through the no-argument constructor.
        getArguments().putString("postId", id);
        // With the field set, onCreateView uses the id directly; it falls back to the arguments
        // only when the field is null.
        postId = id;
        // The activity given here is kept over the host: onCreateView replaces it with
        // getActivity() only when it is null.
        this.activity = activity;
    }

    /**
     * Used when the system re-creates the fragment, e.g. after a rotation. onCreateView then takes
     * the id from the arguments and the activity from the host.
     */
    public PostViewerFragment() {
    }

    /**
     * Holds the views found in onCreateView and is the path by which every listener and callback
     * in the class reaches them. It is assigned before the postId check, so it is set even when
     * onCreateView returns null.
     */
    public PostViewerBinding binding;
    public static final int lastViewId;
    /**
     * The parent passed to onCreateView, stored on each call. The inflated view is not attached to
     * it here; the fragment manager does that with the returned root.
     */
    @Nullable
    public ViewGroup container;

    static {
        lastViewId = 0;
    }


    /**
     * Each time the fragment resumes, the root view is made focusable and given focus so key
     * events reach it. A key listener is then set that turns a released back key into a back-stack
     * pop.
     */
    @Override
    public void onResume() {
        super.onResume();
        // With a null postId there is no view to focus.
        if (getView() == null) return;
        // Without focusable-in-touch-mode, requestFocus would not give the root focus while the
        // device is in touch mode, and the key listener below would not receive key events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        // Set again on every resume; a view keeps only one key listener, so repeated resumes do
        // not stack listeners.
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // onKey is delivered for both the down and the up event of a key; only the up
                // event pops, so one press removes one entry.
                if( keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP ) {
                    // Pops the top entry of the host's back stack, the same action as the back
                    // button wired in onCreateView.
                    getActivity().getSupportFragmentManager().popBackStack();
                }
                // Returning true marks every key event that reaches this listener as handled, so
                // other keys are not passed on either, not only back.
                return true;
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The timer reschedules itself, so it ends here with the view it rewrites. A view created
        // again starts it again in bindListeners.
        handler.removeCallbacks(refreshRunnable);
        firstLoad = true;
        super.onDestroyView();
    }

    /**
     * Builds the bindings from the inflated layout, starts the one-time read of the post and
     * returns the root view. It returns null when no post id is known and throws when the layout
     * lacks a required view. The content is made visible only in the read's callback, once the
     * post has been bound.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.container = container;
        // A re-created fragment has only its arguments and its host.
        if (postId == null && getArguments() != null) postId = getArguments().getString("postId");
        // The cast requires an AppCompatActivity host; any other host type fails here with
        // ClassCastException.
        if (activity == null) activity = (AppCompatActivity) getActivity();
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; attaching it here as well would add it twice.
        View v = inflater.inflate(R.layout.activity_posts_viewer, container, false);
        // missingId always holds the id of the view looked up most recently. The exception at the
        // end then names the first view the layout lacks.
        int missingId = R.id.back_from_post_viewer;
        // The back button and the next three lookups search the whole inflated tree v.
        ImageButton imageButton = v.findViewById(R.id.back_from_post_viewer);

        // Every lookup below follows the same pattern: set missingId, find the view, and descend
        // only when it exists. Branches without an else still report correctly, because missingId
        // was already set before the lookup.
        if (imageButton != null) {
            missingId = R.id.linearlayout;
            LinearLayout linearLayout = v.findViewById(R.id.linearlayout);

            if (linearLayout != null) {
                missingId = R.id.post_View_toolbar;
                Toolbar toolbar = v.findViewById(R.id.post_View_toolbar);

                if (toolbar != null) {
                    missingId = R.id.postview;
                    View postView = v.findViewById(R.id.postview);

                    if (postView != null) {
                        missingId = R.id.caption;
                        // From here on, the post card's children are searched inside postView. An
                        // id that also appears elsewhere in the layout therefore resolves to the
                        // copy inside the card.
                        TextView caption = postView.findViewById(R.id.caption);

                        if (caption != null) {
                            missingId = R.id.captionWrapper;
                            LinearLayout captionWrapper = postView.findViewById(R.id.captionWrapper);

                            if (captionWrapper != null) {
                                missingId = R.id.commentCount;
                                TextView commentCount = postView.findViewById(R.id.commentCount);

                                if (commentCount != null) {
                                    missingId = R.id.commentIcon;
                                    ImageView commentIcon = postView.findViewById(R.id.commentIcon);

                                    if (commentIcon != null) {
                                        missingId = R.id.commentWrapper;
                                        LinearLayout commentWrapper = postView.findViewById(R.id.commentWrapper);

                                        if (commentWrapper != null) {
                                            missingId = R.id.editedBoolean;
                                            TextView editedBoolean = postView.findViewById(R.id.editedBoolean);

                                            if (editedBoolean != null) {
                                                missingId = R.id.edited_Trenner;
                                                TextView editedTrenner = postView.findViewById(R.id.edited_Trenner);

                                                if (editedTrenner != null) {
                                                    missingId = R.id.followButton;
                                                    ImageView followButton = postView.findViewById(R.id.followButton);

                                                    if (followButton != null) {
                                                        missingId = R.id.heartImageView;
                                                        // findViewById is generic, so the declared type acts
                                                        // as a runtime cast. A view of another class with
                                                        // this id would throw ClassCastException here
                                                        // instead of producing the missing-view message
                                                        // below; the same holds for every typed lookup.
                                                        SmallBangView heartImageView = postView.findViewById(R.id.heartImageView);

                                                        if (heartImageView != null) {
                                                            missingId = R.id.heartOnPostImage;
                                                            ImageView heartOnPostImage = postView.findViewById(R.id.heartOnPostImage);

                                                            if (heartOnPostImage != null) {
                                                                missingId = R.id.imageView;
                                                                ImageView imageView = postView.findViewById(R.id.imageView);

                                                                if (imageView != null) {
                                                                    missingId = R.id.imageWrapper;
                                                                    LinearLayout imageWrapper = postView.findViewById(R.id.imageWrapper);

                                                                    if (imageWrapper != null) {
                                                                        missingId = R.id.likeCount;
                                                                        TextView likeCount = postView.findViewById(R.id.likeCount);

                                                                        if (likeCount != null) {
                                                                            missingId = R.id.likeWrapper;
                                                                            LinearLayout likeWrapper = postView.findViewById(R.id.likeWrapper);

                                                                            if (likeWrapper != null) {
                                                                                missingId = R.id.location;
                                                                                TextView location = postView.findViewById(R.id.location);

                                                                                if (location != null) {
                                                                                    missingId = R.id.location_Trenner;
                                                                                    TextView locationTrenner = postView.findViewById(R.id.location_Trenner);

                                                                                    if (locationTrenner != null) {
                                                                                        missingId = R.id.options;
                                                                                        ImageButton options = postView.findViewById(R.id.options);

                                                                                        if (options != null) {
                                                                                            missingId = R.id.postImage;
                                                                                            ImageView postImage = postView.findViewById(R.id.postImage);

                                                                                            if (postImage != null) {
                                                                                                missingId = R.id.quick_comment;
                                                                                                View quickComment = postView.findViewById(R.id.quick_comment);

                                                                                                if (quickComment != null) {
                                                                                                    missingId = R.id.my_profile_img;
                                                                                                    // The quick-comment controls are searched inside
                                                                                                    // quickComment, one level below the card.
                                                                                                    CircleImageView myProfileImg = quickComment.findViewById(R.id.my_profile_img);

                                                                                                    if (myProfileImg != null) {
                                                                                                        missingId = R.id.quickEditText;
                                                                                                        EditText quickEditText = quickComment.findViewById(R.id.quickEditText);

                                                                                                        if (quickEditText != null) {
                                                                                                            missingId = R.id.quick_reload;
                                                                                                            ImageButton quickReload = quickComment.findViewById(R.id.quick_reload);

                                                                                                            if (quickReload != null) {
                                                                                                                missingId = R.id.quick_send_btn;
                                                                                                                ImageButton quickSendBtn = quickComment.findViewById(R.id.quick_send_btn);

                                                                                                                if (quickSendBtn != null) {
                                                                                                                    // The cast assumes the quick_comment view is a
                                                                                                                    // RelativeLayout; another type throws
                                                                                                                    // ClassCastException instead of the missing-view
                                                                                                                    // exception.
                                                                                                                    RelativeLayout quickCommentRoot = (RelativeLayout)quickComment;
                                                                                                                    // Built as soon as its five views are found, before
                                                                                                                    // the card's remaining lookups. PostCardBinding
                                                                                                                    // takes it as a single argument further down.
                                                                                                                    QuickCommentBinding avatarEditBinding = new QuickCommentBinding(quickCommentRoot, myProfileImg, quickEditText, quickReload, quickSendBtn);
                                                                                                                    // Lookups go back to postView for the card's share,
                                                                                                                    // time, divider and user views.
                                                                                                                    missingId = R.id.shareButton;
                                                                                                                    ImageView shareButton = postView.findViewById(R.id.shareButton);

                                                                                                                    if (shareButton != null) {
                                                                                                                        missingId = R.id.shareCount;
                                                                                                                        TextView shareCount = postView.findViewById(R.id.shareCount);

                                                                                                                        if (shareCount != null) {
                                                                                                                            missingId = R.id.shareIcon;
                                                                                                                            ImageView shareIcon = postView.findViewById(R.id.shareIcon);

                                                                                                                            if (shareIcon != null) {
                                                                                                                                missingId = R.id.shareWrapper;
                                                                                                                                LinearLayout shareWrapper = postView.findViewById(R.id.shareWrapper);

                                                                                                                                if (shareWrapper != null) {
                                                                                                                                    missingId = R.id.timePosted;
                                                                                                                                    TextView timePosted = postView.findViewById(R.id.timePosted);

                                                                                                                                    if (timePosted != null) {
                                                                                                                                        missingId = R.id.trennbar1;
                                                                                                                                        TableRow trennbar1 = postView.findViewById(R.id.trennbar1);

                                                                                                                                        if (trennbar1 != null) {
                                                                                                                                            missingId = R.id.trennbar2;
                                                                                                                                            TableRow trennbar2 = postView.findViewById(R.id.trennbar2);

                                                                                                                                            if (trennbar2 != null) {
                                                                                                                                                missingId = R.id.userImage;
                                                                                                                                                CircleImageView userImage = postView.findViewById(R.id.userImage);

                                                                                                                                                if (userImage != null) {
                                                                                                                                                    missingId = R.id.username;
                                                                                                                                                    TextView username = postView.findViewById(R.id.username);

                                                                                                                                                    if (username != null) {
                                                                                                                                                        missingId = R.id.verified;
                                                                                                                                                        ImageView verified = postView.findViewById(R.id.verified);

                                                                                                                                                        if (verified != null) {
                                                                                                                                                            missingId = R.id.viewmore_text;
                                                                                                                                                            TextView viewmoreText = postView.findViewById(R.id.viewmore_text);

                                                                                                                                                            if (viewmoreText != null) {
                                                                                                                                                                // The same kind of cast for the post card root,
                                                                                                                                                                // which must be a LinearLayout.
                                                                                                                                                                LinearLayout postViewRoot = (LinearLayout) postView;
                                                                                                                                                                // The arguments must follow the order of
                                                                                                                                                                // PostCardBinding's constructor. Many of them share
                                                                                                                                                                // a type, such as TextView or ImageView, so a
                                                                                                                                                                // swapped pair would still compile and bind the
                                                                                                                                                                // wrong view.
                                                                                                                                                                PostCardBinding menuBarBinding = new PostCardBinding(postViewRoot, caption, captionWrapper, commentCount, commentIcon, commentWrapper, editedBoolean, editedTrenner, followButton, heartImageView, heartOnPostImage, imageView, imageWrapper, likeCount, likeWrapper, location, locationTrenner, options, postImage, avatarEditBinding, shareButton, shareCount, shareIcon, shareWrapper, timePosted, trennbar1, trennbar2, userImage, username, verified, viewmoreText);
                                                                                                                                                                missingId = R.id.postviewWrapper;
                                                                                                                                                                // Back to the whole tree: the wrapper, sr and the
                                                                                                                                                                // progress bar are searched in v rather than in the
                                                                                                                                                                // card.
                                                                                                                                                                LinearLayout postviewWrapper = v.findViewById(R.id.postviewWrapper);

                                                                                                                                                                if (postviewWrapper != null) {
                                                                                                                                                                    missingId = R.id.sr;
                                                                                                                                                                    TableRow sr = v.findViewById(R.id.sr);

                                                                                                                                                                    if (sr != null) {
                                                                                                                                                                        missingId = R.id.viewpostProgressBar;
                                                                                                                                                                        ProgressBar progressBar = v.findViewById(R.id.viewpostProgressBar);

                                                                                                                                                                        if (progressBar != null) {
                                                                                                                                                                            // v is the layout root and must be a RelativeLayout;
                                                                                                                                                                            // root and v are the same object, and root is what
                                                                                                                                                                            // this method returns.
                                                                                                                                                                            RelativeLayout root = (RelativeLayout) v;
                                                                                                                                                                            // The same rule on argument order holds here as for
                                                                                                                                                                            // PostCardBinding.
                                                                                                                                                                            binding = new PostViewerBinding(root, imageButton, linearLayout, toolbar, menuBarBinding, postviewWrapper, sr, progressBar);

                                                                                                                                                                            // Checked only after all lookups, so a layout
                                                                                                                                                                            // missing a view still throws even when no id is
                                                                                                                                                                            // known. Returning null gives the fragment no view,
                                                                                                                                                                            // which onResume checks for.
                                                                                                                                                                            if(postId == null){
                                                                                                                                                                                return null;
                                                                                                                                                                            }
                                                                                                                                                                            // usernameCache is a static field on PhotoActions,
                                                                                                                                                                            // shared with every other user of that class. It is
                                                                                                                                                                            // cleared before each load here; the null check
                                                                                                                                                                            // covers the case where the field is still null.
                                                                                                                                                                            if (PhotoActions.usernameCache != null) {
                                                                                                                                                                                PhotoActions.usernameCache.clear();
                                                                                                                                                                            }

                                                                                                                                                                            // addListenerForSingleValueEvent reads
                                                                                                                                                                            // Photo/<postId> once and then detaches, so later
                                                                                                                                                                            // changes to the post do not reach this screen.
                                                                                                                                                                            // Firebase delivers the callback on the main thread,
                                                                                                                                                                            // where touching the views is allowed.
                                                                                                                                                                            Home.appRef().child("Photo").child(postId).addListenerForSingleValueEvent(new ValueEventListener() {
                                                                                                                                                                                @Override
                                                                                                                                                                                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                                                                                                                                                                    try{
                                                                                                                                                                                        // For an id with no record, onDataChange still runs
                                                                                                                                                                                        // and getValue returns null, so post becomes null.
                                                                                                                                                                                        // Anything in this outer block that then throws ends
                                                                                                                                                                                        // in the error toast.
                                                                                                                                                                                        post = dataSnapshot.getValue(Photo.class);
                                                                                                                                                                                        // ref is the database root, not the post's node;
                                                                                                                                                                                        // bindListeners receives the same reference for
                                                                                                                                                                                        // sending comments.
                                                                                                                                                                                        DatabaseReference ref = Home.appRef();
                                                                                                                                                                                        PhotoActions.loadUsername(post, binding.postCard.username, ref);
                                                                                                                                                                                        // This inner try lets binding or listener setup fail
                                                                                                                                                                                        // without blocking the lines after it: the progress
                                                                                                                                                                                        // bar is still hidden and the content is shown,
                                                                                                                                                                                        // possibly only partly filled.
                                                                                                                                                                                        try{
                                                                                                                                                                                            PostCardBinding menu = binding.postCard;
                                                                                                                                                                                            Context context = getContext();
                                                                                                                                                                                            // Fills the card from post. It receives both
                                                                                                                                                                                            // getActivity() and the stored activity, which are
                                                                                                                                                                                            // the same object when onCreateView filled activity
                                                                                                                                                                                            // from getActivity().
                                                                                                                                                                                            PhotoActions.bindPhotoView(
                                                                                                                                                                                                    ref, post, context,
                                                                                                                                                                                                    menu.timePosted,
                                                                                                                                                                                                    menu.location,
                                                                                                                                                                                                    menu.locationTrenner,
                                                                                                                                                                                                    menu.editedBoolean,
                                                                                                                                                                                                    menu.editedTrenner,
                                                                                                                                                                                                    menu.captionWrapper,
                                                                                                                                                                                                    menu.caption,
                                                                                                                                                                                                    menu.viewmoreText,
                                                                                                                                                                                                    menu.imageWrapper,
                                                                                                                                                                                                    menu.likeCount,
                                                                                                                                                                                                    menu.commentCount,
                                                                                                                                                                                                    menu.shareCount,
                                                                                                                                                                                                    menu.postImage,
                                                                                                                                                                                                    menu.userImage,
                                                                                                                                                                                                    menu.quickComment.avatar,
                                                                                                                                                                                                    getActivity(),
                                                                                                                                                                                                    menu.likeWrapper,
                                                                                                                                                                                                    menu.commentIcon,
                                                                                                                                                                                                    menu.heartImageView,
                                                                                                                                                                                                    menu.username,
                                                                                                                                                                                                    menu.options,
                                                                                                                                                                                                    menu.verified,
                                                                                                                                                                                                    menu.heartOnPostImage,
                                                                                                                                                                                                    activity, true,
                                                                                                                                                                                                    menu.shareWrapper,
                                                                                                                                                                                                    menu.shareButton,
                                                                                                                                                                                                    menu.followButton
                                                                                                                                                                                            );
                                                                                                                                                                                            // Called only after bindPhotoView returns without
                                                                                                                                                                                            // throwing. The timer and the send button are
                                                                                                                                                                                            // therefore wired only for a post that was bound,
                                                                                                                                                                                            // and a failure above leaves them unwired.
                                                                                                                                                                                            bindListeners(ref);
                                                                                                                                                                                        } catch(Exception ex){
                                                                                                                                                                                            ex.printStackTrace();
                                                                                                                                                                                        }
                                                                                                                                                                                        // Reached whether or not the inner try failed. An
                                                                                                                                                                                        // exception in the three statements before the inner
                                                                                                                                                                                        // try skips this swap and shows the error toast
                                                                                                                                                                                        // instead, leaving the progress bar visible.
                                                                                                                                                                                        binding.progressBar.setVisibility(View.GONE);
                                                                                                                                                                                        binding.contentLayout.setVisibility(View.VISIBLE);
                                                                                                                                                                                    }catch(Exception ex){
                                                                                                                                                                                        ex.printStackTrace();
                                                                                                                                                                                        // Apart from onCancelled, which shows nothing, this
                                                                                                                                                                                        // toast is the only user-visible sign of a failed
                                                                                                                                                                                        // load; the stack trace goes to the log.
                                                                                                                                                                                        UtilActivity.showToast(Toast.makeText(getContext(), getString(R.string.error_occurred), Toast.LENGTH_SHORT));
                                                                                                                                                                                    }
                                                                                                                                                                                }

                                                                                                                                                                                // A cancelled read, for example one denied by
                                                                                                                                                                                // database rules, does nothing here: no toast is
                                                                                                                                                                                // shown and the progress bar is not hidden.
                                                                                                                                                                                @Override
                                                                                                                                                                                public void onCancelled(@NonNull DatabaseError error) {

                                                                                                                                                                                }
                                                                                                                                                                            });

                                                                                                                                                                            // Set right after the read starts, so the back
                                                                                                                                                                            // button works while the post is still loading and
                                                                                                                                                                            // even if the load never completes.
                                                                                                                                                                            binding.backButton.setOnClickListener(new View.OnClickListener() {
                                                                                                                                                                                @Override
                                                                                                                                                                                public void onClick(View view) {
                                                                                                                                                                                    getActivity().getSupportFragmentManager().popBackStack();
                                                                                                                                                                                }
                                                                                                                                                                            });
                                                                                                                                                                            return root;
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                } else {
                                                                                                    // Each else branch writes the id of the lookup that
                                                                                                    // just failed, the value missingId already holds, so
                                                                                                    // the thrown message names that view.
                                                                                                    missingId = R.id.quick_comment;
                                                                                                }
                                                                                            } else {
                                                                                                missingId = R.id.postImage;
                                                                                            }
                                                                                        } else {
                                                                                            missingId = R.id.options;
                                                                                        }
                                                                                    } else {
                                                                                        missingId = R.id.location_Trenner;
                                                                                    }
                                                                                } else {
                                                                                    missingId = R.id.location;
                                                                                }
                                                                            } else {
                                                                                missingId = R.id.likeWrapper;
                                                                            }
                                                                        } else {
                                                                            missingId = R.id.likeCount;
                                                                        }
                                                                    } else {
                                                                        missingId = R.id.imageWrapper;
                                                                    }
                                                                } else {
                                                                    missingId = R.id.imageView;
                                                                }
                                                            } else {
                                                                missingId = R.id.heartOnPostImage;
                                                            }
                                                        }
                                                    } else {
                                                        missingId = R.id.followButton;
                                                    }
                                                } else {
                                                    missingId = R.id.edited_Trenner;
                                                }
                                            } else {
                                                missingId = R.id.editedBoolean;
                                            }
                                        } else {
                                            missingId = R.id.commentWrapper;
                                        }
                                    } else {
                                        missingId = R.id.commentIcon;
                                    }
                                } else {
                                    missingId = R.id.commentCount;
                                }
                            } else {
                                missingId = R.id.captionWrapper;
                            }
                        } else {
                            missingId = R.id.caption;
                        }
                    } else {
                        missingId = R.id.postview;
                    }
                } else {
                    missingId = R.id.post_View_toolbar;
                }
            } else {
                missingId = R.id.linearlayout;
            }
        } else {
            // The first lookup failed, so the message names back_from_post_viewer.
            missingId = R.id.back_from_post_viewer;
        }
        // Reached only when one of the lookups above returned null. getResourceName turns missingId
        // into a readable package:type/name string for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(missingId)));
    }
}
