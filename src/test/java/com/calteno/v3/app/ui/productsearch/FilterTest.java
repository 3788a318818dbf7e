/*
 * Runs the product grid's filter dialog against the back end: sorting, store and category facets,
 * clearing, closing without applying, and the facets a banner's product list offers. Each test
 * opens a grid and stores it, with its product list, in fields. Most tests open it through a
 * keyword search on the home screen's search tab, and one through a banner list added with an
 * event bus post. openFilter opens the dialog from the grid's toolbar and keeps it in dialog,
 * which the row and click helpers read. Facet lists open in the dialog's child fragment manager;
 * the first show results returns to the dialog's list and the second applies the choices to the
 * grid.
 */
package com.calteno.v3.app.ui.productsearch;

import static com.calteno.app.SearchScreens.await;
import static com.calteno.app.SearchScreens.tapRow;
import static com.calteno.app.SearchScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calteno.app.MainLooper;
import com.calteno.app.R;
import com.calteno.app.SearchScreens;
import com.calteno.v2.app.activity.HomeActivity;
import com.calteno.v2.app.bus.HomeActivityFragmentAddFragmentEvent;
import com.calteno.v4.app.ui.bannerproduct.BannerProductListFragment;
import com.calteno.v4.app.ui.home.HomeFragment;
import com.calteno.v3.app.base.adapter.BaseRecycleViewAdapter;
import com.calteno.v3.app.viewmodel.CategoryViewModel;
import com.calteno.v4.app.ui.keywordsearch.SearchKeywordsFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FilterTest {
    private HomeActivity home;
    private SearchResultFragment grid;
    private RecyclerView products;
    private FilterListDialogFragment dialog;

    @Test
    public void aSortAndAStoreApplyToTheGrid() {
        openGrid("linen");
        openFilter();
        // The list holds fourteen titles: a sort header with four sort rows, then a filter header
        // with eight filter rows, in this order.
        assertEquals(Arrays.asList("Sort by", "Popular", "New in", "Price: low to high", "Price: high to low", "Filter by",
                "Gender", "Category", "Brand", "Price range", "Store", "Color", "Shipping", "After-sales"), rows(R.id.titleTextView));

        tapRow(dialogList(), R.id.titleTextView, "Price: high to low");
        tapRow(dialogList(), R.id.titleTextView, "Store");
        RecyclerView stores = childList(FilterFragment.class);
        // The store list fills only after its request returns, so the wait keeps the assertion
        // from reading an empty list.
        MainLooper.waitFor(() -> texts(stores, R.id.textView).size() > 0);
        assertEquals(Arrays.asList("North Studio", "Loop Picks"), texts(stores, R.id.textView));
        tapRow(stores, R.id.textView, "North Studio");
        showResults();
        // Back on the dialog's list, the options column shows the chosen values, Women among them,
        // although this test did not choose it.
        assertEquals(Arrays.asList("Women", "North Studio"), texts(dialogList(), R.id.optionsTextView));
        showResults();

        // The grid reloads after the second show results, and the wait ends when it shows two
        // products.
        MainLooper.waitFor(() -> texts(products, R.id.nameTextView).size() == 2);
        // The navy one at 980 before the red one on sale at 780.
        List<String> prices = texts(products, R.id.priceTextView);
        assertEquals(Arrays.asList("Linen Wrap Dress", "Linen Wrap Dress"), texts(products, R.id.nameTextView));
        // The first price must contain 980 and not 780, so a reversed order fails even though both
        // rows have the same name.
        assertTrue(prices.toString(), prices.get(0).contains("980") && !prices.get(0).contains("780") && prices.get(1).contains("780"));
    }

    @Test
    public void aCategoryNarrowsTheGridAndClearUndoesIt() {
        openGrid("canvas");
        openFilter();
        tapRow(dialogList(), R.id.titleTextView, "Category");
        RecyclerView tree = childList(CategoryFilterFragment.class);
        MainLooper.waitFor(() -> texts(tree, R.id.textView).size() > 0);
        // The tree's rows come back as one flat list in this order.
        assertEquals(Arrays.asList("Women", "Shoes", "Sneakers", "Bags", "Totes"), texts(tree, R.id.textView));

        // A parent drills down: the tree comes back with it selected.
        tapRow(tree, R.id.textView, "Bags");
        // Tapping a parent reloads the tree, so the wait checks the adapter's items for Bags
        // marked selected rather than checking views.
        MainLooper.waitFor(() -> ((BaseRecycleViewAdapter<?>) tree.getAdapter()).getItems().stream()
                .anyMatch(c -> ((CategoryViewModel) c).getName().equals("Bags") && ((CategoryViewModel) c).isSelected()));
        showResults();
        assertEquals(Arrays.asList("Women", "Bags"), texts(dialogList(), R.id.optionsTextView));
        showResults();
        MainLooper.waitFor(() -> texts(products, R.id.nameTextView).size() == 1);
        assertEquals(Arrays.asList("Canvas Market Tote"), texts(products, R.id.nameTextView));

        openFilter();
        // Clear resets the choices, and after show results the grid must list both canvas products
        // again.
        click(dialog.getView().findViewById(R.id.clearTextView));
        showResults();
        MainLooper.waitFor(() -> texts(products, R.id.nameTextView).size() == 2);
    }

    @Test
    public void closingWithoutShowResultsLeavesTheGridAsItWas() {
        openGrid("linen");
        // The prices shown before any filter is opened are kept, to be compared after the refresh.
        List<String> before = texts(products, R.id.priceTextView);
        openFilter();
        tapRow(dialogList(), R.id.titleTextView, "Price: low to high");
        // Close dismisses the dialog without show results, so the chosen sort must not reach the
        // grid.
        click(dialog.getView().findViewById(R.id.closeButton));

        // A refresh reloads the grid with whatever filter it holds; prices that match the earlier
        // ones show the discarded sort was not kept.
        grid.onRefresh();
        MainLooper.waitFor(() -> !grid.mSwipeRefreshLayout.isRefreshing());
        assertEquals(before, texts(products, R.id.priceTextView));
    }

    @Test
    public void aBannersProductListOffersTheFacetsOfItsProducts() {
        // A home banner opens its product list this way.
        home = SearchScreens.home(0);
        HomeFragment tab = await(home.getSupportFragmentManager(), HomeFragment.class);
        // The event carries the new fragment, the tab's child fragment manager and the container
        // the fragment is added into.
        EventBus.getDefault().post(new HomeActivityFragmentAddFragmentEvent(BannerProductListFragment.newInstance("1"),
                tab.getChildFragmentManager(), R.id.child_fragment_container));
        grid = await(tab.getChildFragmentManager(), BannerProductListFragment.class);
        products = grid.getView().findViewById(R.id.listview);
        MainLooper.waitFor(() -> texts(products, R.id.nameTextView).size() > 0);
        openFilter();
        // Only these four facets are required, not the whole list of rows.
        assertTrue(rows(R.id.titleTextView).containsAll(Arrays.asList("Gender", "Brand", "Store", "Color")));
    }

    private void openGrid(String keyword) {
        // selectedPosition is static and keeps its value from earlier tests in the same process,
        // so it is reset to 0 to give every test the same starting value.
        SearchKeywordsFragment.selectedPosition = 0;
        home = SearchScreens.home(2);
        SearchKeywordsFragment search = await(home.getSupportFragmentManager(), SearchKeywordsFragment.class);
        TextView box = search.getView().findViewById(R.id.searchview);
        box.setText(keyword);
        // onEditorAction with IME_ACTION_SEARCH runs the search as the keyboard's search key does.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The results open in the search fragment's child fragment manager, not the activity's.
        grid = await(search.getChildFragmentManager(), SearchResultFragment.class);
        products = grid.getView().findViewById(R.id.listview);
        MainLooper.waitFor(() -> texts(products, R.id.nameTextView).size() > 0);
    }

    /** The filter button the grid puts in its toolbar. */
    private void openFilter() {
        // The filter button is clicked only once the grid reports isProductReady.
        MainLooper.waitFor(() -> grid.isProductReady);
        ((ViewGroup) grid.getView().findViewById(R.id.toolbarCustomMenuContainerRight)).getChildAt(0).performClick();
        // The previous dialog is remembered so the wait below cannot return one left over from an
        // earlier open; it must see a new instance.
        FilterListDialogFragment last = dialog;
        MainLooper.waitFor(() -> (dialog = SearchScreens.find(grid.getChildFragmentManager(), FilterListDialogFragment.class)) != last
                && dialog != null && dialog.getView() != null);
        // Waiting until Color, one of the later rows, is listed means the rows are loaded before a
        // test reads them.
        MainLooper.waitFor(() -> rows(R.id.titleTextView).contains("Color"));
    }

    private void showResults() {
        click(dialog.getView().findViewById(R.id.showResultTextView));
    }

    /** A click, then the main looper runs, which re-enables the bound buttons' debounced clicks. */
    private static void click(View v) {
        v.performClick();
        MainLooper.waitFor(() -> true);
    }

    private RecyclerView dialogList() {
        return dialog.getView().findViewById(R.id.recycler_view);
    }

    private List<String> rows(int id) {
        return texts(dialogList(), id);
    }

    private RecyclerView childList(Class<? extends Fragment> type) {
        // Facet lists live in fragments that the dialog adds to its own child fragment manager.
        return await(dialog.getChildFragmentManager(), type).getView().findViewById(R.id.listview);
    }
}
