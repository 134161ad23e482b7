package app.media.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.OneButtonDialog;
import app.comments.ui2.RequestAction;
import app.comments.ui2.UsernameSpan;
import app.notify.social.ApiRequestListener;
import app.notify.social.CommentNotifyListener;
import app.notify.social.FollowNotifyListener;
import app.notify.social.UnreadNotifyListener;
import app.notify.social.VersionChecker;
import app.search.SearchFragment;

import com.bumptech.glide.Glide;
import com.evrovan.media.odomamedia.Home;
import com.evrovan.media.odomamedia.UtilActivity;
import com.evrovan.nnkphbs.sixnine.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shared helpers for images, lists in the preferences, text, time labels, notifications, dialogs
 * and links to other apps.
 */
public class MediaUtils {

    /** An @name that starts the text or follows white space; the name is group 1. */
    private static final Pattern MENTION = Pattern.compile("(?<!\\S)@([\\p{L}\\p{N}._]+)");

    /** decodeSampledBitmap halves the image while both sides stay at least this many pixels. */
    private static final int MAX_DECODE_SIZE = 1080;

    /**
     * Runs the action with Glide's request manager for the context, unless the context is null or
     * an activity that is finishing or destroyed (Glide refuses those).
     */
    public static void loadImageSafely(Context context, RequestAction action) {
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        action.apply(Glide.with(context));
    }

