/*
 * Click handler for a shop list entry. It copies the item's image URL, price, name, description
 * and link into a bundle and adds a new ShopArticleFragment over the activity content, which reads
 * those keys back in its onViewCreated.
 */
package app.shop.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.model.ShopItem;

import com.evrovan.media.odomamedia.shop.ShopAdapter;
import com.evrovan.nnkphbs.sixnine.R;

/**
 * Opens the detail view of a shop item.
 */
public class ShopEntryClickListener implements View.OnClickListener {

    public final ShopAdapter adapter;
    public final ShopItem item;

    public ShopEntryClickListener(ShopAdapter adapter, ShopItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Fragment articleFragment = new ShopArticleFragment();
        FragmentManager fragmentManager = adapter.shopActivity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Bundle data = new Bundle();
        // The key names are shared with ShopArticleFragment, and the name is stored under "Titel".
        data.putString("ImageURL", item.getImageURL());
        data.putString("Price", item.getPrice());
        data.putString("Titel", item.getName());
        data.putString("Desc", item.getDesc());
        data.putString("LinkURL", item.getLinkURL());
        articleFragment.setArguments(data);
        fragmentTransaction.setCustomAnimations(R.anim.slide_in, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out);
        fragmentTransaction.add(android.R.id.content, articleFragment);
        // The back stack entry lets both the fragment's own back button and system back pop it,
        // playing fade_in and slide_out.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }
}
