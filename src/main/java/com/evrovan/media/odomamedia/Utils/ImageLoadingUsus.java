/*
 * Lets the user pick a gallery image, crop it with uCrop and report the result to a listener. A
 * caller uses the static start method, which stores the target view, listener, context, crop ratio
 * and post flag in static fields and then launches this activity. onCreate opens the picker once
 * write-storage permission is held, or requests that permission. The picked image is reported
 * through onSelected, decoded, saved as a JPEG in the app's files directory and handed to uCrop.
 * The crop result arrives in onActivityResult, which reports onUploaded or onFailed and then calls
 * close to clear the statics and finish.
 */
package com.evrovan.media.odomamedia.Utils;

import app.media.util.MediaUtils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.comments.ui2.ImagePickCallback;
import app.comments.ui2.UriImageLoader;
import app.comments.ui2.UriListener;

import com.evrovan.media.odomamedia.UtilActivity;
import com.evrovan.nnkphbs.sixnine.R;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Activity that holds no views of its own; it only chains the permission request, the picker, the
 * crop screen and the listener callbacks.
 */
public class ImageLoadingUsus extends AppCompatActivity {


    // aspect ratio for the crop; a 0 in either value means no fixed ratio
    public static int aspectRatioY = 1;
    public static int aspectRatioX = 0;
    // if user wants to upload an odoma post
    public static boolean isOdomaPost;

    /**
     * These statics are set by start before launch and cleared by close(), so only one pick can
     * be in progress at a time.
     */
    public static ImageView targetImageView;
    public static UriListener callback;
    public static Context launchContext;



    public ActivityResultLauncher<String> requestPermissionLauncher;
    public ActivityResultLauncher<Intent> pickImageLauncher;



    {
        // Both launchers are registered in an instance initializer, so registration happens before
        // the activity starts, as the Activity Result API requires.
        requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ImagePickCallback(this));
        pickImageLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // Only RESULT_OK continues to cropping. RESULT_CANCELED closes the
                        // activity, and any other code shows a toast but leaves the activity open.
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Uri imageUri = result.getData().getData();
                            // The listener hears about the selection before decoding, so
                            // onSelected fires even when a later step fails.
                            callback.onSelected(imageUri);
                            try {
                                Bitmap bitmap;
                                try {
                                    // The sampled decode is tried first; on any exception the full
                                    // bitmap is read through MediaStore instead.
                                    bitmap = MediaUtils.decodeSampledBitmap(ImageLoadingUsus.this, imageUri);
                                }catch (Exception e){
                                    e.printStackTrace();
                                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                                }

                                // Only one directory level is created, which is enough because
                                // getFilesDir already exists.
                                File dir = new File(getFilesDir() + "/odhub");
                                if(!dir.exists()){
                                    dir.mkdir();
                                }
                                // The file name is fixed, so each pick overwrites the previous
                                // temporary image.
                                File imageFile = new File(getFilesDir() + "/odhub/hub_post_tmp_img.jpg");

                                // JPEG quality 100 is used and try-with-resources closes the
                                // stream. A failed write is only logged, and cropping still starts
                                // on whatever the file holds.
                                try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                    fos.flush();
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }

                                Log.v("DraugasD", "IS ODOMA POST: " + isOdomaPost);

