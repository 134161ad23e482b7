/*
 * Gathers the search screen's views into typed final fields so callers need no lookups. The
 * constructor accepts fifteen views and keeps ten of them; bar, barWrap, endWrapper, searchIcon
 * and tableRow are accepted but never stored. getRoot hands back the RelativeLayout passed as the
 * first argument.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the search screen's three lists and two progress indicators; fields are final and set once.
 */
public final class SearchBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * Of the three ImageView arguments, clearTextButton is the first and backFromHintsButton the
   * second; the third, searchIcon, is dropped.
   */
  @NonNull
  public final ImageView clearTextButton;

  @NonNull
  public final RecyclerView profilesList;

  @NonNull
  public final ImageView backFromHintsButton;

  /**
   * Taken from the fourth LinearLayout argument; the three before it are dropped.
   */
  @NonNull
  public final LinearLayout noResultsLayout;

  @NonNull
  public final RecyclerView hintsList;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView resultsList;

  @NonNull
  public final EditText searchField;

  @NonNull
  public final ProgressBar searchingIndicator;

  /**
   * profilesList, hintsList and resultsList share the RecyclerView type, and progressBar and
   * searchingIndicator are both ProgressBar, so only argument position tells them apart.
   */
  public SearchBinding(@NonNull RelativeLayout rootLayout, @NonNull LinearLayout bar,
      @NonNull LinearLayout barWrap, @NonNull ImageView clearTextButton,
      @NonNull LinearLayout endWrapper, @NonNull RecyclerView profilesList,
      @NonNull ImageView backFromHintsButton, @NonNull LinearLayout noResultsLayout,
      @NonNull RecyclerView hintsList, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView resultsList, @NonNull ImageView searchIcon,
      @NonNull EditText searchField, @NonNull ProgressBar searchingIndicator,
      @NonNull TableRow tableRow) {
    this.rootLayout = rootLayout;
    this.clearTextButton = clearTextButton;
    this.profilesList = profilesList;
    this.backFromHintsButton = backFromHintsButton;
    this.noResultsLayout = noResultsLayout;
    this.hintsList = hintsList;
    this.progressBar = progressBar;
    this.resultsList = resultsList;
    this.searchField = searchField;
    this.searchingIndicator = searchingIndicator;
  }

  /**
   * Returns the rootLayout passed to the constructor, so it is the same object the other fields
   * were found under.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }


}
