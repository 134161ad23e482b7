package app.chat.actions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evrovan.media.odomamedia.Messages.ChatActivity;
import com.evrovan.nnkphbs.sixnine.R;

public class ChatTabsAdapter extends FragmentPagerAdapter {

    public int unreadCount = -1;

    public ChatTabsAdapter(@NonNull FragmentManager fm) {super(fm); }

    @Override
    public int getCount() {
        return 2;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position){
            case 0:
                return new app.chat.ui.ChatsFragment();
            case 1:
                return new app.search.SearchFragment();
            default:
                return null;
        }
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position){
            case 0:
                if (unreadCount == -1 || unreadCount == 0) {
                    return "CHATS";
                }
                else {
                    return "CHATS (" + unreadCount + ")";
                }

            case 1:
                return ChatActivity.context.getString(R.string.FRIENDS);

            default:
                return null;
        }
    }
}
