/*
 * Opens a store's own product search inside the home tab. It checks that a keyword narrows the
 * store's products, and that the filter dialog, which offers no store facet, can re-sort the
 * results. The fragment is added by posting a HomeActivityFragmentAddFragmentEvent on the default
 * EventBus, so the test relies on the home activity handling that event. Results are compared by
 * their name texts, and sorted gives them a fixed order where arrival order is not what is being
 * tested.
 */
package com.calteno.v3.app.ui.productsearch.meproduct;

import static com.calteno.app.SearchScreens.await;
import static com.calteno.app.SearchScreens.tapRow;
import static com.calteno.app.SearchScreens.texts;
import static org.junit.Assert.assertEquals;

import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calteno.app.MainLooper;
import com.calteno.app.R;
import com.calteno.app.SearchScreens;
import com.calteno.v2.app.activity.HomeActivity;
import com.calteno.v2.app.bus.HomeActivityFragmentAddFragmentEvent;
import com.calteno.v3.app.ui.productsearch.FilterListDialogFragment;
import com.calteno.v4.app.ui.home.HomeFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MeProductSearchTest {

    @Test
    public void aKeywordSearchesWithinTheStoreAndTheFilterNarrowsIt() {
        // A store's profile opens its search this way.
        HomeActivity home = SearchScreens.home(0);
        HomeFragment tab = await(home.getSupportFragmentManager(), HomeFragment.class);
        // The event carries the new fragment, the home tab's child fragment manager and the
        // container id the fragment goes into.
        EventBus.getDefault().post(new HomeActivityFragmentAddFragmentEvent(MeProductSearchFragment.newInstance("north-studio", null, "W",
                R.string.SEARCH__SEARCH_WITHIN_THIS_STORE), tab.getChildFragmentManager(), R.id.child_fragment_container));
        MeProductSearchFragment search = await(tab.getChildFragmentManager(), MeProductSearchFragment.class);
        RecyclerView products = search.getView().findViewById(R.id.listview);
        // The store shows five products before any keyword is entered.
        MainLooper.waitFor(() -> texts(products, R.id.nameTextView).size() == 5);

        TextView box = search.getView().findViewById(R.id.search_field);
        box.setText("dress");
        // Calling onEditorAction with the search action does what the keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        MainLooper.waitFor(() -> texts(products, R.id.nameTextView).size() == 3);
        // One name appears twice, so the comparison keeps duplicates rather than using a set.
        assertEquals(Arrays.asList("Cotton Poplin Shirt Dress", "Linen Wrap Dress", "Linen Wrap Dress"), sorted(texts(products, R.id.nameTextView)));

        // The store is fixed, so the dialog offers no store facet.
        MainLooper.waitFor(() -> search.isProductReady);
        search.getView().findViewById(R.id.filterImageView).performClick();
        FilterListDialogFragment dialog = await(search.getChildFragmentManager(), FilterListDialogFragment.class);
        RecyclerView rows = dialog.getView().findViewById(R.id.recycler_view);
        MainLooper.waitFor(() -> texts(rows, R.id.titleTextView).contains("Color"));
        assertEquals(Arrays.asList("Gender", "Category", "Brand", "Price range", "Color", "Shipping", "After-sales"),
                texts(rows, R.id.titleTextView).subList(6, 13));
        // The sort option is picked from the same row list as the facets.
        tapRow(rows, R.id.titleTextView, "Price: high to low");
        dialog.getView().findViewById(R.id.showResultTextView).performClick();
        // After the re-sort, this product comes first, and the count stays at 3.
        MainLooper.waitFor(() -> texts(products, R.id.nameTextView).get(0).equals("Cotton Poplin Shirt Dress"));
        assertEquals(3, texts(products, R.id.nameTextView).size());
    }

    private static java.util.List<String> sorted(java.util.List<String> l) {
        // A null comparator makes List.sort use natural string order. The sort is in place, so the
        // caller's list itself is reordered.
        l.sort(null);
        return l;
    }
}
