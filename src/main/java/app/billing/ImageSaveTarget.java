package app.billing;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evrovan.media.odomamedia.UtilActivity;
import com.evrovan.nnkphbs.sixnine.R;

import java.io.File;
import java.io.FileOutputStream;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Receives a bitmap, writes it as a PNG under DCIM/Camera/<app name> and then closes the owning
 * dialog.
 */
public class ImageSaveTarget extends SimpleTarget {

    /**
     * @param owner      dialog that shows the image
     * @param width      target width
     * @param height     target height
     */
    public ImageSaveTarget(ImageDialog owner, int width, int height) {
        super(width, height);
        this.owner = owner;
    }

    @Override
    public void onResourceReady(@NonNull Object resource,
                                @Nullable Transition transition) {
        // The delivered object must be a Bitmap, or this cast throws.
        Bitmap bitmap = (Bitmap) resource;
        File myDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + "/Camera/" + owner.getString(R.string.app_name));
        myDir.mkdirs();// make the directory if it doesent exists.
        // The millisecond timestamp keeps names apart. A clash within the same millisecond
        // replaces the older file, which is deleted below.
        String fname = System.currentTimeMillis() + "_hub_od_" + ".png";
        File file = new File(myDir, fname);
        if (file.exists()) file.delete();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // On a write failure the stream is still closed and an error toast is shown. The scan
            // and the dismiss below still run.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();

            UtilActivity.showToast(Toast.makeText(owner.getActivity(), owner.getString(com.evrovan.nnkphbs.sixnine.R.string.image_saved), Toast.LENGTH_SHORT));
        } catch (Exception e) {
            e.printStackTrace();
            UtilActivity.showToast(Toast.makeText(owner.getActivity(), owner.getString(R.string.error_occurred), Toast.LENGTH_SHORT));
        }
        // this is to broadcast the updated photo on gallery.
        MediaScannerConnection.scanFile(owner.getContext(), new String[]{file.getPath()}, new String[]{"image/png"}, null);
        // The owner is dismissed whether or not saving succeeded.
        owner.dismiss();
    }


    public final ImageDialog owner;
}
