package app.chat.actions;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.evrovan.media.odomamedia.Home;

// Long-Press auf Global-Chat-Karte → Optionsmenü
public class GlobalChatLongClickListener implements View.OnLongClickListener {
    public final ChatOverviewAdapter adapter;

    public GlobalChatLongClickListener(ChatOverviewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View view) {
        FragmentActivity act = (FragmentActivity) adapter.activity;
        if (act == null) return true;

        // Erzeuge BottomDialog
        app.comments.ui2.VibrationHelper.vibrate(adapter.context, 80L);
        app.billing.MessageOptionsSheet sheet = new app.billing.MessageOptionsSheet();

        // Übergebe Daten
        sheet.partnerId = "GLOBAL_CHAT_ID";
        sheet.chatsFragment = adapter.chatsFragment;
        sheet.position = adapter.position;
        sheet.isGlobalChat = true;

        FragmentTransaction ft = act.getSupportFragmentManager().beginTransaction();
        ft.add(sheet, "optionmenu");

        ft.commitAllowingStateLoss();
        return true;
    }
}
