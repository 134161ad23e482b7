/*
 * Finds the launcher activity the manifest declares, starts it under Robolectric with native
 * graphics, and checks that it is Login and stays open. The decor view is drawn into a bitmap and
 * saved as a PNG. The visible texts are collected and printed, so the first screen can be
 * inspected without a device.
 */
package com.evrovan.media.odomamedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import testsupport.Backend;

/**
 * The app's start: launches the manifest's launcher Activity under Robolectric, draws its first screen to
 * target/start-screen.png and prints the texts it shows (README's start command runs this test alone).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherTest {

    @Test
    public void launcherShowsTheLoginScreen() throws Exception {
        // Clears the backend first, as the other test classes do, so earlier state cannot change
        // what the launcher shows.
        Backend.reset();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("the manifest names a launcher", launch);
        // The class is loaded by the name the launch intent carries, so the test follows the
        // manifest instead of naming Login up front. asSubclass throws at once if that class is
        // not an Activity.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);

        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        assertEquals("Login", launcher.getSimpleName());
        assertFalse(activity.isFinishing());
        View root = activity.getWindow().getDecorView();
        // Width and height are floored at 1 because createBitmap throws on a zero size, which a
        // view that has not been laid out would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative, so the file lands under target in the working directory. That
        // directory must already exist or the stream throws.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Started " + launcher.getName() + "; screen drawn to " + png.getAbsolutePath());
        System.out.println("It shows: " + texts);
    }

    private static void collectTexts(View view, List<String> texts) {
        // Views that are invisible or gone are skipped, along with everything under them.
        if (view.getVisibility() != View.VISIBLE) return;
        // Non-empty text is listed as it is; an empty field shows its hint in brackets instead.
        // For example, an empty input with the hint Email gives [Email].
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) texts.add(text.getText().toString());
            else if (text.getHint() != null) texts.add("[" + text.getHint() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
