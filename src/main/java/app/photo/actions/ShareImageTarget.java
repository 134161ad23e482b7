/*
 * Glide target that receives a downloaded bitmap and shares it. It writes the bitmap as a PNG into
 * the app's external Pictures folder, points a send intent at that file with the share text,
 * dismisses the given dialog and opens a chooser. If saving fails the chooser still opens, only
 * without an image stream.
 */
package app.photo.actions;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.evrovan.media.odomamedia.Home;
import com.evrovan.media.odomamedia.UtilActivity;
import com.evrovan.nnkphbs.sixnine.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ShareImageTarget extends CustomTarget {
    public final String shareText;
    public final Activity activity;
    public final Dialog dialog;
    public final Context context;

    /**
     * Nothing to release here: the bitmap is used only inside onResourceReady and never stored.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable error) {
    }

    // Saves the loaded bitmap to a file and opens the share chooser
    @Override
    public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
        // The cast holds because the request that feeds this target is built with asBitmap.
        Bitmap bitmap = (Bitmap) resource;
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("image/*");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);

        Uri uri = null;
        try {
            // The millisecond timestamp in the name gives each share its own file, e.g.
            // share_image_<millis>.png.
            File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so Android ignores the quality value of 90.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);

            // The stream is closed before the URI is made, so the file is complete when shared.
            out.close();
            uri = Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();

            try {
                UtilActivity.showToast(Toast.makeText(Home.instance, activity.getString(R.string.error_occurred), Toast.LENGTH_SHORT));
            }
            catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        // On failure the URI is still null, so the intent carries no image but the chooser still
        // opens.
        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // The dialog is dismissed before the chooser starts.
        dialog.dismiss();
        context.startActivity(Intent.createChooser(sharingIntent, context.getString(R.string.share_using)));
    }

    public ShareImageTarget(String shareText, Activity activity, Dialog alertDialog, Context context) {
        super();
        this.shareText = shareText;
        this.activity = activity;
        this.dialog = alertDialog;
        this.context = context;
    }
}
