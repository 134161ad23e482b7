/*
 * Signs bob up and opens ChatSettings, where the chats and last-seen switches start checked, then
 * flips both. The chats switch lands in the backend as
 * UserSettings/<uid>/NotificationSettings/getChats, and getNotifications stays true. The last-seen
 * switch lands in default shared preferences under KEY___SHOW_LAST_SEEN. A second ChatSettings
 * shows the stored states, and the never-touched global chat switch stays checked.
 */
package com.evrovan.media.odomamedia.Profile;

import static org.junit.Assert.*;
import static testsupport.Backend.settle;
import static testsupport.Backend.value;

import android.preference.PreferenceManager;

import com.evrovan.nnkphbs.sixnine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Backend;

/** The chat settings a user switches, stored where the chat and notification code reads them. */
@RunWith(RobolectricTestRunner.class)
public class ChatSettingsTest {

    @Test
    public void switchesAreSavedAndShownAgain() {
        Backend.reset();
        String bob = Backend.signUp("bob");
        ChatSettings settings = Robolectric.buildActivity(ChatSettings.class).setup().get();
        // settle(100) separates each action from the checks that follow it: once after opening and
        // once after the clicks.
        settle(100);
        assertTrue(settings.chatsSwitch.isChecked());
        assertTrue(settings.showLastSeenSwitch.isChecked());
        settings.chatsSwitch.performClick();
        settings.showLastSeenSwitch.performClick();
        settle(100);
        assertEquals(false, value("UserSettings/" + bob + "/NotificationSettings/getChats"));
        assertEquals(true, value("UserSettings/" + bob + "/NotificationSettings/getNotifications"));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("KEY___SHOW_LAST_SEEN", true));
        // The back view finishes the activity; the switch values were already written by the
        // clicks.
        settings.findViewById(R.id.chatsettings_back).performClick();
        assertTrue(settings.isFinishing());

        // A new instance reads the saved values back rather than reusing state from the first
        // screen.
        ChatSettings again = Robolectric.buildActivity(ChatSettings.class).setup().get();
        settle(100);
        assertFalse(again.chatsSwitch.isChecked());
        assertTrue(again.globalChatSwitch.isChecked());
        assertFalse(again.showLastSeenSwitch.isChecked());
    }
}
