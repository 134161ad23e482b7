/*
 * Binds a list of image path strings to grid cells, reusing each inflated cell through a
 * GridViewHolder stored in the view's tag. On every bind it shows the cell's progress bar and
 * passes a GridImageAction to MediaUtils.loadImageSafely. The action's ImageLoadListener hides the
 * bar when Glide reports success or failure.
 */
package app.comments.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.media.util.MediaUtils;

import com.evrovan.media.odomamedia.Utils.SquareImageView;
import com.evrovan.nnkphbs.sixnine.R;

import java.util.ArrayList;

public class ImageGridAdapter extends ArrayAdapter<String> {

  public Context context;
  /**
   * Prepended verbatim to each item path to form the load URL; no separator is added.
   */
  public String urlPrefix;
  public LayoutInflater inflater;
  public int layoutResourceId;

  public ImageGridAdapter(Context context, int layoutResourceId, String urlPrefix, ArrayList<String> data) {
    super(context, layoutResourceId, data);
    this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.context = context;
    this.layoutResourceId = layoutResourceId;
    this.urlPrefix = urlPrefix;
  }

  @NonNull
  @Override
  public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
    View view;
    GridViewHolder holder;

    if (convertView == null) {
      view = inflater.inflate(layoutResourceId, parent, false);
      holder = new GridViewHolder();
      holder.image = view.findViewById(R.id.gridImageView);
      holder.progress = view.findViewById(R.id.gridImageProgressbar);
      view.setTag(holder);
    } else {
      view = convertView;
      holder = (GridViewHolder) view.getTag();
    }

    String path = this.getItem(position);

    // Set back to visible on every bind, because a recycled cell may still have the bar hidden
    // from its previous image.
    holder.progress.setVisibility(View.VISIBLE);
    MediaUtils.loadImageSafely(context, new GridImageAction(this, path, holder));
    return view;
  }

  public static class GridViewHolder {
    public SquareImageView image;
    public ProgressBar progress;
  }

}
