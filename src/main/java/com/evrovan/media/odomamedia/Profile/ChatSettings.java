/*
 * Shows two groups of switches: two device-local ones kept in the default SharedPreferences and
 * written on every toggle, and five notification switches loaded once from the current user's
 * NotificationSettings node in the database. The notification switches are disabled until that
 * single read returns. Only then are they filled, given a shared listener that rewrites the whole
 * node on any toggle, and enabled. The device switches need no read and work at once.
 */
package com.evrovan.media.odomamedia.Profile;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.model.NotificationSettings;
import app.util.DatabaseHelper;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Home;
import com.evrovan.nnkphbs.sixnine.R;

/**
 * Chat and notification settings: the switches of UserSettings/<me>/NotificationSettings, which
 * the push code reads for this user, and the device settings KEY___SHOW_LAST_SEEN (read by Home
 * when it sets the last-seen time) and KEY___COLLAPSE_INAPP_NOTIFICATION (read by the inbox).
 */
public class ChatSettings extends AppCompatActivity {

    /**
     * The first five switches are saved together by saveNotificationSettings; the last two are
     * device settings, each saved under its own preference key.
     */
    public SwitchMaterial notificationsSwitch;
    public SwitchMaterial chatsSwitch;
    public SwitchMaterial globalChatSwitch;
    public SwitchMaterial likesSwitch;
    public SwitchMaterial collapsedSwitch;
    public SwitchMaterial showLastSeenSwitch;
    public SwitchMaterial collapseInAppSwitch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_settings);

        ImageButton backButton = findViewById(R.id.chatsettings_back);
        ProgressBar loading = findViewById(R.id.chatsettings_loading);
        notificationsSwitch = findViewById(R.id.chatsettings_notifications);
        chatsSwitch = findViewById(R.id.chatsettings_chats);
        globalChatSwitch = findViewById(R.id.chatsettings_globalchat);
        likesSwitch = findViewById(R.id.chatsettings_likes);
        collapsedSwitch = findViewById(R.id.chatsettings_collapsed);
        showLastSeenSwitch = findViewById(R.id.chatsettings_show_last_seen);
        collapseInAppSwitch = findViewById(R.id.chatsettings_collapse_inapp);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //___Einstellungen auf diesem Gerät___
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Both device settings default to true when the key has never been written. The checked
        // state is set before the listeners are attached, so restoring it does not write the value
        // back.
        showLastSeenSwitch.setChecked(preferences.getBoolean("KEY___SHOW_LAST_SEEN", true));
        collapseInAppSwitch.setChecked(preferences.getBoolean("KEY___COLLAPSE_INAPP_NOTIFICATION", true));
        showLastSeenSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so a toggle does not block the UI thread.
                preferences.edit().putBoolean("KEY___SHOW_LAST_SEEN", isChecked).apply();
            }
        });
        collapseInAppSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferences.edit().putBoolean("KEY___COLLAPSE_INAPP_NOTIFICATION", isChecked).apply();
            }
        });

        //___Benachrichtigungen: erst lesen, dann jede Änderung speichern___
        setNotificationSwitchesEnabled(false);
        // The switches were disabled just above so that no toggle can be saved before the stored
        // values arrive; a single-value read fires its callback once and then stops listening.
        DatabaseHelper.currentUserChild(Home.appRef().child("UserSettings"), "NotificationSettings").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // With no stored settings, the defaults of a new NotificationSettings apply, as
                // for the code that reads them.
                NotificationSettings settings = new NotificationSettings();
                if (snapshot.exists()) settings = snapshot.getValue(NotificationSettings.class);

                // The states are set here, before any listener is attached, so showing the stored
                // values does not trigger a save.
                notificationsSwitch.setChecked(settings.isGetNotifications());
                chatsSwitch.setChecked(settings.isGetChats());
                globalChatSwitch.setChecked(settings.isGetGlobalChat());
                likesSwitch.setChecked(settings.isGetLikes());
                collapsedSwitch.setChecked(settings.isGetCollapsed());

                // One listener serves all five switches: whichever one changes, the current state
                // of every switch is written together as one object.
                CompoundButton.OnCheckedChangeListener save = new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        saveNotificationSettings();
                    }
                };
                notificationsSwitch.setOnCheckedChangeListener(save);
                chatsSwitch.setOnCheckedChangeListener(save);
                globalChatSwitch.setOnCheckedChangeListener(save);
                likesSwitch.setOnCheckedChangeListener(save);
                collapsedSwitch.setOnCheckedChangeListener(save);

                loading.setVisibility(View.GONE);
                setNotificationSwitchesEnabled(true);
            }

            // On a failed read the callback does nothing, so the progress bar stays shown and the
            // notification switches stay disabled.
            @Override
            public void onCancelled(@NonNull DatabaseError error) { }
        });
    }

    /** Writes all five switches as one NotificationSettings. */
    public void saveNotificationSettings() {
        // Arguments are positional, so this order (notifications, collapsed, likes, chats, global
        // chat) has to match the NotificationSettings constructor.
        NotificationSettings settings = new NotificationSettings(
                notificationsSwitch.isChecked(),
                collapsedSwitch.isChecked(),
                likesSwitch.isChecked(),
                chatsSwitch.isChecked(),
                globalChatSwitch.isChecked());
        // setValue replaces everything at this location with the new object.
        DatabaseHelper.currentUserChild(Home.appRef().child("UserSettings"), "NotificationSettings").setValue(settings);
    }

    /**
     * Only the five database-backed switches are toggled; the two device switches stay usable
     * throughout.
     */
    public void setNotificationSwitchesEnabled(boolean enabled) {
        notificationsSwitch.setEnabled(enabled);
        chatsSwitch.setEnabled(enabled);
        globalChatSwitch.setEnabled(enabled);
        likesSwitch.setEnabled(enabled);
        collapsedSwitch.setEnabled(enabled);
    }
}
