package app.comments.ui2;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import app.search.SearchFragment;

public class HintDeleteClickListener implements View.OnClickListener {

    public final SearchHintAdapter adapter;
    public final int position;

    public HintDeleteClickListener(SearchHintAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The position is captured at bind time and names a row of the shown (possibly filtered)
        // hints. An out-of-range position removes nothing, but the history is still saved back.
        int pos = position;
        Context context = adapter.context;

        ArrayList<String> queries =
                SearchFragment.loadSearchHistory(context, "KEY___LAST_SEARCH_QUERIES");
        if (adapter.hints.size()>pos)
            queries.remove(adapter.hints.get(pos));
        SearchFragment.saveSearchHistory(context, "KEY___LAST_SEARCH_QUERIES", queries);

        // An empty history switches to the results list. Otherwise the hints are filtered again
        // for the current input and every row is rebound, so rows get current positions.
        if (queries.size()==0)
            SearchFragment.showResultsList();
        else {
            SearchFragment.showSuggestions(SearchFragment.searchFragment);
        }
    }

}
