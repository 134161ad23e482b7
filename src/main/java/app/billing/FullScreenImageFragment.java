/*
 * Shows one image full screen in a zoomable view, loaded from the URL passed as the ImageURL
 * argument, and closes on a tap on the image or on the close button. onCreateView inflates the
 * layout and fills binding by hand; onViewCreated then reads binding, so it relies on that step
 * having succeeded. The host activity's options menu is emptied while the fragment is shown.
 */
package app.billing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.media.util.MediaUtils;
import app.ui.binding.PhotoViewBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.evrovan.nnkphbs.sixnine.R;

public class FullScreenImageFragment extends Fragment {

    public PhotoViewBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Applies the fragment's style to the context theme before inflating, with force set so
        // its values override those already there.
        getContext().getTheme().applyStyle(R.style.FullScreenImageTheme, true);
        View v = inflater.inflate(R.layout.fullscreenimage, null, false);

        // bind the required views; fail with the name of the first missing one
        int missingId = R.id.cancelview_button;
        ImageView cancelButton = v.findViewById(R.id.cancelview_button);
        if (cancelButton != null) {
            // The layout's root view must be a RelativeLayout; it fills both root slots of the
            // binding.
            RelativeLayout root = (RelativeLayout) v;
            PhotoView photoView = v.findViewById(R.id.imageView1);
            if (photoView != null) {
                binding = new PhotoViewBinding(root, cancelButton, root, photoView);
                return root;
            }
            missingId = R.id.imageView1;
        }
        // missingId names the first lookup that returned null, e.g. the image view when the close
        // button was found but the image view was not.
        String resourceName = v.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needed so the fragment receives onPrepareOptionsMenu.
        setHasOptionsMenu(true);
    }

    @Override
    public void onPause() {
        super.onPause();


    }



    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Removes every menu item, so none show over the image.
        menu.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Arguments with an ImageURL entry must be set; getArguments returns null when none were
        // given.
        String imageURL = getArguments().getString("ImageURL");

        MediaUtils.loadImageSafely(getContext(), new PlaceholderImageLoader(this, imageURL));

        binding.photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both listeners leave through the activity's back handling rather than removing
                // the fragment directly.
                getActivity().onBackPressed();
            }
        });

        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
    }
}
