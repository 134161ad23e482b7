/*
 * Lists search history hints as rows, each with a text and a delete button. Each bind attaches a
 * click listener that puts the hint into the search field and a delete listener that removes it
 * from the saved history. Both listeners hold this adapter and the row position.
 */
package app.comments.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrovan.nnkphbs.sixnine.R;

import java.util.List;

public class SearchHintAdapter
        extends RecyclerView.Adapter {

    public Context context;
    /**
     * Both listeners index into this list by the bound position, so it must still match the shown
     * rows when a row is tapped.
     */
    public List<String> hints;

    public SearchHintAdapter(Context context, List<String> hints) {
        this.context = context;
        this.hints = hints;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                      int viewType) {

        View view = LayoutInflater.from(context).inflate(
                R.layout.search_completion_hints, parent, false);
        return new HintViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        HintViewHolder myHolder = (HintViewHolder) holder;

        myHolder.hintText.setText(hints.get(position));
        // Both listeners keep the position from this bind. Deleting rebinds every row, so
        // positions held by older rows aren't reused.
        myHolder.itemView.setOnClickListener(new SearchHintClickListener(this, position));
        myHolder.deleteButton.setOnClickListener(new HintDeleteClickListener(this, position));
    }


    @Override
    public int getItemCount() {
        return hints.size();
    }

    public class HintViewHolder extends RecyclerView.ViewHolder {

        public TextView hintText;
        public ImageView deleteButton;

        public HintViewHolder(@NonNull View view) {
            super(view);
            // The hint text and delete icon come from the search_completion_hints layout by these
            // ids.
            this.hintText = view.findViewById(R.id.username___hint);
            this.deleteButton = view.findViewById(R.id.hint_deletehint);
        }
    }

}
