/*
 * Copies the tapped hint into the search field and moves the cursor to its end, using the position
 * captured when the row was bound.
 */
package app.comments.ui2;

import android.view.View;

import app.search.SearchFragment;

public class SearchHintClickListener implements View.OnClickListener{

    public final SearchHintAdapter adapter;
    public final int position;

    public SearchHintClickListener(SearchHintAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        SearchFragment.searchEditText.setText(adapter.hints.get(position));
        SearchFragment.searchEditText.setSelection(SearchFragment.searchEditText.getText().length());
    }

}
