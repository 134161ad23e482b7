// Stand-in for uCrop's crop screen (not served here): centre-crops to the aspect ratio, scales to the max size, writes a JPEG.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** No UI: the work runs on a worker thread, then the activity finishes with RESULT_OK or UCrop.RESULT_ERROR. */
public class UCropActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent request = getIntent();
        new Thread(() -> {
            Intent result = new Intent();
            int code;
            try {
                Uri out = crop(request);
                // Only the output Uri is returned, while the real activity also puts the crop's
                // aspect ratio, size and offsets in the result Intent; RESULT_CANCELED never comes
                // from this stub, because there is no screen to back out of.
                result.putExtra(UCrop.EXTRA_OUTPUT_URI, out);
                code = RESULT_OK;
            } catch (Exception | OutOfMemoryError e) {
                result.putExtra(UCrop.EXTRA_ERROR, e);
                code = UCrop.RESULT_ERROR;
            }
            final int resultCode = code;
            runOnUiThread(() -> {
                setResult(resultCode, result);
                finish();
            });
        }, "ucrop-stand-in").start();
    }

    private Uri crop(Intent request) throws IOException {
        Uri source = request.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri destination = request.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        if (source == null || destination == null) throw new IllegalArgumentException("Both input and output Uri must be set");
        boolean freeRatio = request.getBooleanExtra(UCrop.EXTRA_ODOMA_POST, false);
        float ratioX = freeRatio ? 0 : request.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0);
        float ratioY = freeRatio ? 0 : request.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        int maxW = request.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0), maxH = request.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = open(source)) { BitmapFactory.decodeStream(in, null, options); }
        if (options.outWidth <= 0 || options.outHeight <= 0) throw new IOException("Cannot decode image " + source);
        int[] area = cropSize(options.outWidth, options.outHeight, ratioX, ratioY);
        int sample = 1;
        while (maxW > 0 && maxH > 0 && area[0] / (sample * 2) >= maxW && area[1] / (sample * 2) >= maxH) sample *= 2;

        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap decoded;
        try (InputStream in = open(source)) { decoded = BitmapFactory.decodeStream(in, null, options); }
        if (decoded == null) throw new IOException("Cannot decode image " + source);

        area = cropSize(decoded.getWidth(), decoded.getHeight(), ratioX, ratioY);
        float scale = maxW > 0 && maxH > 0 ? Math.min(1f, Math.min(maxW / (float) area[0], maxH / (float) area[1])) : 1f;
        Bitmap cropped = Bitmap.createBitmap(decoded, (decoded.getWidth() - area[0]) / 2, (decoded.getHeight() - area[1]) / 2, area[0], area[1]);
        Bitmap result = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(area[0] * scale)), Math.max(1, Math.round(area[1] * scale)), true);

        try (OutputStream out = ContentResolver.SCHEME_FILE.equals(destination.getScheme())
                ? new FileOutputStream(destination.getPath()) : getContentResolver().openOutputStream(destination, "w")) {
            if (out == null) throw new FileNotFoundException("Cannot write " + destination);
            if (!result.compress(Bitmap.CompressFormat.JPEG, 90, out)) throw new IOException("Cannot encode JPEG");
        }
        return destination;
    }

    /** The largest centred area of the given ratio (the whole image if there is none). */
    private static int[] cropSize(int w, int h, float ratioX, float ratioY) {
        if (ratioX <= 0 || ratioY <= 0) return new int[] {w, h};
        if (w * ratioY > h * ratioX) return new int[] {Math.max(1, Math.min(w, Math.round(h * ratioX / ratioY))), h};
        return new int[] {w, Math.max(1, Math.min(h, Math.round(w * ratioY / ratioX)))};
    }

    private InputStream open(Uri uri) throws IOException {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return new FileInputStream(uri.getPath());
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) throw new FileNotFoundException("Cannot read " + uri);
        return in;
    }
}
