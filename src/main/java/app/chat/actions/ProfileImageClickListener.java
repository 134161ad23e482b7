/*
 * Shows the app logo full screen when the global row's avatar is tapped. It builds an
 * android.resource URI for applogo from the drawable's package, type and entry names, and passes
 * it as ImageURL to FullScreenImageFragment. The fragment is added over android.R.id.content with
 * slide animations and put on the back stack, so Back removes it.
 */
package app.chat.actions;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.evrovan.media.odomamedia.Home;
import com.evrovan.nnkphbs.sixnine.R;

import app.billing.FullScreenImageFragment;

public class ProfileImageClickListener implements View.OnClickListener {
    public final ChatOverviewAdapter adapter;

    public ProfileImageClickListener(ChatOverviewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Any exception, such as a failed FragmentActivity cast or a commit after state was saved,
        // is printed and the tap does nothing further.
        try {
            if (adapter.activity == null)
                return;

            FullScreenImageFragment fragment = new FullScreenImageFragment();

            FragmentTransaction ft = ((FragmentActivity) adapter.activity).getSupportFragmentManager().beginTransaction();
            Bundle bundle = new Bundle();
            Uri myUri = Uri.parse("android.resource://" + adapter.context.getResources().getResourcePackageName(R.drawable.applogo)
                    + '/' + adapter.context.getResources().getResourceTypeName(R.drawable.applogo)
                    + '/' + adapter.context.getResources().getResourceEntryName(R.drawable.applogo));
            bundle.putString("ImageURL", myUri.toString());
            fragment.setArguments(bundle);
            ft.setCustomAnimations(R.anim.fade_in_hochschieb,R.anim.empty ,R.anim.empty  , R.anim.fade_out_runterschieb);
            ft.add(android.R.id.content, fragment);
            ft.addToBackStack(null);
            ft.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
