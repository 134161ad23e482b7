/*
 * Shows a bottom sheet of actions on a post, comment or user, with the visible buttons chosen by
 * mode and by Home.isModerator. The caller sets ownerId, postId, userId, mediaUrl and mode before
 * the view is built, because onCreateView reads them at once and the click handlers read them
 * later. Most actions read or write the Firebase Realtime Database through Home.appRef(),
 * Home.rootRef() or DatabaseHelper and then close the sheet with dismiss(). Confirmations use
 * TwoButtonDialog or OneButtonDialog. Banning reaches a four-button ActionDialog after three
 * chained single reads, and add story passes an uploaded image to AddStoryActivity.
 */
package app.billing;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Home;
import com.evrovan.media.odomamedia.Profile.ChatSettings;
import com.evrovan.media.odomamedia.Profile.EditPost;
import com.evrovan.media.odomamedia.Search.UserSearchProfileActivity;
import com.evrovan.media.odomamedia.UtilActivity;
import com.evrovan.media.odomamedia.Stories.AddStoryActivity;
import com.evrovan.media.odomamedia.Utils.ImageLoadingUsus;
import com.evrovan.nnkphbs.sixnine.R;

import app.comments.ui2.UriListener;
import app.util.DatabaseHelper;
import app.media.util.MediaUtils;
import app.model.PostReport;
import app.photo.actions.PhotoActions;

import java.util.ArrayList;

/**
 * Extends ImageDialog so that the download listener can pass this sheet into the image loading and
 * saving path as its dialog.
 */
public class PostOptionsSheet extends ImageDialog {

    /**
     * These fields are set by the caller before the sheet is shown. ownerId is the user that mute,
     * open profile, report, delete and ban act on, and postId names the post. userId is the user
     * that the mode 3 block button toggles. mediaUrl must be non-null in modes 0 and 1, where it
     * is trimmed to decide whether download shows.
     */
    public String ownerId, postId, userId, mediaUrl;
    /**
     * Stored from onCreateView; this class does not read it again.
     */
    @Nullable
    public ViewGroup container;

    // Selects which buttons the sheet shows
    public int mode = DEFAULT_MODE;
    /**
     * Only mode 0 has a constant; modes 1 to 6 appear as plain literals below. Any other value
     * hides nothing, so all thirteen buttons show.
     */
    public static final int DEFAULT_MODE = 0;

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        this.container = container;
        // Each findViewById below must find its view in this layout, because every result is used
        // without a null check.
        View view = inflater.inflate(R.layout.bottomsheet1, container, false);

        // Get a reference to all views
        final View bottomsheet_report_button = view.findViewById(R.id.bottomsheet_report_button);
        final View bottomsheet_mute_button = view.findViewById(R.id.bottomsheet_mute_button);
        final View bottomsheet_copy_button = view.findViewById(R.id.bottomsheet_copy_button);
        final View bottomsheet_share_button = view.findViewById(R.id.bottomsheet_share_button);
        final View bottomsheet_edit_button = view.findViewById(R.id.bottomsheet_edit_button);
        final View bottomsheet_delete_button = view.findViewById(R.id.bottomsheet_delete_button);
        final View bottomsheet_download_button = view.findViewById(R.id.bottomsheet_download_button);
        final View bottomsheet_delete_comment_button = view.findViewById(R.id.bottomsheet_delete_comment_button);
        final View bottomsheet_openprofile = view.findViewById(R.id.openprofile_bottomsheet);
        final TextView bottomsheet_block_button = view.findViewById(R.id.bottomsheet_block_button);
        final TextView bottomsheet_chatsettings = view.findViewById(R.id.bottomsheet_chatsettings);
        final TextView bottomsheet_ban_user_button = view.findViewById(R.id.bottomsheet_ban_user_button);
        final TextView addstory_button = view.findViewById(R.id.addstory);

        // Set all views' visibility depending on the given mode
        if (mode == DEFAULT_MODE){
            // Mode 0 leaves share, edit and delete, plus download when mediaUrl holds more than
            // whitespace. For example, a mediaUrl of "  " trims to length 0 and hides download.
            bottomsheet_report_button.setVisibility(View.GONE);
            bottomsheet_block_button.setVisibility(View.GONE);
            bottomsheet_ban_user_button.setVisibility(View.GONE);
            bottomsheet_delete_comment_button.setVisibility(View.GONE);
            bottomsheet_copy_button.setVisibility(View.GONE);
            bottomsheet_chatsettings.setVisibility(View.GONE);
            bottomsheet_mute_button.setVisibility(View.GONE);
            bottomsheet_openprofile.setVisibility(View.GONE);
            if(mediaUrl.trim().length() == 0){
                bottomsheet_download_button.setVisibility(View.GONE);
            }
            addstory_button.setVisibility(View.GONE);
        }


