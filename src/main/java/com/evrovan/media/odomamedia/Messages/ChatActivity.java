package com.evrovan.media.odomamedia.Messages;

import com.evrovan.media.odomamedia.UtilActivity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.chat.actions.ChatTabsAdapter;
import app.ui.binding.TabsBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.evrovan.nnkphbs.sixnine.R;

/**
 * The chat screen opened from the feed's chat button: tab 0 is the chat list, tab 1 the friends
 * search. The "init_nr_new_messages" extra is the unread count shown in the first tab's title
 * until the list has counted its own.
 */
public class ChatActivity extends AppCompatActivity {

    /**
     * The current chat screen, for ChatTabsAdapter's tab titles.
     */
    public static Context context;

    public TabsBinding binding;
    public ChatTabsAdapter tabsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        View view = LayoutInflater.from(this).inflate(R.layout.activity_chat, null);
        setContentView(view);

        //___Views holen; fehlt eine, wird eine NullPointerException geworfen___
        AppBarLayout appBar = UtilActivity.requireView(view, R.id.chat_app_bar);
        ViewPager viewPager = UtilActivity.requireView(view, R.id.chat_view_pager);
        TabLayout tabLayout = UtilActivity.requireView(view, R.id.chat_tab_layout);
        Toolbar toolbar = UtilActivity.requireView(view, R.id.chat_toolbar);
        ImageButton backButton = UtilActivity.requireView(view, R.id.chat_back_button);
        LinearLayout titleWrapper = UtilActivity.requireView(view, R.id.chat_title_wrapper);
        TextView titleText = UtilActivity.requireView(view, R.id.chat_title);
        ImageView logoImage = UtilActivity.requireView(view, R.id.chat_logo);
        TextView subtitleText = UtilActivity.requireView(view, R.id.chat_subtitle);

        binding = new TabsBinding((RelativeLayout) view, appBar, viewPager, tabLayout, toolbar,
                backButton, titleWrapper, titleText, logoImage, subtitleText);

        tabsAdapter = new ChatTabsAdapter(getSupportFragmentManager());
        tabsAdapter.unreadCount = getIntent().getIntExtra("init_nr_new_messages", -1);
        binding.viewPager.setAdapter(tabsAdapter);
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Shows the chat list's unread count in the first tab's title.
     */
    public void showUnreadCount(int unread) {
        tabsAdapter.unreadCount = unread;
        TabLayout.Tab tab = binding.tabLayout.getTabAt(0);
        if (tab != null) {
            tab.setText(tabsAdapter.getPageTitle(0));
        }
    }

}
