/*
 * Robolectric test that opens the category grid inside the home tab by posting an add-fragment
 * event on the default EventBus. It waits for the grid's cells, checks the sub-categories, then
 * taps one and checks the products in the search results fragment that appears inside the grid.
 * Each screen is reached from the one before, so the steps must run in this order. The grid is
 * looked up in the home tab's child manager, and the results in the grid's own child manager.
 */
package com.calteno.v3.app.ui.keywordsearch;

import static com.calteno.app.SearchScreens.await;
import static com.calteno.app.SearchScreens.tapRow;
import static com.calteno.app.SearchScreens.texts;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.calteno.app.MainLooper;
import com.calteno.app.R;
import com.calteno.app.SearchScreens;
import com.calteno.v2.app.activity.HomeActivity;
import com.calteno.v2.app.bus.HomeActivityFragmentAddFragmentEvent;
import com.calteno.v3.app.ui.productsearch.SearchResultFragment;
import com.calteno.v4.app.ui.home.HomeFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CategoryGridTest {

    @Test
    public void aMensCategoryShowsItsSubCategoriesAndTheirMensProducts() {
        // The home screen's category shortcut opens the grid this way.
        HomeActivity home = SearchScreens.home(0);
        HomeFragment homeTab = await(home.getSupportFragmentManager(), HomeFragment.class);
        // The event carries the home tab's child manager and container id, so the grid is added
        // there and not to the activity's manager, which is why the next lookup uses that manager.
        EventBus.getDefault().post(new HomeActivityFragmentAddFragmentEvent(CategoryGridFragment.newInstance("Clothing", "M", "men-clothing"),
                homeTab.getChildFragmentManager(), R.id.child_fragment_container));

        CategoryGridFragment grid = await(homeTab.getChildFragmentManager(), CategoryGridFragment.class);
        RecyclerView cells = grid.getView().findViewById(R.id.listview);
        // The cells fill in asynchronously, so the test waits for a non-empty list before
        // comparing, or the assertion could see an empty adapter.
        MainLooper.waitFor(() -> texts(cells, R.id.txt).size() > 0);
        assertEquals(Arrays.asList("Shirts", "Trousers", "Jackets"), texts(cells, R.id.txt));

        tapRow(cells, R.id.txt, "Shirts");
        // Tapping a cell pushes the results into the grid's child manager, not the home tab's.
        SearchResultFragment results = await(grid.getChildFragmentManager(), SearchResultFragment.class);
        RecyclerView products = results.getView().findViewById(R.id.listview);
        MainLooper.waitFor(() -> texts(products, R.id.nameTextView).size() > 0);
        assertEquals(Arrays.asList("Linen Camp Shirt", "Oxford Button-Down Shirt"), texts(products, R.id.nameTextView));
    }
}
