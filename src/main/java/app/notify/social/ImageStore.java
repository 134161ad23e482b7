/*
 * Locates and decodes one bitmap file in an app-private directory. getFile builds the path from
 * the public dirName and fileName fields, which can be reassigned before a call. loadBitmap
 * decodes that file and returns null when it is missing or cannot be decoded.
 */
package app.notify.social;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ImageStore {

    public Context context;
    public String dirName = "images";
    public String fileName = "chat_bg_image.png";

    public ImageStore(Context context) {
        this.context = context;
    }

    @NonNull
    public File getFile() {
        // getDir already creates the directory when needed; the mkdirs branch only logs, and a
        // File is returned anyway, so a failed creation shows up later as a failed read.
        File directory = context.getDir(dirName, Context.MODE_PRIVATE);
        if (!directory.exists()) {
            if (!directory.mkdirs()) {
                Log.e("ImageSaver", "Error creating directory " + directory);
            }
        }
        return new File(directory, fileName);
    }

    public Bitmap loadBitmap() {
        FileInputStream fileInputStream = null;
        Bitmap bitmap = null;
        try {
            fileInputStream = new FileInputStream(getFile());
            bitmap = BitmapFactory.decodeStream(fileInputStream);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally on both the success and the failure path.
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
