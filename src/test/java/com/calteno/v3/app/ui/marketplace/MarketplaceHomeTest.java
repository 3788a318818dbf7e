/*
 * Robolectric tests for the marketplace home reached by its deep link. Before each test, the link
 * is followed from the splash screen through HomeActivity to MarketplaceHomeActivity, and the test
 * waits until the fragment's list holds its three rows: banner slider, featured stores, products.
 * Every controller is kept in opened and destroyed afterwards. row scrolls to a position and
 * returns the bound row's view. pushed returns whatever fragment a tap placed in the fragment's
 * own child container.
 */
package com.calteno.v3.app.ui.marketplace;

import static com.calteno.app.Launch.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calteno.app.MainLooper;
import com.calteno.app.R;
import com.calteno.v2.app.activity.HomeActivity;
import com.calteno.v2.app.activity.SplashingActivity;
import com.calteno.v3.app.ui.productsearch.meproduct.MeProductSearchFragment;
import com.calteno.v4.app.ui.bannerproduct.BannerProductListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The marketplace home, opened by its link: banner slider, featured stores, the marketplace's products. */
@RunWith(RobolectricTestRunner.class)
public class MarketplaceHomeTest {
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * The marketplace fragment found in the activity's container; the helpers read its list and
     * child manager.
     */
    private MarketplaceHomeFragment fragment;

    @Before
    public void openByLink() {
        Intent link = new Intent(RuntimeEnvironment.getApplication(), SplashingActivity.class)
                .putExtra("DEEP_LINK_URL", "https://www.shop.example/shop/marketplace");
        ActivityController<SplashingActivity> splash = Robolectric.buildActivity(SplashingActivity.class, link).setup();
        opened.add(splash);
        Intent[] next = new Intent[1];
        MainLooper.waitFor(() -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, next[0]).setup();
        opened.add(home);
        // Taken without a wait, so this relies on home starting the marketplace screen during its
        // own setup.
        Intent marketplace = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(MarketplaceHomeActivity.class.getName(), marketplace.getComponent().getClassName());
        ActivityController<MarketplaceHomeActivity> screen = Robolectric.buildActivity(MarketplaceHomeActivity.class, marketplace).setup();
        opened.add(screen);
        fragment = (MarketplaceHomeFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The adapter is set later than the view, so both a non-null adapter and its three rows
        // are awaited.
        MainLooper.waitFor(() -> fragment.mRecyclerView.getAdapter() != null && fragment.mRecyclerView.getAdapter().getItemCount() == 3);
    }

    @After
    public void close() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    private View row(int position) {
        fragment.mRecyclerView.scrollToPosition(position);
        // Scrolling first gets the row bound; an off-screen position has no holder.
        MainLooper.waitFor(() -> fragment.mRecyclerView.findViewHolderForAdapterPosition(position) != null);
        return fragment.mRecyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private Fragment pushed() {
        // A wait whose condition holds at once, used to let queued work run before the child
        // container is read.
        MainLooper.waitFor(() -> true);
        return fragment.getChildFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    @Test
    public void showsBannersFeaturedStoresAndTheMarketplacesWomensProducts() {
        assertTrue(texts(row(0)).contains("From our stores|Marketplace picks|"));
        RecyclerView stores = row(1).findViewById(R.id.recyclerView);
        // The featured stores form a nested list that fills in on its own, so its two cells are
        // awaited apart from the outer row.
        MainLooper.waitFor(() -> stores.getChildCount() == 2);
        assertTrue(texts(stores), texts(stores).contains("North Studio|") && texts(stores).contains("Harbour Lane|"));

        View products = row(2);
        // The products arrive after the row is bound, so the test waits for one known product
        // before reading the rest.
        MainLooper.waitFor(() -> texts(products).contains("Leather Crossbody Bag|"));
        String shown = texts(products);
        assertTrue(shown, shown.contains("Linen Wrap Dress|"));
        assertTrue(shown, !shown.contains("Striped Linen Scarf|")); // an affiliate's, not the marketplace's
        assertTrue(shown, !shown.contains("Waxed Rain Jacket|")); // a man's
    }

    @Test
    public void aBannerOpensItsProductsAndTheSearchBarSearchesTheStore() {
        ViewPager slider = row(0).findViewById(R.id.view_pager);
        MainLooper.waitFor(() -> slider.getChildCount() > 0);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // taps within half a second of the last are dropped
        slider.getChildAt(0).findViewById(R.id.banner_img).performClick();
        // A banner tap pushes a product list into the fragment's child container.
        assertTrue(pushed() instanceof BannerProductListFragment);

        fragment.getView().findViewById(R.id.searchBar).performClick();
        // The search bar pushes the store search into the same container, replacing the banner's
        // list.
        assertTrue(pushed() instanceof MeProductSearchFragment);
    }
}
