/*
 * Click handler that shows a shop item's image in a FullScreenImageFragment laid over the activity
 * content, passing the URL under the "ImageURL" argument key. It does nothing for a null or empty
 * URL and puts the fragment on the back stack so that back navigation removes it.
 */
package app.shop.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.model.ShopItem;
import app.billing.FullScreenImageFragment;

import com.evrovan.media.odomamedia.shop.ShopAdapter;
import com.evrovan.nnkphbs.sixnine.R;

/**
 * Opens the image of a shop item full screen.
 */
public class ImageOpenListener implements View.OnClickListener {

    public final ShopAdapter adapter;
    public final ShopItem item;

    public ImageOpenListener(ShopAdapter adapter, ShopItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // TextUtils.isEmpty covers both null and "", so items without an image never open an empty
        // viewer.
        if (TextUtils.isEmpty(item.getImageURL())) {
            return;
        }
        Fragment fullScreenFragment = new FullScreenImageFragment();
        FragmentManager fragmentManager = adapter.shopActivity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Bundle data = new Bundle();
        data.putString("ImageURL", item.getImageURL());
        fullScreenFragment.setArguments(data);
        fragmentTransaction.setCustomAnimations(R.anim.fade_in_hochschieb, R.anim.empty, R.anim.empty, R.anim.fade_out_runterschieb);
        fragmentTransaction.add(android.R.id.content, fullScreenFragment);
        // With the back stack entry, pressing back reverses this add using the last two
        // animations.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }
}
