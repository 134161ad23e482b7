/*
 * Tests of the shop screen over the Shop node. setUp writes two articles, a hoodie with a picture
 * and a website given without a scheme, and a cap with no picture and a full https address. It
 * idles, builds ShopActivity, and idles again so the list is filled. row() returns a bound holder,
 * and top() idles before returning the fragment in the content frame, which is the one most
 * recently opened.
 */
package com.evrovan.media.odomamedia.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.billing.FullScreenImageFragment;
import app.model.ShopItem;
import app.shop.ui.ShopArticleFragment;
import app.shop.ui.ShopEntryViewHolder;

import com.evrovan.nnkphbs.sixnine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Backend;

/** The shop: articles under SIXNINE/Shop, each row opening its article page. */
@RunWith(RobolectricTestRunner.class)
public class ShopActivityTest {

    private ShopActivity shop;

    @Before
    public void setUp() {
        Backend.reset();
        Backend.signUp("bob");
        Backend.app().child("Shop").child("a1").setValue(new ShopItem("Hoodie", "29 EUR", "A warm hoodie", "file:///hoodie.jpg", "example.com/hoodie"));
        // An empty picture address is what keeps the cap's picture from opening the viewer.
        Backend.app().child("Shop").child("a2").setValue(new ShopItem("Cap", "9 EUR", "A cap", "", "https://example.com/cap"));
        // Idling before the activity is built lets both writes settle before its first read.
        Backend.idle();
        shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
        Backend.idle();
    }

    private ShopEntryViewHolder row(int position) {
        return (ShopEntryViewHolder) shop.binding.itemList.findViewHolderForAdapterPosition(position);
    }

    private Fragment top() {
        Backend.idle();
        return shop.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void aRowOpensItsArticleWithWebsiteCopyAndPicture() {
        // Once loading is done, the progress bar is gone and the ad view shows.
        assertEquals(View.GONE, shop.binding.progressBar.getVisibility());
        assertEquals(View.VISIBLE, shop.binding.adView.getVisibility());
        assertEquals(2, shop.adapter.getItemCount());
        assertEquals("Hoodie", row(0).titleView.getText().toString());
        assertEquals("29 EUR", row(0).priceView.getText().toString());

        row(0).wrapperView.performClick();
        ShopArticleFragment article = (ShopArticleFragment) top();
        assertEquals("Hoodie", article.binding.titleText.getText().toString());
        assertEquals("29 EUR", article.binding.priceText.getText().toString());
        assertEquals("A warm hoodie", article.binding.descText.getText().toString());

        article.binding.websiteButton.performClick();
        Intent browser = shadowOf(shop).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://example.com/hoodie", browser.getDataString());

        // A long press on the description asks before copying; button2 confirms and copies the
        // description text.
        article.binding.descriptionContainer.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.button2).performClick();
        ClipboardManager clipboard = (ClipboardManager) shop.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("A warm hoodie", clipboard.getText().toString());

        article.binding.articleImage.performClick();
        // Tapping the article's picture opens a fragment whose ImageURL argument is that article's
        // picture address.
        assertEquals("file:///hoodie.jpg", top().getArguments().getString("ImageURL"));
    }

    @Test
    public void aRowPictureOpensTheViewerOnlyWhenTheArticleHasOne() {
        // The cap has no picture, so its row's picture opens nothing; the hoodie's opens the
        // full-screen viewer.
        row(1).imageView.performClick();
        assertNull(top());
        row(0).imageView.performClick();
        assertTrue(top() instanceof FullScreenImageFragment);
    }
}
