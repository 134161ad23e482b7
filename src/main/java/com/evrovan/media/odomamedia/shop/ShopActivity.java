/*
 * Lists the articles stored under Shop, with a banner ad for users who are not premium. onCreate
 * builds the AdListBinding from the inflated layout, requests an ad only when PremiumBilling says
 * the user is not premium, and connects a ShopAdapter on the Shop node to the RecyclerView. The
 * adapter reports back only by hiding the progress bar once data arrives. onStart starts and
 * onStop stops the adapter, so the list follows the database only while the activity is visible.
 */
package com.evrovan.media.odomamedia.shop;

import com.evrovan.media.odomamedia.UtilActivity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.PremiumBilling;
import app.model.ShopItem;
import app.ui.binding.AdListBinding;

import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.database.Query;
import com.evrovan.media.odomamedia.Home;
import com.evrovan.nnkphbs.sixnine.R;

/**
 * The shop: the articles stored under Shop, each opening its page (ShopArticleFragment) with a
 * link to the article's website. Nothing is sold in the app.
 */
public class ShopActivity extends AppCompatActivity {

    /**
     * Read by ShopAdapter.onDataChanged to hide progressBar.
     */
    public AdListBinding binding;
    public ShopAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_shop, null);

        //___Views holen; fehlt eine, wird eine NullPointerException geworfen___
        AdView adView = UtilActivity.requireView(view, R.id.adView);
        AppBarLayout appBar = UtilActivity.requireView(view, R.id.shop_appbar);
        ImageButton backButton = UtilActivity.requireView(view, R.id.shop_back_button);
        LinearLayout headerLayout = UtilActivity.requireView(view, R.id.shop_header);
        LinearLayout contentLayout = UtilActivity.requireView(view, R.id.shop_content);
        TextView titleText = UtilActivity.requireView(view, R.id.shop_title);
        ProgressBar progressBar = UtilActivity.requireView(view, R.id.shop_progressbar);
        RecyclerView itemList = UtilActivity.requireView(view, R.id.shop_recyclerview);
        ImageView iconView = UtilActivity.requireView(view, R.id.shop_icon);
        TextView subtitleText = UtilActivity.requireView(view, R.id.shop_subtitle);
        // The cast needs the root of activity_shop to be a RelativeLayout, or a ClassCastException
        // is thrown.
        binding = new AdListBinding((RelativeLayout) view, adView, appBar, backButton, headerLayout,
                contentLayout, titleText, progressBar, itemList, iconView, subtitleText);
        setContentView(binding.getRoot());

        // The local backButton is the same view the binding holds.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Premium users see no ads.
        if (!PremiumBilling.isPremium(this)) {
            // The ad view is made visible only together with the load request; for premium users
            // it keeps whatever visibility the layout gives it.
            binding.adView.loadAd(new AdRequest.Builder().build());
            binding.adView.setVisibility(View.VISIBLE);
        }

        // The whole Shop node with no filter or limit, so every stored article gets a row.
        Query query = Home.appRef().child("Shop");
        FirebaseRecyclerOptions<ShopItem> options = new FirebaseRecyclerOptions.Builder<ShopItem>().setQuery(query, ShopItem.class).build();
        adapter = new ShopAdapter(options, this);
        binding.itemList.setLayoutManager(new LinearLayoutManager(this));
        binding.itemList.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The adapter is created in onCreate, which always runs before onStart, so it is never
        // null here.
        adapter.startListening();
    }

    @Override
    public void onStop() {
        adapter.stopListening();
        super.onStop();
    }

}
