package app.comments.ui2;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * Static helpers for one-shot vibrations. Each returns without effect when context is null. Before
 * API 26 only a duration can be given.
 */
public class VibrationHelper{
    /**
     * Vibrates for the given number of milliseconds at the default amplitude.
     */
    public static void vibrate(Context context, long milliseconds) {
        // Prüfe, ob Context verfügbar ist
        if (context == null) {
            return;
        }

        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        // Prüfe API-Level für Vibration
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // API 26+ (Android 8.0+)
            VibrationEffect effect = VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE);
            vibrator.vibrate(effect);
        } else {
            // API < 26 (Android 7.1 und älter)
            vibrator.vibrate(milliseconds);
        }
    }
    public static void vibrateLong(Context context) {
        // Prüfe, ob Context verfügbar ist
        if (context == null) {
            return;
        }

        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Fixed 1500 ms. On API 26+ amplitude 1 is the lowest of the 1–255 range, so the vibration
        // is long but faint.
        long milliseconds = 1500;
        // Prüfe API-Level für Vibration
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // API 26+ (Android 8.0+), Amplitude 1
            VibrationEffect effect = VibrationEffect.createOneShot(milliseconds, 1);
            vibrator.vibrate(effect);
        } else {
            // API < 26 (Android 7.1 und älter)
            vibrator.vibrate(milliseconds);
        }
    }

    public static void vibrateTap(Context context) {
        // Prüfe, ob Context verfügbar ist
        if (context == null) {
            return;
        }

        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // An 11 ms pulse gives a short tick for taps.
        long milliseconds = 11;
        // Prüfe API-Level für Vibration
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // API 26+ (Android 8.0+)
            VibrationEffect effect = VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE);
            vibrator.vibrate(effect);
        } else {
            // API < 26 (Android 7.1 und älter)
            vibrator.vibrate(milliseconds);
        }
    }
}