        else if (mode == 1){
            // Mode 1 shows report, mute and share, and download when mediaUrl is not blank. Edit
            // and delete appear only for moderators.
            if(!Home.isModerator){
                bottomsheet_edit_button.setVisibility(View.GONE);
                bottomsheet_delete_button.setVisibility(View.GONE);
            }
            bottomsheet_block_button.setVisibility(View.GONE);
            bottomsheet_ban_user_button.setVisibility(View.GONE);
            bottomsheet_delete_comment_button.setVisibility(View.GONE);
            bottomsheet_copy_button.setVisibility(View.GONE);
            bottomsheet_chatsettings.setVisibility(View.GONE);
            bottomsheet_openprofile.setVisibility(View.GONE);
            if(mediaUrl.trim().length() == 0){
                bottomsheet_download_button.setVisibility(View.GONE);
            }
            addstory_button.setVisibility(View.GONE);
        }


        else if (mode == 5){
            // Mode 5 leaves only report, mute and open profile.
            bottomsheet_edit_button.setVisibility(View.GONE);
            bottomsheet_download_button.setVisibility(View.GONE);
            bottomsheet_delete_button.setVisibility(View.GONE);
            bottomsheet_block_button.setVisibility(View.GONE);
            bottomsheet_chatsettings.setVisibility(View.GONE);
            bottomsheet_share_button.setVisibility(View.GONE);
            bottomsheet_ban_user_button.setVisibility(View.GONE);
            bottomsheet_delete_comment_button.setVisibility(View.GONE);
            bottomsheet_copy_button.setVisibility(View.GONE);
            addstory_button.setVisibility(View.GONE);
        }


        else if (mode == 3) {
            // Mode 3 leaves report, block and chat settings. It is the only mode whose block
            // button gets a click listener further down.
            bottomsheet_share_button.setVisibility(View.GONE);
            bottomsheet_edit_button.setVisibility(View.GONE);
            bottomsheet_download_button.setVisibility(View.GONE);
            bottomsheet_delete_button.setVisibility(View.GONE);
            bottomsheet_ban_user_button.setVisibility(View.GONE);
            bottomsheet_delete_comment_button.setVisibility(View.GONE);
            bottomsheet_copy_button.setVisibility(View.GONE);
            bottomsheet_openprofile.setVisibility(View.GONE);
            bottomsheet_mute_button.setVisibility(View.GONE);
            addstory_button.setVisibility(View.GONE);
        }


        else if (mode == 2){
            // Mode 2 shows report, mute and share, and ban only to moderators. Its report and
            // share handlers act on the user rather than on a post.
            if(!Home.isModerator){
                bottomsheet_ban_user_button.setVisibility(View.GONE);
            }
            bottomsheet_edit_button.setVisibility(View.GONE);
            bottomsheet_download_button.setVisibility(View.GONE);
            bottomsheet_delete_button.setVisibility(View.GONE);
            bottomsheet_delete_comment_button.setVisibility(View.GONE);
            bottomsheet_copy_button.setVisibility(View.GONE);
            bottomsheet_chatsettings.setVisibility(View.GONE);
            bottomsheet_openprofile.setVisibility(View.GONE);
            bottomsheet_block_button.setVisibility(View.GONE);
            addstory_button.setVisibility(View.GONE);
        }


        else if (mode == 4){
            // Mode 4 leaves report and copy, plus delete comment for moderators.
            bottomsheet_share_button.setVisibility(View.GONE);
            bottomsheet_edit_button.setVisibility(View.GONE);
            bottomsheet_download_button.setVisibility(View.GONE);
            bottomsheet_delete_button.setVisibility(View.GONE);
            bottomsheet_block_button.setVisibility(View.GONE);
            bottomsheet_chatsettings.setVisibility(View.GONE);
            bottomsheet_ban_user_button.setVisibility(View.GONE);

            bottomsheet_mute_button.setVisibility(View.GONE);
            bottomsheet_openprofile.setVisibility(View.GONE);
            addstory_button.setVisibility(View.GONE);
            if(!Home.isModerator){
                bottomsheet_delete_comment_button.setVisibility(View.GONE);
            }
        }


        else if (mode == 6){
            // Mode 6 hides every button except add story.
            bottomsheet_edit_button.setVisibility(View.GONE);
            bottomsheet_download_button.setVisibility(View.GONE);
            bottomsheet_delete_button.setVisibility(View.GONE);
            bottomsheet_block_button.setVisibility(View.GONE);
            bottomsheet_openprofile.setVisibility(View.GONE);
            bottomsheet_chatsettings.setVisibility(View.GONE);
            bottomsheet_share_button.setVisibility(View.GONE);
            bottomsheet_report_button.setVisibility(View.GONE);
            bottomsheet_mute_button.setVisibility(View.GONE);
            bottomsheet_ban_user_button.setVisibility(View.GONE);
            bottomsheet_delete_comment_button.setVisibility(View.GONE);
            bottomsheet_copy_button.setVisibility(View.GONE);
        }



