/*
 * Receives an image loaded by Glide and writes it as a PNG into a folder named after the app,
 * under the public DCIM/Camera directory. It then asks the media scanner to index the file. Glide
 * calls onResourceReady with the decoded resource, which is cast to Bitmap. The parent long-click
 * listener only supplies the context for strings, toasts and scanning.
 */
package app.chat.actions;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evrovan.media.odomamedia.UtilActivity;
import com.evrovan.nnkphbs.sixnine.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Um Bilder speichern zu können -> als bitmap erst laden, dann speichern
 */
public class ImageSaveTarget extends SimpleTarget {

    final public ImageLongClickListener parent;

    /**
     * Width and height go to SimpleTarget as the size Glide should load.
     */
    public ImageSaveTarget(ImageLongClickListener parent, int width, int height) {

        super(width, height);

        this.parent = parent;
    }


    @Override
    public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
        Bitmap bitmap = (Bitmap) resource;

        String fullPath =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString()
                        + "/Camera/"
                        + parent.host.context.getString(R.string.app_name);

        File root = new File(fullPath);
        // mkdirs creates any missing parent folders and leaves an existing folder as it is.
        root.mkdirs();

        // A millisecond timestamp keeps the names apart. For example, a time of 1234 ms gives
        // 1234_hub_od_.png, and the delete below clears any file that already has that name.
        final String fname = System.currentTimeMillis() + "_hub_od_.png";
        File file = new File(root, fname);
        if (file.exists()) {
            file.delete();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so compress ignores the quality value 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();


            UtilActivity.showToast(Toast.makeText(parent.host.context, parent.host.context.getString(R.string.image_saved), Toast.LENGTH_SHORT));

        } catch (Exception e) {
            e.printStackTrace();
        }

        MediaScannerConnection.scanFile(parent.host.context,
                new String[]{file.getPath()},
                new String[]{"image/png"}, null);

    }
}