                                UCrop uCrop;
                                if (isOdomaPost){
                                    // Source and destination are the same file, so the crop
                                    // overwrites the temporary image in place; every branch caps
                                    // the output at 1080x1080.
                                    uCrop = UCrop.of(Uri.fromFile(imageFile),
                                            Uri.fromFile(imageFile))
                                            // user wants to upload an odoma post
                                            .setOdomaPost(isOdomaPost)
                                            .withMaxResultSize(1080, 1080);
                                } else {
                                    // The ratios are checked only for non-post crops. For example,
                                    // start(..., 0, 3, false) gives a free crop, while start(...,
                                    // 4, 3, false) gives withAspectRatio(4, 3).
                                    if(aspectRatioX == 0 || aspectRatioY == 0){
                                        uCrop = UCrop.of(Uri.fromFile(imageFile),
                                                Uri.fromFile(imageFile))
                                                // user wants no fixed aspect ratio
                                                .withMaxResultSize(1080, 1080);
                                    } else {
                                        uCrop = UCrop.of(Uri.fromFile(imageFile),
                                                Uri.fromFile(imageFile))
                                                // user wants a custom aspect ratio
                                                .withAspectRatio(aspectRatioX, aspectRatioY)
                                                .withMaxResultSize(1080, 1080);
                                    }
                                }
                                // uCrop starts for a result with this activity, so its outcome
                                // comes back through onActivityResult below with
                                // UCrop.REQUEST_CROP.
                                uCrop.start(ImageLoadingUsus.this);
                            }catch (Exception e){
                                e.printStackTrace();
                                // A failure anywhere in decoding or crop setup shows a toast and
                                // leaves the activity open.
                                UtilActivity.showToast(Toast.makeText(ImageLoadingUsus.this, getString(R.string.error_occurred), Toast.LENGTH_SHORT));
                            }
                        } else if (result.getResultCode() == Activity.RESULT_CANCELED) {
                            ImageLoadingUsus.this.close();
                        }else{
                            UtilActivity.showToast(Toast.makeText(ImageLoadingUsus.this, getString(R.string.error_occurred), Toast.LENGTH_SHORT));
                        }
                    }
                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Otherwise ImagePickCallback receives the permission result.
        if(ContextCompat.checkSelfPermission(ImageLoadingUsus.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
            pickImage();
        }else{
            requestPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    public final void pickImage(){
        try{
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            pickImageLauncher.launch(intent);
        }catch (Exception e){
            e.printStackTrace();
            // The toast uses launchContext, the activity passed to start, rather than this
            // activity.
            UtilActivity.showToast(Toast.makeText(launchContext, getString(R.string.error_occurred), Toast.LENGTH_SHORT));
            close();
        }
    }

    /**
     * Clearing the statics releases the caller's view, listener and activity once this activity
     * finishes.
     */
    public void close(){
        ImageLoadingUsus.targetImageView = null;
        ImageLoadingUsus.callback = null;
        ImageLoadingUsus.launchContext = null;
        ImageLoadingUsus.this.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Both checks are needed: a result counts as a finished crop only when it is RESULT_OK and
        // carries uCrop's request code.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);

            if(targetImageView != null) {
                // The cropped image is loaded only when start received a target view, using the
                // caller's context and a loader built from the result URI.
                MediaUtils.loadImageSafely(ImageLoadingUsus.launchContext, new UriImageLoader(resultUri));
            }
            // The listener is still set here because close, which nulls it, runs afterwards.
            callback.onUploaded(resultUri);
            close();
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // uCrop's output URI from the error intent is passed to onFailed.
            callback.onFailed(UCrop.getOutput(data));
            UtilActivity.showToast(Toast.makeText(ImageLoadingUsus.this, getString(R.string.error_occurred), Toast.LENGTH_SHORT));
            close();
        } else if(resultCode == Activity.RESULT_CANCELED){
            close();
        }
        // The superclass handler runs for every result, including after close has already been
        // called.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts the Activity
     *
     * @param activity used to start the Activity
     * @param imageView the ImageView in which the selected image will be loaded
     * @param callback the Callback receiving events
     * @param animation whether or not to animate the starting of the Activity
     * @param ratioX aspect ratio x. If you don't want a custom ratio, just pass 0
     * @param ratioY aspect ratio y. If you don't want a custom ratio, just pass 0
     */
    public static void start(Activity activity, ImageView imageView, UriListener callback, boolean animation, int ratioX, int ratioY, boolean isOdomaPost){
        // The statics are written before startActivity because the new activity reads them from
        // its own callbacks.
        ImageLoadingUsus.targetImageView = imageView;
        ImageLoadingUsus.callback = callback;
        ImageLoadingUsus.launchContext = activity;
        ImageLoadingUsus.aspectRatioX = ratioX;
        ImageLoadingUsus.aspectRatioY = ratioY;
        ImageLoadingUsus.isOdomaPost = isOdomaPost;

        Intent launchIntent = new Intent(activity, ImageLoadingUsus.class);
        // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing instance of this
        // activity in the task.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(launchIntent);
        if(animation){
            activity.overridePendingTransition (R.anim.anim_leftright, R.anim.anim_rightleft);
        }else{
            // Passing 0 for both animations turns the opening transition off.
            activity.overridePendingTransition (0, 0);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including the one in close, suppresses the exit transition.
        overridePendingTransition(0, 0);
    }

}
