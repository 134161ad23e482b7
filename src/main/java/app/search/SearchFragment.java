/*
 * Drives the user search screen. An empty field shows a plain user list and short input shows
 * matching past queries. Input over three characters, or with no history match, starts a live
 * username prefix search, and UsernameSearchListener collects its results before refreshSearchList
 * redraws them. onCreateView builds the binding, gives each of three recycler views its own
 * adapter, and copies several views into static fields that the static helpers read, so those
 * helpers work only after a view exists. History is a JSON string in default SharedPreferences,
 * saved only from the keyboard's search action.
 */
package app.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.comments.ui2.SearchAdapter;
import app.comments.ui2.SearchHintAdapter;
import app.comments.ui2.UserListAdapter;
import app.model.UserProfile;
import app.ui.binding.SearchBinding;

import com.google.firebase.database.Query;
import com.evrovan.media.odomamedia.Home;
import com.evrovan.nnkphbs.sixnine.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SearchFragment extends Fragment {

    /**
     * Alias of binding.resultsList, set in onCreateView; the static helpers switch it on and off
     * against the history list.
     */
    public static RecyclerView searchResultsRecycler;

    /**
     * Alias of binding.hintsList, which shows the history entries held in oldQueries.
     */
    public static RecyclerView oldQueriesRecycler;

    /**
     * History entries that match the current input; handed to the history adapter at creation and
     * refilled in place by showSuggestions.
     */
    public List<String> oldQueries;
    /**
     * Alias of the back-from-hints button, whose click empties the field and leaves the screen.
     */
    public static ImageView clearButton;
    /**
     * Profiles found by the current search; handed to resultsAdapter and refilled by
     * UsernameSearchListener.
     */
    public List<UserProfile> searchResults;

    public UserListAdapter userResultsAdapter;

    public List<UserProfile> userResults;

    public SearchAdapter resultsAdapter;

    /**
     * Static so showSuggestions can notify it through a static call.
     */
    public static SearchHintAdapter oldQueriesAdapter;

    public SearchBinding binding;

    /**
     * Alias of binding.searchField that the listeners set up in onCreateView read and write.
     */
    public static EditText searchEditText;

    /**
     * Shows the history list and tells the caller whether a live search is still needed. It
     * returns false when the lowercased, trimmed input has more than three characters or no
     * history entry matches, and otherwise fills oldQueries and returns true.
     */
    public static boolean showSuggestions(SearchFragment searchFragment) {
        oldQueriesRecycler.setVisibility(View.VISIBLE);
        searchResultsRecycler.setVisibility(View.GONE);
        clearButton.setVisibility(View.VISIBLE);

        // History is loaded on every call, so a query just saved by the search action is offered
        // at once.
        ArrayList<String> selectedList = loadSearchHistory(searchFragment.getContext(), "KEY___LAST_SEARCH_QUERIES");

        searchFragment.oldQueries.clear();

        String input = searchFragment.binding.searchField.getText().toString().toLowerCase().trim();
        // Example: "anna" has four characters, so the results list is shown and false is returned
        // without looking at history.
        if(input.trim().length() > 3) {
            showResultsList();

            return false;
        }
        // Empty input offers the whole history in stored order, newest first.
        if (TextUtils.isEmpty(input)) {
            searchFragment.oldQueries.addAll(selectedList);
        } else {
            for (int i = 0; i < selectedList.size(); i++) {
                String result = selectedList.get(i);
                // A match needs the input as a substring but not an exact equal. Example: history
                // ["anna", "andy", "bob"] with "an" gives ["anna", "andy"], while "bob" gives
                // nothing and falls through to a live search.
                if (result.contains(input) && !result.equalsIgnoreCase(input)) {
                    searchFragment.oldQueries.add(result);
                }
            }
        }

        if (searchFragment.oldQueries.size() == 0) {
            showResultsList();

            return false;
        }

        oldQueriesAdapter.notifyDataSetChanged();
        return true;
    }

    /**
     * Starts an asynchronous prefix search over the keys of UsernameList and shows the spinner
     * until UsernameSearchListener answers.
     */
    public static void searchUsers(final SearchFragment searchFragment, final String query) {

        searchFragment.binding.searchingIndicator.setVisibility(View.VISIBLE);

        // Firebase keys cannot contain '.', so dots are turned into '@' before the text is
        // compared with keys; it is also lowercased.
        final String queryText = query.toLowerCase().replace(".", "@");

        // orderByKey with startAt and endAt forms a prefix range, because '~' sorts after letters
        // and digits. For "an" every key from "an" up to "an~~~…", such as "anna" or "andy", falls
        // inside, and limitToFirst keeps at most 30.
        Query userQuery = Home.appRef().child("UsernameList").orderByKey().startAt(queryText).endAt(queryText +
                "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~").limitToFirst(30);
        // A new empty list per call keeps the duplicate-username check within this one search.
        userQuery.addListenerForSingleValueEvent(new UsernameSearchListener(searchFragment, new ArrayList<>()));
    }

    /**
     * Called once results are in. Hides the progress, and when nothing matched, swaps the result
     * list for the bouncing no-results panel.
     */
    public static void refreshSearchList(SearchFragment searchFragment) {
        Log.d("SearchFragment", "updateSearchList : Updating Search List");

        searchFragment.hideSearchingIndicator();

        searchFragment.resultsAdapter.notifyDataSetChanged();

        if (searchFragment.resultsAdapter.getItemCount() == 0) {
            searchFragment.binding.noResultsLayout.setVisibility(View.VISIBLE);
            searchResultsRecycler.setVisibility(View.GONE);
            Animation animbounce = AnimationUtils.loadAnimation(searchFragment.getContext(), R.anim.bouncer2);
            searchFragment.binding.noResultsLayout.startAnimation(animbounce);
        } else {
            searchFragment.binding.noResultsLayout.setVisibility(View.GONE);
            searchResultsRecycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts the query at the front of the stored history, whether it was already there or is new,
     * then limits the list and saves it.
     */
    public static void saveSearchQuery(String query, Context context) {
        ArrayList<String> selectedList;
        // Get last search queries from pref
        query = query.toLowerCase();
        selectedList = loadSearchHistory(context, "KEY___LAST_SEARCH_QUERIES");

        // If query has appeared before then remove it and add it again at the start
        if(selectedList.contains(query)) {
            for (int i = 0; i < selectedList.size(); i++) {
                if(selectedList.get(i).equals(query)) {
                    selectedList.remove(i);
                    selectedList.add(0, query);
                }
            }
        } else {
            selectedList.add(0, query);
        }

        // Remove older queries if the limit has been reached
        int limit = 20;
        if(selectedList.size() > limit) {
            for (int i = limit; i < selectedList.size(); i++) {
                selectedList.remove(i);
            }
        }

        // Save updated list
        saveSearchHistory(context, "KEY___LAST_SEARCH_QUERIES", selectedList);
    }

    /**
     * Reads a JSON array of strings from default SharedPreferences. A missing key gives an empty
     * list. Text that is not a JSON array fails in the constructor before anything is added, so it
     * also gives an empty list, with the error only printed.
     */
    public static ArrayList<String> loadSearchHistory(Context context, String queriesKey) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        ArrayList<String> selectedList = new ArrayList<>();
        String savedString = prefs.getString(queriesKey, null);

        if(savedString != null) {
            try {
                JSONArray jsonArray = new JSONArray(savedString);

                for(int i = 0; i < jsonArray.length(); i++) {
                    String selected = jsonArray.optString(i);
                    selectedList.add(selected);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return selectedList;
    }

    /**
     * Stores the list as one JSON array string under the given key.
     */
    public static void saveSearchHistory(Context context, String queriesKey, ArrayList<String> list) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        JSONArray array = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            array.put(list.get(i));
        }
        // An empty list stores null, which SharedPreferences treats as removing the key, so
        // loadSearchHistory later returns an empty list.
        editor.putString(queriesKey, !list.isEmpty() ? array.toString() : null);
        // commit writes synchronously, so the history is saved by the time this returns.
        editor.commit();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater,
                             @Nullable ViewGroup viewGroup,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment machinery adds the returned
        // root itself.
        View rootView = layoutInflater.inflate(R.layout.fragment_search, viewGroup, false);

        // Look up the layout's views, remembering the first one that is missing
        int missingId = 0;
        LinearLayout bar = rootView.findViewById(R.id.bar);
        if (bar == null) missingId = R.id.bar;
        LinearLayout barWrap = rootView.findViewById(R.id.bar_wrap);
        if (missingId == 0 && barWrap == null) missingId = R.id.bar_wrap;
        ImageView clearEditText = rootView.findViewById(R.id.clearEditText);
        if (missingId == 0 && clearEditText == null) missingId = R.id.clearEditText;
        LinearLayout endWrapper = rootView.findViewById(R.id.endWrapper);
        if (missingId == 0 && endWrapper == null) missingId = R.id.endWrapper;
        RecyclerView profilesList = rootView.findViewById(R.id.entdecken_profiles);
        if (missingId == 0 && profilesList == null) missingId = R.id.entdecken_profiles;
        ImageView backFromHints = rootView.findViewById(R.id.goback_from_hints);
        if (missingId == 0 && backFromHints == null) missingId = R.id.goback_from_hints;
        LinearLayout noResultsFound = rootView.findViewById(R.id.no_results_found);
        if (missingId == 0 && noResultsFound == null) missingId = R.id.no_results_found;
        RecyclerView hintsList = rootView.findViewById(R.id.oldquieriesHintRecyclerView);
        if (missingId == 0 && hintsList == null) missingId = R.id.oldquieriesHintRecyclerView;
        ProgressBar progressBar = rootView.findViewById(R.id.progressbar);
        if (missingId == 0 && progressBar == null) missingId = R.id.progressbar;
        RecyclerView resultsList = rootView.findViewById(R.id.recyclerSearchResults);
        if (missingId == 0 && resultsList == null) missingId = R.id.recyclerSearchResults;
        ImageView searchIcon = rootView.findViewById(R.id.searchIcon);
        if (missingId == 0 && searchIcon == null) missingId = R.id.searchIcon;
        EditText searchUser = rootView.findViewById(R.id.search_user);
        if (missingId == 0 && searchUser == null) missingId = R.id.search_user;
        ProgressBar searchingIndicator = rootView.findViewById(R.id.searchingIndicator);
        if (missingId == 0 && searchingIndicator == null) missingId = R.id.searchingIndicator;
        TableRow searchRow = rootView.findViewById(R.id.sr);
        if (missingId == 0 && searchRow == null) missingId = R.id.sr;
        // Only the first missing id is reported, because each later check skips once missingId is
        // non-zero.
        if (missingId != 0) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
        }
        // binding.resultsList holds the search results, hintsList the history hints, and profilesList
        // the user list shown while the field is empty. The static fields below alias them.
        binding = new SearchBinding((RelativeLayout) rootView, bar, barWrap, clearEditText, endWrapper, profilesList,
                backFromHints, noResultsFound, hintsList, progressBar, resultsList, searchIcon, searchUser,
                searchingIndicator, searchRow);

        this.searchResults = new ArrayList<>();
        this.userResults = new ArrayList<>();
        this.oldQueries = new ArrayList<>();

        // The static aliases are reassigned on every view creation, so they point at the views of
        // the most recently created fragment.
        searchResultsRecycler = binding.resultsList;
        oldQueriesRecycler = binding.hintsList;

        // Each RecyclerView gets its own layout manager, since one LayoutManager can be attached
        // to only one RecyclerView.
        final LinearLayoutManager searchLayoutManager = new LinearLayoutManager(getContext());
        searchLayoutManager.setOrientation(RecyclerView.VERTICAL);
        final LinearLayoutManager historyLayoutManager = new LinearLayoutManager(getContext());
        historyLayoutManager.setOrientation(RecyclerView.VERTICAL);
        final LinearLayoutManager userLayoutManager = new LinearLayoutManager(getContext());
        userLayoutManager.setOrientation(RecyclerView.VERTICAL);

        searchResultsRecycler.setLayoutManager(searchLayoutManager);
        oldQueriesRecycler.setLayoutManager(historyLayoutManager);
        binding.profilesList.setLayoutManager(userLayoutManager);

        userResultsAdapter = new UserListAdapter(getContext(), userResults, getActivity());
        binding.profilesList.setAdapter(userResultsAdapter);

        resultsAdapter = new SearchAdapter(getContext(), searchResults, getActivity());
        searchResultsRecycler.setAdapter(resultsAdapter);

        oldQueriesAdapter = new SearchHintAdapter(getContext(), oldQueries);
        oldQueriesRecycler.setAdapter(oldQueriesAdapter);
        searchEditText = binding.searchField;
        clearButton = binding.backFromHintsButton;
        // Static handle to this instance, replaced each time a view is created.
        searchFragment = this;

        // The general progress bar stays hidden; searchingIndicator is what marks a running
        // search.
        binding.progressBar.setVisibility(View.GONE);



        // Focus and the soft keyboard are requested 100 ms later, on the thread that created the
        // Handler, rather than during view creation.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.searchField.requestFocus();
                // The field's own context, as the fragment may be detached by now.
                InputMethodManager imgr = (InputMethodManager) binding.searchField.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imgr.showSoftInput(binding.searchField,
                        InputMethodManager.SHOW_IMPLICIT);
            }
        }, 100);



        // setText("") fires the text watcher's empty branch, which shows the user list and hides
        // the clear button and spinner before the activity is asked to go back.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEditText.setText("");
                searchEditText.clearFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                getActivity().onBackPressed();
            }
        });

        // Gaining focus on an empty field swaps the user list for the full search history.
        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus && TextUtils.isEmpty(searchEditText.getText().toString())) {
                    binding.profilesList.setVisibility(View.GONE);
                    showSuggestions(SearchFragment.this);
                }
            }
        });

        // Focus stays in the field and the keyboard is shown again; the text watcher reacts to the
        // empty text by bringing back the user list.
        binding.clearTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchEditText.setText("");
                searchEditText.requestFocus();
                InputMethodManager inputMethodManager =
                        (InputMethodManager) SearchFragment.this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit hides a leftover no-results panel until the next search completes.
                binding.noResultsLayout.setVisibility(View.GONE);

                // Empty text returns to the default user list.
                if(TextUtils.isEmpty(s.toString())) {
                    binding.profilesList.setVisibility(View.VISIBLE);
                    binding.clearTextButton.setVisibility(View.GONE);
                    hideSearchingIndicator();
                } else {
                    // A live search starts only when showSuggestions returns false, that is for
                    // four or more characters or no history match; otherwise the hints stay up and
                    // the spinner is hidden.
                    if(!showSuggestions(SearchFragment.this)) {
                        // Each qualifying keystroke starts its own query, so "annab" typed after
                        // "anna" starts a second search for the longer prefix.
                        searchUsers(SearchFragment.this, s.toString().toLowerCase().trim());
                    } else {
                        hideSearchingIndicator();
                    }
                    binding.profilesList.setVisibility(View.GONE);
                    binding.clearTextButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action saves the query to history, trimmed as it is
                // searched, and only when not blank; typing alone never does.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchEditText.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                    if (!TextUtils.isEmpty(searchEditText.getText().toString().trim())) {
                        saveSearchQuery(searchEditText.getText().toString().trim(), getContext());
                    }
                    // The results list is forced visible first, so history hints disappear even
                    // for input short enough to have shown them.
                    showResultsList();
                    // Runs for blank text too: an empty query's range starts at "" and returns the
                    // first 30 keys.
                    searchUsers(SearchFragment.this, searchEditText.getText().toString().toLowerCase().trim());
                    return true;
                }
                // Returning false leaves other editor actions to default handling.
                return false;
            }
        });

        return rootView;
    }
    /**
     * Swaps the history view out for the results view; it reads only static fields, so it needs a
     * created view.
     */
    public static void showResultsList() {
        oldQueriesRecycler.setVisibility(View.GONE);
        searchResultsRecycler.setVisibility(View.VISIBLE);
    }

    /**
     * Set in onCreateView to the most recently created instance.
     */
    public static SearchFragment searchFragment;

    /**
     * Hides only the search spinner; it leaves the results and no-results views as they are.
     */
    public void hideSearchingIndicator() {
        binding.searchingIndicator.setVisibility(View.GONE);
    }

}
