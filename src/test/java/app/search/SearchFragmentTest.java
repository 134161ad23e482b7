/*
 * Drives the user search fragment inside a Robolectric-built Home against the Backend test double.
 * Each test resets the backend and opens search through the feed's search button. It then types by
 * setting the field's text and reads the result and hint lists row by row. Backend.idle() follows
 * every action so that database callbacks and posted UI work have landed before the assertions
 * run. History is written and read through the fragment's static saveSearchQuery and
 * loadSearchHistory, and tearDown destroys Home between tests.
 */
package app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrovan.media.odomamedia.Home;
import com.evrovan.media.odomamedia.Search.UserSearchProfileActivity;
import com.evrovan.nnkphbs.sixnine.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import testsupport.Backend;

/** User search: from the feed's search button, results, history hints and Home's back handling. */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    /**
     * Key handed to loadSearchHistory to read back the list that saveSearchQuery and result taps
     * write; the assertions show both use this same list.
     */
    private static final String HISTORY = "KEY___LAST_SEARCH_QUERIES";
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set only by openSearch, so it stays null in the history-only test, which is why tearDown
     * checks it first.
     */
    private ActivityController<Home> controller;
    private Home home;

    @Before
    public void setUp() {
        // Wipes users, username lists and stored values so that hits from an earlier test cannot
        // appear in this one's results.
        Backend.reset();
    }

    @After
    public void tearDown() {
        // closing Home detaches its database listeners, which outlive the test otherwise
        if (controller != null) controller.pause().stop().destroy();
    }

    @Test
    public void feedSearchFindsAUserOpensTheProfileAndBackClearsTheFieldFirst() {
        // signUp returns the new user's id, which is later compared with the profile intent's
        // extra.
        String otto = Backend.signUp("otto");
        Backend.signUp("mia");
        SearchFragment search = openSearch();

        // The mixed-case query still finds "otto" and leaves out "mia", so matching ignores case.
        type(search, "Otto");
        RecyclerView results = search.binding.resultsList;
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(Arrays.asList("otto"), names(results));
        // A single tap both records history and starts the profile screen; both effects are
        // checked below.
        results.getChildAt(0).performClick();

        assertEquals(Arrays.asList("otto"), SearchFragment.loadSearchHistory(context, HISTORY));
        Intent profile = shadowOf(home).getNextStartedActivity();
        assertEquals(UserSearchProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(otto, profile.getStringExtra("SearchedUserid"));

        // The first back press only empties the field and keeps the fragment attached; two more
        // presses and an idle are needed before the fragment is gone from the manager.
        home.onBackPressed();
        Backend.idle();
        assertEquals("", search.binding.searchField.getText().toString());
        assertTrue(search.isAdded());
        home.onBackPressed();
        home.onBackPressed();
        Backend.idle();
        assertNull(home.getSupportFragmentManager().findFragmentByTag(SearchFragment.class.getName()));
    }

    @Test
    public void aDotSearchesTheAtKeyAndNoMatchShowsNoResults() {
        String jo = Backend.signUp("jodoe");
        // usernames are listed with '@' where they have a '.'
        Backend.app().child("UsernameList").child("jo@doe").setValue(jo);
        SearchFragment search = openSearch();

        // "Jo.d" can only reach the "jo@doe" list key once the dot becomes '@' and case is folded;
        // the row then shows the stored name "jodoe".
        type(search, "Jo.d");
        assertEquals(Arrays.asList("jodoe"), names(search.binding.resultsList));
        View noResults = search.getView().findViewById(R.id.no_results_found);
        assertEquals(View.GONE, noResults.getVisibility());

        // A query with no hits swaps the result list for the no-results view, the reverse of the
        // state checked just above.
        type(search, "zzzz");
        assertEquals(View.VISIBLE, noResults.getVisibility());
        assertEquals(View.GONE, search.binding.resultsList.getVisibility());
    }

    @Test
    public void aLastHitWithoutProfileStillShowsTheOthers() {
        Backend.signUp("annabel");
        // a username left listed for a user whose record is gone, and sorted last
        Backend.app().child("UsernameList").child("annaz").setValue("gone");
        SearchFragment search = openSearch();

        // "anna" matches both keys, and the id "gone" has no user record. The good hit must still
        // be listed and the searching indicator hidden, so a failed lookup for the last key cannot
        // leave the search looking busy.
        type(search, "anna");
        assertEquals(Arrays.asList("annabel"), names(search.binding.resultsList));
        assertEquals(View.GONE, search.binding.searchingIndicator.getVisibility());
    }

    @Test
    public void aRowReusedForAnUnverifiedUserHidesTheBadge() {
        String anna = Backend.signUp("annabel");
        Backend.signUp("bertha");
        // Only annabel is flagged as verified, so the badge is on for her row and must be off for
        // bertha's.
        Backend.app().child("verifiedusers").child(anna).setValue(true);
        SearchFragment search = openSearch();

        type(search, "anna");
        View row = search.binding.resultsList.getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.verified).getVisibility());

        // "bert" rebinds the same first row for bertha. The badge that was shown for annabel has
        // to be switched off on rebind, because recycled rows keep their earlier visibility.
        type(search, "bert");
        assertEquals(Arrays.asList("bertha"), names(search.binding.resultsList));
        assertEquals(View.GONE, search.binding.resultsList.getChildAt(0).findViewById(R.id.verified).getVisibility());
    }

    @Test
    public void shortInputFiltersTheHistoryAndStillFiltersAfterADelete() {
        Backend.signUp("mia");
        // Saved oldest first, so the history becomes anna, bob, anne.
        for (String q : new String[] {"anne", "bob", "anna"}) SearchFragment.saveSearchQuery(q, context);
        SearchFragment search = openSearch();
        RecyclerView hints = search.binding.hintsList;

        type(search, "an");
        // Only entries matching "an" are shown, newest first, and "bob" is filtered out.
        assertEquals(Arrays.asList("anna", "anne"), hintTexts(hints));
        // Deleting the second hint, "anne", also removes it from stored history. The list is then
        // refiltered and shows only "anna", not the remaining "bob".
        hints.getChildAt(1).findViewById(R.id.hint_deletehint).performClick();
        Backend.idle();
        assertEquals(Arrays.asList("anna", "bob"), SearchFragment.loadSearchHistory(context, HISTORY));
        assertEquals(Arrays.asList("anna"), hintTexts(hints));

        type(search, "b");
        assertEquals(Arrays.asList("bob"), hintTexts(hints));
        // Tapping a hint copies its text into the search field.
        hints.getChildAt(0).performClick();
        Backend.idle();
        assertEquals("bob", search.binding.searchField.getText().toString());
    }

    @Test
    public void historyKeepsTheLatestTwentyLowercasedWithoutRepeats() {
        // Twenty-one saves overflow the 20-entry cap, so user1 drops out and user21 to user2
        // remain. Saving "USER5" moves the lowercased user5 to the front rather than adding it
        // twice, which gives user5, user21, user20 … user2, still 20 entries.
        for (int i = 1; i <= 21; i++) SearchFragment.saveSearchQuery("User" + i, context);
        SearchFragment.saveSearchQuery("USER5", context);

        List<String> history = SearchFragment.loadSearchHistory(context, HISTORY);
        assertEquals(20, history.size());
        assertEquals(Arrays.asList("user5", "user21", "user20"), history.subList(0, 3));
        assertEquals("user2", history.get(19));
        assertFalse(history.contains("user1"));
    }

    /** Starts Home and taps the feed's search button. */
    private SearchFragment openSearch() {
        // setup() runs create, start and resume, so the feed and its search button exist before
        // the click.
        controller = Robolectric.buildActivity(Home.class).setup();
        home = controller.get();
        Backend.idle();
        home.findViewById(R.id.searchtab).performClick();
        Backend.idle();
        // The fragment is looked up by its class-name tag, the same tag later used to prove it is
        // gone.
        return (SearchFragment) home.getSupportFragmentManager().findFragmentByTag(SearchFragment.class.getName());
    }

    private static void type(SearchFragment search, String text) {
        // setText fires the field's text watcher; the idle that follows lets the search callbacks
        // fill the lists.
        search.binding.searchField.setText(text);
        Backend.idle();
    }

    /**
     * Reads only laid-out child rows, in screen order, from each row's userName view.
     */
    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.userName)).getText().toString());
        }
        return out;
    }

    private static List<String> hintTexts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // A hidden hint list counts as no hints, so assertions can expect an empty list when the
        // list is hidden.
        if (list.getVisibility() != View.VISIBLE) return out;
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.username___hint)).getText().toString());
        }
        return out;
    }
}