    /**
     * Decodes the image behind the uri, halved as often as both sides stay at least
     * MAX_DECODE_SIZE pixels. Throws IOException when the uri can't be read or decoded.
     */
    public static Bitmap decodeSampledBitmap(Context context, Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= MAX_DECODE_SIZE
                && options.outHeight / (sampleSize * 2) >= MAX_DECODE_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (bitmap == null) {
                throw new IOException("Cannot decode image " + uri);
            }
            return bitmap;
        }
    }

    /**
     * True when the list is empty or its first row sits exactly at the top. Always scrolls to the
     * top as well, and any exception, such as the list still being null, yields true.
     */
    public static boolean isAtTop(RecyclerView list) {
        try {
            boolean atTop = false;
            if(list.getChildCount() == 0){
                atTop = true;
            }
            else {
                View firstChild = list.getChildAt(0);
                if(firstChild.getTop() == 0){
                    atTop = true;
                }
            }
            scrollToTop(list, false);
            return atTop;
        } catch(Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public static void scrollToTop(RecyclerView list, boolean smooth) {
        if (smooth) {
            list.smoothScrollToPosition(0);
        } else {
            list.scrollToPosition(0);
        }
    }

    /** The list stored under the key as a JSON array in the default preferences; never null. */
    public static ArrayList<String> getStringList(Context context, String key) {
        return SearchFragment.loadSearchHistory(context, key);
    }

    /** Stores the list under the key as a JSON array; an empty list removes the key. */
    public static void saveStringList(Context context, String key, ArrayList<String> list) {
        SearchFragment.saveSearchHistory(context, key, list);
    }

    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";

    /**
     * Mirrors each character of a push key in the push alphabet. Push keys sort oldest first, so the
     * translated keys sort newest first: lists read by key (feed, inbox, chat) start with the newest.
     */
    public static String translateChars(String key) {
        StringBuilder translated = new StringBuilder(key.length());
        for (char c : key.toCharArray()) {
            int index = PUSH_CHARS.indexOf(c);
            translated.append(index < 0 ? c : PUSH_CHARS.charAt(PUSH_CHARS.length() - 1 - index));
        }
        return translated.toString();
    }

    /** Returns the key, or throws NullPointerException when push() gave none. */
    public static String requireKey(String key) {
        if (key == null) {
            throw new NullPointerException("No database key");
        }
        return key;
    }

    /** Runs of newlines become one, e.g. "a\n\n\nb" becomes "a\nb". */
    public static String collapseNewlines(String text) {
        return text.replaceAll("[\n]+", "\n");
    }

    /** The lowercased names of the @mentions in the text, without "@", each once. */
    public static ArrayList<String> extractMentions(String text) {
        ArrayList<String> names = new ArrayList<>();
        Matcher matcher = MENTION.matcher(text);
        while (matcher.find()) {
            String name = matcher.group(1).toLowerCase();
            if (!names.contains(name)) {
                names.add(name);
            }
        }
        return names;
    }

    /** Makes each @mention in the view's text a UsernameSpan that opens that user's profile. */
    public static void linkifyMentions(TextView textView, Context context) {
        CharSequence text = textView.getText();
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = MENTION.matcher(text);
        boolean found = false;
        while (matcher.find()) {
            spannable.setSpan(new UsernameSpan(matcher.group(), context), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            found = true;
        }
        if (found) {
            textView.setText(spannable);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /** formatRelativeTime without timeOnly. */
    public static String formatTimestamp(long time, boolean dayWords, Context context, boolean timeIfToday, boolean shortDate) {
        return formatRelativeTime(time, dayWords, context, timeIfToday, shortDate, false);
    }

    /**
     * Formats a time in milliseconds in the device's locale and 12/24-hour setting.
     * timeOnly: only the time of day. timeIfToday: only the time of day for a time from today.
     * dayWords: today and yesterday are named ("today 14:05"), other days get the date and the
     * time. Otherwise the date alone; shortDate writes it in numbers.
     */
    public static String formatRelativeTime(long time, boolean dayWords, Context context, boolean timeIfToday, boolean shortDate, boolean timeOnly) {
        String clock = DateFormat.getTimeFormat(context).format(new Date(time));
        boolean today = DateUtils.isToday(time);
        if (timeOnly || (timeIfToday && today)) {
            return clock;
        }
        if (dayWords && today) {
            return context.getString(R.string.today) + " " + clock;
        }
        if (dayWords && DateUtils.isToday(time + DateUtils.DAY_IN_MILLIS)) {
            return context.getString(R.string.yesterday) + " " + clock;
        }
        int flags = DateUtils.FORMAT_SHOW_DATE
                | (shortDate ? DateUtils.FORMAT_NUMERIC_DATE : DateUtils.FORMAT_SHOW_YEAR);
        String date = DateUtils.formatDateTime(context, time, flags);
        return dayWords ? date + " " + clock : date;
    }

    /** Sends a push notification to the token stored under Tokens/userId, if there is one. */
    public static void sendNotificationTokens(String userId, String title, String body) {
        Home.appRef().child("Tokens").child(userId)
                .addListenerForSingleValueEvent(new ApiRequestListener(title, body));
    }

    /**
     * The collapsed form: sends only while the user has no unread flag under
     * Notifications/GlobalChat_UnreadNotifications, which the send then sets.
     */
    public static void listenForUnreadChatNotifications(String userId, String title, String body) {
        Home.appRef().child("Notifications").child("GlobalChat_UnreadNotifications").child(userId)
                .addListenerForSingleValueEvent(new UnreadNotifyListener(userId, title, body));
    }

    /** Notifies userId of a comment by name, as their notification settings allow. */
    public static void listenForNotificationSettings(String userId, Context context, String name, String text) {
        Home.appRef().child("UserSettings").child(userId).child("NotificationSettings")
                .addListenerForSingleValueEvent(new CommentNotifyListener(userId, context, name, text));
    }

    /** Notifies userId that name follows them, as their notification settings allow. */
    public static void listenForUserNotifications(String userId, Context context, String name) {
        Home.appRef().child("UserSettings").child(userId).child("NotificationSettings")
                .addListenerForSingleValueEvent(new FollowNotifyListener(userId, context, name));
    }

    /** Shows badge while verifiedusers/<userId> exists, and hides it otherwise. */
    public static void showVerifiedBadge(String userId, final View badge) {
        Home.appRef().child("verifiedusers").child(userId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                badge.setVisibility(snapshot.exists() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) { }
        });
    }

    /** A dialog with an OK button that only closes it. */
    public static void showAlert(Context context, String title, String message) {
        showMessageDialog(context, title, message, false, null);
    }

    /** A dialog with an OK button; with finishActivity, OK also finishes the activity. */
    public static void showMessageDialog(Context context, String title, String message, boolean finishActivity, final Activity activity) {
        View.OnClickListener listener = null;
        if (finishActivity) {
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            };
        }
        new OneButtonDialog(context, title, message, context.getString(R.string.ok_caps), listener).show();
    }

    /**
     * True, and the time is stored under the key, when at least intervalMillis have passed since
     * the last allowed call with that key; false otherwise.
     */
    public static boolean shouldShowThrottled(Activity activity, String key, long intervalMillis) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        long now = System.currentTimeMillis();
        if (now - prefs.getLong(key, 0) < intervalMillis) {
            return false;
        }
        prefs.edit().putLong(key, now).apply();
        return true;
    }

    /** The hardware address of the named interface as "AA:BB:..", or "" if it has none. */
    public static String getMacAddress(String interfaceName) {
        try {
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!intf.getName().equalsIgnoreCase(interfaceName)) {
                    continue;
                }
                byte[] mac = intf.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder buf = new StringBuilder();
                for (byte b : mac) {
                    if (buf.length() > 0) {
                        buf.append(':');
                    }
                    buf.append(String.format("%02X", b));
                }
                return buf.toString();
            }
        } catch (Exception ignored) { }
        return "";
    }

    /**
     * Compares the installed version with the store's on a background thread; showToast also
     * confirms when the installed one is the newest.
     */
    public static void checkForUpdate(Activity activity, boolean showToast) {
        String installedVersion;
        try {
            installedVersion = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), 0).versionName.replace(".", "");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        new Thread(new VersionChecker(activity.getPackageName(), installedVersion, activity, showToast)).start();
    }

    public static void openYouTube(String link, Activity activity) {
        openUrl(withScheme(link), activity);
    }

    public static void openInstagram(String username, Activity activity) {
        openUrl("https://www.instagram.com/" + withoutAt(username), activity);
    }

    public static void openTikTok(String username, Activity activity) {
        openUrl("https://www.tiktok.com/@" + withoutAt(username), activity);
    }

    public static void openTwitter(String username, Activity activity) {
        openUrl("https://twitter.com/" + withoutAt(username), activity);
    }

    public static void openWebsite(String url, Activity activity) {
        openUrl(withScheme(url), activity);
    }

    private static String withScheme(String url) {
        return url.startsWith("http://") || url.startsWith("https://") ? url : "https://" + url;
    }

    private static String withoutAt(String username) {
        return username.startsWith("@") ? username.substring(1) : username;
    }

    /** Opens the url in the app that handles it; if none can, an error toast appears. */
    private static void openUrl(String url, Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
            UtilActivity.showMessage(activity, activity.getString(R.string.error_occurred));
        }
    }
}
