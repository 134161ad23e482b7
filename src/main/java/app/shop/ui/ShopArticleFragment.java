/*
 * Shows one shop article in detail: onCreateView inflates the layout, checks every required view
 * and stores them in the shared binding field, and onViewCreated fills them from the argument keys
 * "ImageURL", "Price", "Titel", "Desc" and "LinkURL". Handlers on the bound views go back, open
 * the article link in a browser, offer to copy the description after a long press, and open the
 * image full screen. The binding must be set before onViewCreated and before ArticleImageLoader
 * runs, since both read its views.
 */
package app.shop.ui;

import app.media.util.MediaUtils;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.comments.ui2.VibrationHelper;
import app.ui.binding.ShopArticleBinding;
import app.billing.TwoButtonDialog;
import app.billing.FullScreenImageFragment;

import com.evrovan.media.odomamedia.UtilActivity;
import com.evrovan.nnkphbs.sixnine.R;

public class ShopArticleFragment extends Fragment {

	/**
	 * Assigned in onCreateView just before the root is returned, and null until then.
	 */
	public ShopArticleBinding binding;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needed so that onPrepareOptionsMenu is called for this fragment.
		setHasOptionsMenu(true);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		// Clearing the menu hides any options from the host while the article is shown.
		menu.clear();
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.shop_article_opened, null, false);

		/*
		 * Bind all required views; the id of the first missing one goes into the exception
		 */
		int missingId;
		// Each step records the id before looking it up, so a break out of the labeled block
		// leaves missingId at the first absent view. For example, if only the back button is
		// missing, every lookup before it succeeds and the exception names the resource name of
		// R.id.goBack.
		bind:
		{
			missingId = R.id.UserSearchProfile_linear1;
			LinearLayout linear1 = view.findViewById(R.id.UserSearchProfile_linear1);
			if (linear1 == null) break bind;

			missingId = R.id.UserSearchProfile_linearlayout;
			LinearLayout profileLayout = view.findViewById(R.id.UserSearchProfile_linearlayout);
			if (profileLayout == null) break bind;

			missingId = R.id.UserSearchProfile_profileName;
			TextView profileName = view.findViewById(R.id.UserSearchProfile_profileName);
			if (profileName == null) break bind;

			missingId = R.id.UserSearchProfile_ToolBar;
			Toolbar toolbar = view.findViewById(R.id.UserSearchProfile_ToolBar);
			if (toolbar == null) break bind;

			missingId = R.id.bild_und_bio_wrapper;
			LinearLayout imageAndBioWrapper = view.findViewById(R.id.bild_und_bio_wrapper);
			if (imageAndBioWrapper == null) break bind;

			missingId = R.id.bio_wrapper;
			LinearLayout bioWrapper = view.findViewById(R.id.bio_wrapper);
			if (bioWrapper == null) break bind;

			missingId = R.id.followmessage_wrapper;
			LinearLayout followMessageWrapper = view.findViewById(R.id.followmessage_wrapper);
			if (followMessageWrapper == null) break bind;

			missingId = R.id.goBack;
			ImageButton goBack = view.findViewById(R.id.goBack);
			if (goBack == null) break bind;

			missingId = R.id.price__shop_article;
			TextView priceText = view.findViewById(R.id.price__shop_article);
			if (priceText == null) break bind;

			missingId = R.id.shop_desc_article;
			TextView descText = view.findViewById(R.id.shop_desc_article);
			if (descText == null) break bind;

			missingId = R.id.shop_go_website;
			Button websiteButton = view.findViewById(R.id.shop_go_website);
			if (websiteButton == null) break bind;

			missingId = R.id.shop_img_big;
			ImageView articleImage = view.findViewById(R.id.shop_img_big);
			if (articleImage == null) break bind;

			missingId = R.id.shop_title_article;
			TextView titleText = view.findViewById(R.id.shop_title_article);
			if (titleText == null) break bind;

			missingId = R.id.shownumberinfo;
			CardView numberInfoCard = view.findViewById(R.id.shownumberinfo);
			if (numberInfoCard == null) break bind;

			missingId = R.id.wrapper_bild;
			LinearLayout imageWrapper = view.findViewById(R.id.wrapper_bild);
			if (imageWrapper == null) break bind;

			// Reached only when every lookup succeeded; the cast requires the layout's root to be
			// a RelativeLayout.
			RelativeLayout root = (RelativeLayout) view;
			binding = new ShopArticleBinding(root, linear1, profileLayout, profileName, toolbar,
					imageAndBioWrapper, bioWrapper, followMessageWrapper, goBack, priceText, descText,
					websiteButton, articleImage, titleText, numberInfoCard, imageWrapper);
			return root;
		}
		// Only reachable through a break, so missingId is always set here.
		throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		/*
		 * Back Button
		 */
		binding.goBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back press pops the back stack entry that ShopEntryClickListener added this
				// fragment with.
				getActivity().onBackPressed();
			}
		});

		/*
		 * Bekomme Daten für ausgeklappten Artikel
		 */
		final String imageUrl = getArguments().getString("ImageURL");
		// These keys must match the ones written by ShopEntryClickListener, including the spelling
		// "Titel"; a missing key yields null.
		String price = getArguments().getString("Price");
		String title = getArguments().getString("Titel");
		String desc = getArguments().getString("Desc");
		final String linkURL = getArguments().getString("LinkURL");

		// ArticleImageLoader writes into binding.articleImage, so this call must follow
		// onCreateView.
		MediaUtils.loadImageSafely(getContext(), new ArticleImageLoader(this, imageUrl));

		binding.descText.setText(desc);
		binding.titleText.setText(title);
		binding.priceText.setText(price);

		/*
		 * Öffne Shoplink im Browser
		 */
		binding.websiteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {

					String url = linkURL;

					if (!url.startsWith("http://")
							&& !url.startsWith("https://"))
						url = "http://" + url;
					Intent browserIntent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(url));
					startActivity(browserIntent);
				}
				// when link is faulty
				catch (Exception e) {
					// Any exception from building or starting the intent, such as no activity
					// being able to handle it, is reported with a toast instead of crashing.
					e.printStackTrace();
					Toast toast = Toast.makeText(getContext(), "Error occurred", Toast.LENGTH_SHORT);
					UtilActivity.showToast(toast);
				}

			}
		});

		/*
		 * Copy TextView to clipboard
		 */
		binding.descriptionContainer.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {

				final String text = binding.descText.getText().toString();
				// Blank or whitespace-only descriptions skip the dialog but still return true, so
				// the long press is consumed either way.
				if (text == null || text.trim().isEmpty())
					return true;

				// vibrate
				VibrationHelper.vibrate(getContext(), 80L);

				// dialog
				final View.OnClickListener copyListener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ClipboardManager clipboard = (ClipboardManager) getContext()
								.getSystemService(Context.CLIPBOARD_SERVICE);
						// Copies the text captured when the long press happened, not the view's
						// later contents.
						clipboard.setText(text);
						UtilActivity.showCopiedMessage(getActivity());
					}
				};

				View.OnClickListener cancelListener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				};

				// A new dialog is built on every long press, and copying happens only through
				// copyListener.
				TwoButtonDialog copyDialog = new TwoButtonDialog(getContext(), "",
						getString(R.string.copy_text), getString(R.string.cancel), getString(R.string.yes), cancelListener, copyListener);
				copyDialog.show();

				return true;
			}
		});

		// Enlarge Image on click
		binding.articleImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Same null-or-empty guard as in ImageOpenListener, so an article without an image
				// does not open the viewer.
				if (TextUtils.isEmpty(imageUrl)) return;

				// Open image in fragment
				Fragment imageFragment = new FullScreenImageFragment();

				FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

				Bundle data = new Bundle();
				data.putString("ImageURL", imageUrl);
				imageFragment.setArguments(data);

				// Uses the same animations and container as ImageOpenListener. Adding rather than
				// replacing keeps this article underneath, and the back stack entry lets back
				// close the image first.
				fragmentTransaction.setCustomAnimations(R.anim.fade_in_hochschieb, R.anim.empty, R.anim.empty, R.anim.fade_out_runterschieb);
				fragmentTransaction.add(android.R.id.content, imageFragment);
				fragmentTransaction.addToBackStack(null);
				fragmentTransaction.commit();

			}
		});

	}
}
