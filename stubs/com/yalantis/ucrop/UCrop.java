// Stand-in for uCrop (fork, not served here): builds the request for UCropActivity, which crops without a UI.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";
    static final String EXTRA_ASPECT_RATIO_X = "com.yalantis.ucrop.AspectRatioX";
    static final String EXTRA_ASPECT_RATIO_Y = "com.yalantis.ucrop.AspectRatioY";
    static final String EXTRA_MAX_SIZE_X = "com.yalantis.ucrop.MaxSizeX";
    static final String EXTRA_MAX_SIZE_Y = "com.yalantis.ucrop.MaxSizeY";
    static final String EXTRA_ODOMA_POST = "com.yalantis.ucrop.OdomaPost";

    private final Intent intent = new Intent();

    private UCrop(Uri source, Uri destination) {
        intent.putExtra(EXTRA_INPUT_URI, source);
        intent.putExtra(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) { return new UCrop(source, destination); }

    public UCrop withAspectRatio(float x, float y) {
        intent.putExtra(EXTRA_ASPECT_RATIO_X, x);
        intent.putExtra(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        intent.putExtra(EXTRA_MAX_SIZE_X, width);
        intent.putExtra(EXTRA_MAX_SIZE_Y, height);
        return this;
    }

    /** The fork's post mode: the crop keeps the image's own proportions, ignoring any aspect ratio. */
    public UCrop setOdomaPost(boolean odomaPost) {
        intent.putExtra(EXTRA_ODOMA_POST, odomaPost);
        return this;
    }

    /** Result arrives in activity.onActivityResult with REQUEST_CROP. */
    public void start(Activity activity) {
        activity.startActivityForResult(new Intent(intent).setClass(activity, UCropActivity.class), REQUEST_CROP);
    }

    public static Uri getOutput(Intent result) {
        // A null result Intent gives null here; the real getOutput reads the extra from the Intent
        // directly, so a null Intent makes it throw.
        return result == null ? null : result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }
}
