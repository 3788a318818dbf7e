/*
 * Robolectric tests of the keyword search tab. They cover top categories per gender, typed
 * suggestions, submitting into a product result grid, recent searches, back clearing the box,
 * sub-categories, and the empty result view. Before each test the static selectedPosition is
 * reset, home is opened on tab 2 through SearchScreens, and the search fragment is awaited. type
 * and submit drive the search box, and texts collects the strings of list rows for comparison.
 */
package com.calteno.v4.app.ui.keywordsearch;

import static com.calteno.app.SearchScreens.await;
import static com.calteno.app.SearchScreens.tapRow;
import static com.calteno.app.SearchScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calteno.app.MainLooper;
import com.calteno.app.R;
import com.calteno.app.SearchScreens;
import com.calteno.v2.app.activity.HomeActivity;
import com.calteno.v3.app.ui.productsearch.SearchResultFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchKeywordsTest {
    private HomeActivity home;
    private SearchKeywordsFragment search;

    @Before
    public void openSearchTab() {
        // selectedPosition is static, so it survives from one test to the next in the same
        // process. Resetting it to 0 gives each test the same start.
        SearchKeywordsFragment.selectedPosition = 0;
        home = SearchScreens.home(2);
        search = await(home.getSupportFragmentManager(), SearchKeywordsFragment.class);
    }

    @Test
    public void typingSuggestsAndSubmittingOpensTheResultGrid() {
        RecyclerView categories = view(R.id.recyclerView);
        MainLooper.waitFor(() -> texts(categories, R.id.tvTitle).size() > 0);
        // The default top categories are checked as exact titles in exact order.
        assertEquals(Arrays.asList("Clothing", "Shoes", "Bags"), texts(categories, R.id.tvTitle));

        type("lin");
        RecyclerView suggestions = view(R.id.recyclerViewForSearchResult);
        MainLooper.waitFor(() -> texts(suggestions, R.id.text1).size() > 0);
        // The suggestion list is passed as the failure message, so a failure shows what was
        // offered.
        assertTrue(texts(suggestions, R.id.text1).toString(), texts(suggestions, R.id.text1).contains("Linea"));

        submit("linen");
        SearchResultFragment grid = await(search.getChildFragmentManager(), SearchResultFragment.class);
        RecyclerView products = grid.getView().findViewById(R.id.listview);
        // The names are sorted before comparing, which makes the check independent of grid order.
        // One name appears twice because two listed products share it.
        MainLooper.waitFor(() -> texts(products, R.id.nameTextView).size() > 0);
        // Women's products only: the men's linen shirt stays out.
        assertEquals(Arrays.asList("Linen Wrap Dress", "Linen Wrap Dress", "Striped Linen Scarf"), sorted(texts(products, R.id.nameTextView)));
    }

    @Test
    public void recentSearchesAreKeptOnceEachNewestFirst() {
        // Each submit is followed by back, returning to the search screen. The keyword "linen" is
        // submitted twice on purpose.
        submit("linen");
        home.onBackPressed();
        submit("canvas");
        home.onBackPressed();
        submit("linen");
        home.onBackPressed();

        // An empty box followed by a click makes the list show recent searches instead of
        // suggestions.
        type("");
        TextView box = view(R.id.searchview);
        box.performClick();
        RecyclerView suggestions = view(R.id.recyclerViewForSearchResult);
        // Section titles come first, then row texts. For example, submitting linen, canvas, linen
        // must yield the header, then "linen", then "canvas": each keyword once, newest first.
        assertEquals(Arrays.asList(home.getString(R.string.SEARCH__RECENT_SEARCH), "linen", "canvas"),
                titlesAndTexts(suggestions));
    }

    @Test
    public void aRecentTypedSearchListsWhatTheTypedSearchListed() {
        submit("leather");
        List<String> typed = sorted(texts(gridProducts(), R.id.nameTextView));
        home.onBackPressed();

        type("");
        ((TextView) view(R.id.searchview)).performClick();
        // The recent entry is found by its text and tapped. Its grid must list the same sorted
        // names as the typed search.
        tapRow(view(R.id.recyclerViewForSearchResult), R.id.text1, "leather");
        assertEquals(typed, sorted(texts(gridProducts(), R.id.nameTextView)));
    }

    @Test
    public void backOnTheTabClearsTheSuggestions() {
        type("linen");
        RecyclerView suggestions = view(R.id.recyclerViewForSearchResult);
        MainLooper.waitFor(() -> texts(suggestions, R.id.text1).size() > 0);

        home.onBackPressed();
        MainLooper.waitFor(() -> true);
        assertEquals("", ((TextView) view(R.id.searchview)).getText().toString());
        // After back, the box must be empty and the suggestion list hidden.
        assertEquals(View.GONE, suggestions.getVisibility());
    }

    @Test
    public void aTopCategoryListsItsSubCategoriesAndOpensTheirProducts() {
        // The men's tab shows the men's top categories.
        LinearLayout genders = view(R.id.llGender);
        // The second child of the gender row selects the men's categories.
        genders.getChildAt(1).performClick();
        RecyclerView categories = view(R.id.recyclerView);
        MainLooper.waitFor(() -> texts(categories, R.id.tvTitle).size() > 0);
        assertEquals(Arrays.asList("Clothing", "Shoes"), texts(categories, R.id.tvTitle));

        tapRow(categories, R.id.tvTitle, "Shoes");
        SubCategoryListFragment subs = await(search.getChildFragmentManager(), SubCategoryListFragment.class);
        RecyclerView rows = subs.getView().findViewById(R.id.listview);
        MainLooper.waitFor(() -> texts(rows, R.id.txt).size() > 0);
        // The first sub-category row is the "all" string followed by the top category's name in
        // upper case.
        assertEquals(Arrays.asList(home.getString(R.string.all_text) + " SHOES", "Sneakers", "Boots"), texts(rows, R.id.txt));

        tapRow(rows, R.id.txt, "Boots");
        // The result grid opens inside the sub-category fragment's child manager, not the search
        // fragment's.
        SearchResultFragment grid = await(subs.getChildFragmentManager(), SearchResultFragment.class);
        RecyclerView products = grid.getView().findViewById(R.id.listview);
        MainLooper.waitFor(() -> texts(products, R.id.nameTextView).size() > 0);
        assertEquals(Arrays.asList("Leather Chelsea Boots"), texts(products, R.id.nameTextView));
    }

    @Test
    public void aSearchWithNoMatchShowsTheEmptyView() {
        submit("velvet");
        SearchResultFragment grid = await(search.getChildFragmentManager(), SearchResultFragment.class);
        RecyclerView products = grid.getView().findViewById(R.id.listview);
        // The wait is on the item count rather than on names, since the empty view is itself a row
        // that has a msg text and no product name.
        MainLooper.waitFor(() -> products.getAdapter().getItemCount() > 0);
        assertTrue(texts(products, R.id.nameTextView).isEmpty());
        assertFalse(texts(products, R.id.msg).isEmpty());
    }

    /** The products of the last result grid opened, once listed. */
    private RecyclerView gridProducts() {
        // The grid is awaited in the search fragment's child manager, and the helper returns once
        // at least one product name is shown.
        SearchResultFragment grid = await(search.getChildFragmentManager(), SearchResultFragment.class);
        RecyclerView products = grid.getView().findViewById(R.id.listview);
        MainLooper.waitFor(() -> texts(products, R.id.nameTextView).size() > 0);
        return products;
    }

    private void type(String text) {
        ((TextView) view(R.id.searchview)).setText(text);
    }

    /**
     * onEditorAction with IME_ACTION_SEARCH acts like the keyboard's search key. The always-true
     * wait then lets the resulting fragment work run.
     */
    private void submit(String text) {
        type(text);
        ((TextView) view(R.id.searchview)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        MainLooper.waitFor(() -> true);
    }

    /**
     * The generic return type lets callers assign to any View subtype without a cast; a wrong type
     * fails only where the result is used.
     */
    private <T extends View> T view(int id) {
        return search.getView().findViewById(id);
    }

    /**
     * Titles are listed before texts whatever their order in the list, so only membership and
     * relative order within each kind are checked.
     */
    private static List<String> titlesAndTexts(RecyclerView list) {
        List<String> out = texts(list, R.id.tvTitle);
        out.addAll(texts(list, R.id.text1));
        return out;
    }

    /**
     * A null comparator sorts in natural String order. The list is sorted in place and the same
     * list is returned.
     */
    private static List<String> sorted(List<String> l) {
        l.sort(null);
        return l;
    }
}