        // ------------ Implement onClickListeners --------------


        // ChatSettings button
        bottomsheet_chatsettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens ChatSettings with no extras and closes the sheet right after starting it.
                Intent intent = new Intent(getContext(), ChatSettings.class);
                startActivity(intent);
                dismiss();
            }
        });



        //add Story Button
        addstory_button.setOnClickListener(new PickImageClickListener(this));




        // Open Profile Button
        bottomsheet_openprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The profile screen receives the post owner under the extra key "SearchedUserid".
                Intent intent = new Intent(getContext(), UserSearchProfileActivity.class);
                intent.putExtra("SearchedUserid", ownerId);
                startActivity(intent);
                dismiss();
            }
        });



        // Mute Button
        bottomsheet_mute_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Runs only when yes is tapped in the dialog built below. Cancel runs the empty
                // cancelListener and does not close the sheet.
                View.OnClickListener muteListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Save user uid into the "Feed_MutedUIDs" list
                        String uidToSave = ownerId;
                        Context context = getContext();
                        // The muted list is kept newest first. For example, with ["a","b","c"],
                        // muting "c" gives ["c","a","b"], and muting "d" instead gives
                        // ["d","a","b","c"].
                        ArrayList<String> iDs = MediaUtils.getStringList(context, "Feed_MutedUIDs");

                        if(iDs.contains(uidToSave)){
                            // If the user is already on the list, then update its position
                            for(int i = 0;i<iDs.size();i++){
                                // After the move, the entries before index i shift up by one, so
                                // the loop goes on past the moved uid instead of meeting it again.
                                if(iDs.get(i).equals(uidToSave)){ iDs.remove(i); iDs.add(0,uidToSave); }
                            }
                        } else {
                            // If the user is not on the list, then add it.
                            iDs.add(0,uidToSave);
                        }

                        //Only save the last 10.000 users on the list
                        if(iDs.size()> 10000){
                            // Trimming from the end drops the oldest entries. A list of 10,001
                            // loses only index 10000, leaving exactly 10,000.
                            for(int i = iDs.size() - 1;i>=10000;i--){
                                iDs.remove(i);
                            }}

                        //Save the updated list
                        MediaUtils.saveStringList(context, "Feed_MutedUIDs", iDs);

                        //Toast
                        UtilActivity.showMessage(getActivity(), getString(R.string.user_muted), getResources().getDrawable(R.drawable.ic_block));
                        dismiss();                    }
                };

                View.OnClickListener cancelListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                };
                // Texts and listeners are passed cancel first, then yes, so muteListener goes with
                // the yes text.
                TwoButtonDialog dialog = new TwoButtonDialog(getContext(), "", getString(R.string.mute_user_feed_desc),getString(R.string.cancel), getString(R.string.yes),cancelListener,muteListener);
                dialog.show();

            }
        });

    // Share Button
        bottomsheet_share_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each share path plays the same click animation before branching on mode. A mode
                // without a branch only animates and keeps the sheet open.
                v.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim__1));
                if(mode == DEFAULT_MODE || mode == 1) {
                    // Modes 0 and 1 pass the post's media and id to PhotoActions; the sheet is not
                    // dismissed here.
                    PhotoActions.sharePhoto(mediaUrl, postId, getContext(), getActivity());
                }
                else if (mode == 2){
                    // Mode 2 shares an invitation that names the user. The owner's fullName is
                    // read once, and the chooser opens and the sheet closes only when that read
                    // returns. A cancelled read leaves the sheet open with nothing shared.
                    Home.appRef().child("Users").child(ownerId).child("fullName").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot snapshot) {
                            Intent myIntent = new Intent(Intent.ACTION_SEND);
                            String subject;
                            if(snapshot.exists()){
                                subject = snapshot.getValue()+" "+getString(R.string.hastheapp);
                            } else {
                                // Without a stored name, a fixed text is used both in the body and
                                // as the subject line.
                                subject = "amazing!";
                            }
                            // The body joins a greeting, the subject, the app name and a store
                            // address built from this app's package name. getActivity() must still
                            // return the activity when the read comes back.
                            String shareBody = getString(R.string.Hey) + ",\n\n"+subject+"\n\n" + getString(R.string.app_name)+": https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
                            myIntent.setType("text/plain");
                            myIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                            myIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                            startActivity(Intent.createChooser(myIntent, getString(R.string.share_using)));
                            dismiss();
                        }

                        @Override
                        public void onCancelled(DatabaseError error) {

                        }
                    });
                }
                else if (mode == 4){
                    Intent myIntent = new Intent(Intent.ACTION_SEND);
                    // Mode 4 shares a general invitation built from string resources and the
                    // package name alone. There is no database read, so the sheet closes at once.
                    String subject = getString(R.string.share_subject)+" "+getString(R.string.bewegung_name)+" "+getString(R.string.App);
                    String shareBody = DatabaseHelper.stringBuilderOf(subject, "\nhttps://play.google.com/store/apps/details?id=").append(getActivity().getPackageName()).toString();
                    myIntent.setType("text/plain");
                    myIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    myIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    startActivity(Intent.createChooser(myIntent, getString(R.string.share_using)));
                    dismiss();
                }
            }
        });



    // Copy Button
        bottomsheet_copy_button.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    });



    // Report Button
        bottomsheet_report_button.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            v.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim__1));

            // The wait dialog covers a fixed 2500 ms delay. Both the report write and the
            // confirmation run inside the delayed Runnable, on the Handler of the thread that
            // handled the click.
            CancelableWaitDialog waitdialog = new CancelableWaitDialog(getContext(), false);
            waitdialog.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The report key joins owner and post ids with no separator; for example, "u1"
                    // and "p9" give "u1p9". In mode 2 the key still includes postId, while the
                    // stored report gets an empty post id.
                    String reportId = ownerId +postId;
                    if(mode == DEFAULT_MODE || mode == 1 || mode == 4) {
                        // The report is read once and then written. An existing report with count
                        // 3 is saved with 4, and a missing one is created with count 1.
                        Query query = DatabaseHelper.getReference("Reports", reportId);
                        ValueEventListener listener = new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot snapshot) {
                                PostReport postReport;
                                if(snapshot.exists()){
                                    postReport = snapshot.getValue(PostReport.class);
                                    int count = postReport.getReportCount();
                                    postReport.setReportCount(count+1);
                                } else {
                                    postReport = new PostReport(ownerId, postId, 1, reportId);
                                }
                                // Either way, the whole report object is written to
                                // Reports/reportId under Home.appRef().
                                Home.appRef().child("Reports").child(reportId).setValue(postReport);
                            }
                            @Override
                            public void onCancelled(@NonNull DatabaseError error) {
                            }
                        };
                        query.addListenerForSingleValueEvent(listener);
                    }
                    else if(mode == 2){
                        Query query = DatabaseHelper.getReference("Reports", reportId);
                        ValueEventListener listener = new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot snapshot) {
                                PostReport postReport;
                                if(snapshot.exists()){
                                    postReport = snapshot.getValue(PostReport.class);
                                    int count = postReport.getReportCount();
                                    postReport.setReportCount(count+1);
                                } else {
                                    // A user report stores an empty string as its post id.
                                    postReport = new PostReport(ownerId, "", 1, reportId);
                                }
                                Home.appRef().child("Reports").child(reportId).setValue(postReport);
                            }
                            @Override
                            public void onCancelled(@NonNull DatabaseError error) {
                            }
                        };
                        query.addListenerForSingleValueEvent(listener);
                    }
                    // Modes other than 0, 1, 2 and 4 write no report and get only the
                    // confirmation. The confirmation shows only if the wait dialog is still up
                    // when the delay ends. If it was closed, any queued write still happens but
                    // the sheet stays open.
                    if(waitdialog.isShowing()){
                        waitdialog.dialog.dismiss();
                        View.OnClickListener listener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismiss();
                            }
                        };
                        // Tapping OK closes the sheet through the listener above.
                        OneButtonDialog dialog = new OneButtonDialog(getContext(), getString(R.string.user_reported), getString(R.string.user_reported_received),getString(R.string.ok_caps),listener, false);
                        dialog.show();
                    }
                }
            }, 2500L);
        }
    });



    // Download button
        bottomsheet_download_button.setOnClickListener(new ImageScreen.ImageClickListener(this) {
        // The listener is built with this sheet as its dialog, so inside onClick "this" is the
        // listener. ClickImageLoader therefore receives the listener together with mediaUrl, and
        // the sheet is not dismissed on the success path here.
        @Override
        public void onClick(View v) {
            v.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim__1));
            // Loading starts only when write-storage permission is already granted. Otherwise the
            // permission is requested with request code 1009 and the user is told to try again, so
            // a grant takes effect on the next tap.
            boolean hasStoragePermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            if (hasStoragePermission) {
                UtilActivity.showToast(Toast.makeText(getActivity(), getString(R.string.loading_with_dots), Toast.LENGTH_LONG));

                try{
                    ClickImageLoader callback = new ClickImageLoader(this, mediaUrl);
                    // An exception thrown while creating the loader or starting the load shows an
                    // error toast and closes the sheet.
                    MediaUtils.loadImageSafely(getContext(), callback);
                }catch (Exception e){
                    e.printStackTrace();
                    UtilActivity.showToast(Toast.makeText(getActivity(), getString(R.string.error_occurred), Toast.LENGTH_SHORT));
                    dismiss();
                }

            } else {
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                    ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission);
                    ActivityCompat.requestPermissions(getActivity(), new String[]{permission}, 1009);
                }
                UtilActivity.showToast(Toast.makeText(getActivity(), getString(R.string.try_again), Toast.LENGTH_LONG));
            }
        }
    });



    // Delete Button
        bottomsheet_delete_button.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            v.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim__1));


                // Runs after yes is tapped. It removes the post from Photo/postId and from the
                // owner's UserPostList entry, then lowers the owner's postCount.
                View.OnClickListener deleteListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try{
                            // removeValue returns before the server applies the change, so the
                            // toast and dismiss below do not wait for it. The catch only sees
                            // exceptions thrown while the calls are made.
                            Home.appRef().child("Photo").child(postId).removeValue();
                            Home.appRef().child("UserPostList").child(ownerId).child(postId).removeValue();

                            //Reduce PostCount of User
                            Home.appRef().child("Users").child(ownerId).child("postCount").addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onCancelled(@NonNull DatabaseError error) {
                                }

                                @Override
                                public void onDataChange(@NonNull DataSnapshot snapshot) {
                                    long currentCount;
                                    if(snapshot.exists()){
                                        // The stored count is cast to long, so the database must
                                        // hold it as a whole number.
                                        currentCount = (long) snapshot.getValue();
                                    } else {
                                        currentCount = 0;
                                    }
                                    // The count drops by one and is clamped at zero: 3 becomes 2,
                                    // while 0 or a missing value ends as 0.
                                    currentCount = currentCount-1;
                                    if(currentCount<0){
                                        currentCount=0;
                                    }

                                    Home.appRef().child("Users").child(ownerId).child("postCount").setValue(currentCount);
                                }
                            });



                            UtilActivity.showToast(Toast.makeText(getActivity(), getString(R.string.deleted), Toast.LENGTH_SHORT));
                            dismiss();
                        }catch (Exception e){
                            e.printStackTrace();
                            UtilActivity.showToast(Toast.makeText(getActivity(), getString(R.string.error_occurred), Toast.LENGTH_SHORT));
                            dismiss();
                        }
                    }
                };


                View.OnClickListener cancelListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                };
                TwoButtonDialog dialog = new TwoButtonDialog(getContext(), "", getString(R.string.are_you_sure_you_want_to_delete),getString(R.string.cancel), getString(R.string.yes),cancelListener,deleteListener);
                dialog.show();






        }
    });



    // Edit button
        bottomsheet_edit_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The post id reaches EditPost through its static field. It is set before the
                // activity starts, not passed as an intent extra.
                EditPost.postId = postId;
                Intent intent = new Intent(getContext(), EditPost.class);
                startActivity(intent);
                dismiss();
            }
        });



        // Block user button
        if (mode == 3){
            // Only mode 3, the one mode among 0 to 6 that shows the block button, reads the block
            // state and wires the button. The label switches to unblock when BlockedUsers/<current
            // user>/<userId> exists; otherwise it keeps the layout's text.
            Home.appRef().child("BlockedUsers").child(Home.userId()).child(userId).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onCancelled(@NonNull DatabaseError error) { }

                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    if(snapshot.exists()){
                        bottomsheet_block_button.setText(getString(R.string.unblockuser));
                    }
                }
            });

            bottomsheet_block_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    View.OnClickListener blockListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The state is read again on confirm rather than taken from the label,
                            // so the toggle acts on the current database value. An existing entry
                            // is removed, and a missing one is set to true.
                            Home.appRef().child("BlockedUsers").child(Home.userId()).child(userId).addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onCancelled(@NonNull DatabaseError error) {
                                // A cancelled read closes the sheet without changing anything.
                                dismiss();
                            }

                            @Override
                            public void onDataChange(@NonNull DataSnapshot snapshot) {
                                if (snapshot.exists()) {
                                    Home.appRef().child("BlockedUsers").child(Home.userId()).child(userId).removeValue();
                                    UtilActivity.showToast(Toast.makeText(getActivity(), getString(R.string.userunblocked), Toast.LENGTH_SHORT));
                                }
                                else {
                                    Home.appRef().child("BlockedUsers").child(Home.userId()).child(userId).setValue(true);
                                    UtilActivity.showToast(Toast.makeText(getActivity(), getString(R.string.userblocked), Toast.LENGTH_SHORT));
                                }
                                dismiss();
                                }
                            });
                        }
                    };
                    View.OnClickListener cancelListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    };
                    TwoButtonDialog dialog = new TwoButtonDialog(getContext(), "", getString(R.string.blockuser),getString(R.string.cancel), getString(R.string.yes),cancelListener,blockListener);
                    dialog.show();
                }
            });
        }


        // Ban User Button
        bottomsheet_ban_user_button.setOnClickListener(new BanOptionsClickListener(this));






        // Delete comment button
        bottomsheet_delete_comment_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View.OnClickListener deleteListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UtilActivity.showToast(Toast.makeText(getActivity(), getString(R.string.deleted), Toast.LENGTH_SHORT));
                        dismiss();                    }
                };
                View.OnClickListener cancelListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                };
                TwoButtonDialog dialog = new TwoButtonDialog(getContext(), "", getString(R.string.are_you_sure_you_want_to_delete),getString(R.string.cancel), getString(R.string.yes),cancelListener,deleteListener);
                dialog.show();

            }
        });
        return view;
    }






    /**
     * Reads ownerId's mac1, mac2 and ip one after another under TechnicalUserDetails, each in a
     * nested listener that keeps the earlier values, then opens the four-button ban dialog. A
     * cancelled read at any step ends the chain with no dialog. The sheet is passed in explicitly,
     * and every nested class reaches it through the chain of fields.
     */
    public class BanOptionsClickListener implements View.OnClickListener {
        private final PostOptionsSheet sheet;

        public BanOptionsClickListener(PostOptionsSheet sheet) {
            this.sheet = sheet;
        }

        @Override
        public void onClick(View v) {
            // All three reads are children of this one reference, which is handed down the chain.
            DatabaseReference ref = Home.rootRef().child("TechnicalUserDetails").child(sheet.ownerId);
            ref.child("mac1").addListenerForSingleValueEvent(new MacLookupListener(this, ref));
        }

        private class MacLookupListener implements ValueEventListener {
            private final BanOptionsClickListener options;
            private final DatabaseReference reference;

            public MacLookupListener(BanOptionsClickListener options, DatabaseReference reference) {
                this.options = options;
                this.reference = reference;
            }

            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                String mac1;
                // A missing value becomes null, and any stored value is kept as its toString()
                // text.
                if (snapshot.exists()) mac1 = snapshot.getValue().toString();
                else mac1 = null;
                // The next read starts only after this one returns, so values arrive in the order
                // mac1, mac2, ip.
                reference.child("mac2").addListenerForSingleValueEvent(new IpLookupListener(this, mac1));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }

            private class IpLookupListener implements ValueEventListener {
                private final MacLookupListener macLookup;
                private final String mac1;

                public IpLookupListener(MacLookupListener macLookup, String mac1) {
                    this.macLookup = macLookup;
                    this.mac1 = mac1;
                }

                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    String mac2;
                    if (snapshot.exists()) mac2 = snapshot.getValue().toString();
                    else mac2 = null;
                    // The ip read uses the reference held by the first step.
                    macLookup.reference.child("ip").addListenerForSingleValueEvent(new BanDialogListener(this, mac2));
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                }

                private class BanDialogListener implements ValueEventListener {
                    private final IpLookupListener ipLookup;
                    private final String mac2;

                    public BanDialogListener(IpLookupListener ipLookup, String mac2) {
                        this.ipLookup = ipLookup;
                        this.mac2 = mac2;
                    }

                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        String ip;
                        if (snapshot.exists()) ip = snapshot.getValue().toString();
                        else ip = null;

                        // The buttons are ban account, ban IP, ban MAC and unban, and the texts
                        // below follow the same order. The constructor pairs each text with the
                        // listener in the same position.
                        View.OnClickListener banAccount = new BanAccountClickListener(this);
                        View.OnClickListener banIp = new BanIpClickListener(this, ip);
                        View.OnClickListener banMac = new BanMacClickListener(this);
                        View.OnClickListener unban = new UnbanClickListener(this, ip);

                        String title = ipLookup.macLookup.options.sheet.getString(R.string.blockuser);
                        String description = ipLookup.macLookup.options.sheet.getString(R.string.blockuser_desc);
                        String banAccountText = ipLookup.macLookup.options.sheet.getString(R.string.ban_account);
                        String banIpText = ipLookup.macLookup.options.sheet.getString(R.string.ban_ip);
                        String banMacText = ipLookup.macLookup.options.sheet.getString(R.string.ban_mac);
                        String unbanText = ipLookup.macLookup.options.sheet.getString(R.string.unban_user);

                        ActionDialog dialog = new ActionDialog(ipLookup.macLookup.options.sheet.getContext(), title, description, banAccountText, banIpText, banMacText, unbanText, banAccount, banIp, banMac, unban);

                        // Build and show the four-button dialog
                        AlertDialog.Builder builder = new AlertDialog.Builder(dialog.context);
                        builder.setCancelable(true);
                        // Inflated with no parent because the AlertDialog hosts it through
                        // setView.
                        View dialogView = LayoutInflater.from(dialog.context).inflate(R.layout.standarddialog_four_buttons_untereinander_textklein, null);
                        TextView descView = dialogView.findViewById(R.id.desc);
                        TextView titleView = dialogView.findViewById(R.id.title);
                        Button firstButton = dialogView.findViewById(R.id.button1);
                        Button secondButton = dialogView.findViewById(R.id.button2);
                        Button thirdButton = dialogView.findViewById(R.id.button3);
                        Button fourthButton = dialogView.findViewById(R.id.button4);
                        titleView.setText(dialog.title);
                        // A blank title or description hides its view rather than leaving an empty
                        // line.
                        if (dialog.title.trim().isEmpty()) {
                            titleView.setVisibility(View.GONE);
                        }
                        descView.setText(dialog.description);
                        if (dialog.description.trim().isEmpty()) {
                            descView.setVisibility(View.GONE);
                        }
                        firstButton.setText(dialog.firstButtonText);
                        secondButton.setText(dialog.secondButtonText);
                        thirdButton.setText(dialog.thirdButtonText);
                        fourthButton.setText(dialog.fourthButtonText);
                        // Each button gets a wrapper that holds the whole ActionDialog, not just
                        // one listener.
                        firstButton.setOnClickListener(new FirstDialogButtonClickListener(dialog));
                        secondButton.setOnClickListener(new SecondDialogButtonClickListener(dialog));
                        thirdButton.setOnClickListener(new ThirdDialogButtonClickListener(dialog));
                        fourthButton.setOnClickListener(new FourthDialogButtonClickListener(dialog));
                        builder.setView(dialogView);
                        (dialog.dialog = builder.create()).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        // The AlertDialog is stored in dialog.dialog before show(), so the button
                        // wrappers can reach it through dialog. The transparent window background
                        // lets the layout's own background show.
                        dialog.dialog.show();
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                    }

                    private class BanMacClickListener implements View.OnClickListener {
                        private final BanDialogListener banDialog;

                        public BanMacClickListener(BanDialogListener banDialog) {
                            this.banDialog = banDialog;
                        }

                        @Override
                        public void onClick(View v) {
                            String macToBan;
                            DatabaseReference ref;
                            // mac1 takes priority over mac2, and a null or whitespace-only value
                            // counts as missing. For example, mac1 "" and mac2 "m2" bans "m2". If
                            // both are missing, an error shows and the sheet stays open. Only one
                            // MAC is written, as both key and value.
                            if(banDialog.ipLookup.mac1!=null && !banDialog.ipLookup.mac1.trim().isEmpty()){
                                ref = Home.rootRef().child("BlockedMACs").child(banDialog.ipLookup.mac1);
                                macToBan = banDialog.ipLookup.mac1;
                            }
                            else if(banDialog.mac2!=null && !banDialog.mac2.trim().isEmpty()){
                                ref = Home.rootRef().child("BlockedMACs").child(banDialog.mac2);
                                macToBan = banDialog.mac2;
                            } else {
                                UtilActivity.showToast(Toast.makeText(banDialog.ipLookup.macLookup.options.sheet.getActivity(), banDialog.ipLookup.macLookup.options.sheet.getString(R.string.error_banning), Toast.LENGTH_LONG));
                                return;
                            }
                            ref.setValue(macToBan);
                            UtilActivity.showToast(Toast.makeText(banDialog.ipLookup.macLookup.options.sheet.getActivity(), banDialog.ipLookup.macLookup.options.sheet.getString(R.string.userbanned), Toast.LENGTH_SHORT));
                            banDialog.ipLookup.macLookup.options.sheet.dismiss();
                        }
                    }

                    private class BanIpClickListener implements View.OnClickListener {
                        private final BanDialogListener banDialog;
                        private final String ip;

                        public BanIpClickListener(BanDialogListener banDialog, String ip) {
                            this.banDialog = banDialog;
                            this.ip = ip;
                        }

                        @Override
                        public void onClick(View v) {
                            // With no stored ip, an error toast shows and the sheet stays open.
                            if (ip == null) {
                                UtilActivity.showToast(Toast.makeText(banDialog.ipLookup.macLookup.options.sheet.getActivity(), banDialog.ipLookup.macLookup.options.sheet.getString(R.string.error_banning), Toast.LENGTH_LONG));
                                return;
                            }
                            // keys cannot hold dots; Home's ban check reads the same "," form
                            Home.blockedIpRef(ip).setValue(ip);
                            UtilActivity.showToast(Toast.makeText(banDialog.ipLookup.macLookup.options.sheet.getActivity(), banDialog.ipLookup.macLookup.options.sheet.getString(R.string.userbanned), Toast.LENGTH_SHORT));
                            banDialog.ipLookup.macLookup.options.sheet.dismiss();
                        }
                    }

                    private class BanAccountClickListener implements View.OnClickListener {
                        private final BanDialogListener banDialog;

                        public BanAccountClickListener(BanDialogListener banDialog) {
                            this.banDialog = banDialog;
                        }

                        @Override
                        public void onClick(View v) {
                            // The account ban stores ownerId under BannedUsers, with the id itself
                            // as the value.
                            Home.rootRef().child("BannedUsers").child(banDialog.ipLookup.macLookup.options.sheet.ownerId).setValue(banDialog.ipLookup.macLookup.options.sheet.ownerId);
                            UtilActivity.showToast(Toast.makeText(banDialog.ipLookup.macLookup.options.sheet.getActivity(), banDialog.ipLookup.macLookup.options.sheet.getString(R.string.userbanned), Toast.LENGTH_SHORT));
                            banDialog.ipLookup.macLookup.options.sheet.dismiss();
                        }
                    }

                    private class UnbanClickListener implements View.OnClickListener {
                        private final BanDialogListener banDialog;
                        private final String ip;

                        public UnbanClickListener(BanDialogListener banDialog, String ip) {
                            this.banDialog = banDialog;
                            this.ip = ip;
                        }

                        @Override
                        public void onClick(View v) {
                            // Unban clears each kind of ban whether or not it was set: the account
                            // entry, the IP entry when an ip was read, and each MAC entry that was
                            // read.
                            Home.rootRef().child("BannedUsers").child(banDialog.ipLookup.macLookup.options.sheet.ownerId).removeValue();
                            if (ip != null) Home.blockedIpRef(ip).removeValue();
                            if (banDialog.ipLookup.mac1 != null)
                                Home.rootRef().child("BlockedMACs").child(banDialog.ipLookup.mac1).removeValue();
                            if (banDialog.mac2 != null)
                                Home.rootRef().child("BlockedMACs").child(banDialog.mac2).removeValue();
                            UtilActivity.showToast(Toast.makeText(banDialog.ipLookup.macLookup.options.sheet.getActivity(), banDialog.ipLookup.macLookup.options.sheet.getString(R.string.userunbanned), Toast.LENGTH_SHORT));
                            banDialog.ipLookup.macLookup.options.sheet.dismiss();
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the image picker through ImageLoadingUsus. Once an upload finishes, it starts
     * AddStoryActivity with the result.
     */
    private class PickImageClickListener implements View.OnClickListener {
        private final PostOptionsSheet sheet;

        /**
         * Holds the last uri the picker reported, whether selected, failed or uploaded. Only the
         * uploaded one is passed on.
         */
        Uri imageUri;

        public PickImageClickListener(PostOptionsSheet sheet) {
            this.sheet = sheet;
        }

        @Override
        public void onClick(View v) {
            UriListener listener = new AddStoryPickListener(this);
            // The sheet's activity hosts the picker, and AddStoryPickListener receives its
            // callbacks.
            ImageLoadingUsus.start(sheet.getActivity(), null, listener, true, 9, 16, false);
        }

        private class AddStoryPickListener implements UriListener {
            private final PickImageClickListener picker;

            public AddStoryPickListener(PickImageClickListener picker) {
                this.picker = picker;
            }

            @Override
            public void onSelected(Uri uri) {
                picker.imageUri = uri;
            }

            @Override
            public void onUploaded(Uri result) {
                // The uploaded result replaces any earlier uri and is sent as the "ImageUri"
                // extra. The activity is started from the sheet's context before dismiss() closes
                // the sheet.
                picker.imageUri = result;
                Intent intent = new Intent(picker.sheet.getContext(), AddStoryActivity.class);
                intent.putExtra("ImageUri", picker.imageUri);
                picker.sheet.getContext().startActivity(intent);
                picker.sheet.dismiss();
            }

            @Override
            public void onDismissed() {
                // A dismissed picker shows the permission explanation with no button listener and
                // leaves the sheet open.
                OneButtonDialog dialog = new OneButtonDialog(picker.sheet.getContext(), "", picker.sheet.getContext().getString(R.string.permission_expl),picker.sheet.getContext().getString(R.string.ok_caps),null, false);
                dialog.show();
            }

            @Override
            public void onFailed(Uri uri) {
                // A failed pick only records the uri; no message is shown and the sheet stays
                // open.
                picker.imageUri = uri;
            }
        }
    }
}
