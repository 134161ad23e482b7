/*
 * A long press on a notification row vibrates and opens a MessageOptionsSheet on Home.instance's
 * fragment manager. The sheet's partnerId is the notification's user and its mark-unread option is
 * hidden.
 */
package app.comments.ui2;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.evrovan.media.odomamedia.Home;

import app.billing.MessageOptionsSheet;
import app.model.Notification;

public class OptionMenuLongClickListener implements View.OnLongClickListener {

    public final LikeNotificationAdapter adapter;

    public final Notification item;

    public OptionMenuLongClickListener(LikeNotificationAdapter adapter, Notification item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        final FragmentActivity activityRef = Home.instance;
        // Without a Home instance the long press is not used up and nothing happens, not even
        // vibration.
        if (activityRef == null) return false;

        VibrationHelper.vibrate(adapter.context, 80);
        MessageOptionsSheet sheet = new MessageOptionsSheet();
        String currentUser = Home.userId();

        sheet.partnerId = item.getUserid();
        sheet.hideMarkUnread = true;

        FragmentTransaction transaction = activityRef.getSupportFragmentManager().beginTransaction();
        // Added without a container under the tag "optionmenu".
        transaction.add(sheet, "optionmenu");
        // Allowing state loss avoids an exception after the activity saved its state, but the add
        // may be lost if the activity is restored.
        transaction.commitAllowingStateLoss();

        return true;
    }
}
