/*
 * Checks the home tab against the served app config and home feed. Every row type draws its
 * content, pages arrive on scroll and restart on pull-to-refresh, the tabs come from config, and
 * taps either push a fragment into the tab's child container or start another activity. openHome
 * boots through the splash activity, builds home from splash's next started intent, and waits
 * until the HomeFragment nested under the fragment tagged V4_HOME has rows. rows and row read the
 * adapter's items, and row scrolls further pages in when it needs them. Pushed fragments are read
 * from the child container and started activities from home's shadow.
 */
package com.calteno.v4.app.ui.home;

import static com.calteno.app.Launch.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calteno.app.MainLooper;
import com.calteno.app.R;
import com.calteno.v2.app.activity.HomeActivity;
import com.calteno.v2.app.activity.SplashingActivity;
import com.calteno.v3.app.ui.choosepic.ChoosePictureActivity;
import com.calteno.v3.app.ui.keywordsearch.CategoryGridFragment;
import com.calteno.v3.app.ui.magazine.MagazineHomeActivity;
import com.calteno.v3.app.ui.productdetail.ProductDetailActivity;
import com.calteno.v3.app.ui.productsearch.SearchResultFragment;
import com.calteno.v3.app.ui.webactivity.WebViewActivity;
import com.calteno.v4.app.ui.bannerproduct.BannerProductListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** The home tab: its tabs from the app config, the banner collections it pages in, and where each tap goes. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private ActivityController<SplashingActivity> splash;
    private ActivityController<HomeActivity> homeController;
    private HomeActivity home;
    /**
     * Found among the V4_HOME fragment's child fragments, not on the activity's own fragment
     * manager.
     */
    private HomeFragment fragment;

    @Before
    public void openHome() {
        splash = Robolectric.buildActivity(SplashingActivity.class).setup();
        Intent[] next = new Intent[1];
        // Polls until splash has started home. The found intent leaves the lambda through the
        // array.
        MainLooper.waitFor(() -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null);
        homeController = Robolectric.buildActivity(HomeActivity.class, next[0]).setup();
        home = homeController.get();
        // The lookup repeats on every poll, because the nested HomeFragment and its adapter only
        // appear once the tab's own fragments have been added.
        MainLooper.waitFor(() -> {
            Fragment tab = home.getSupportFragmentManager().findFragmentByTag("V4_HOME");
            for (Fragment child : tab.getChildFragmentManager().getFragments())
                if (child instanceof HomeFragment) fragment = (HomeFragment) child;
            // Short-circuiting keeps rows() from being called before fragment and its adapter are
            // non-null.
            return fragment != null && fragment.mHomeFragmentAdapter != null && rows() > 0;
        });
    }

    @After
    public void close() {
        homeController.pause().stop().destroy();
        splash.destroy();
    }

    private int rows() {
        // getItems holds only feed rows. Adapter positions are one higher because of the header.
        return fragment.mHomeFragmentAdapter.getItems().size();
    }

    /** Scrolls to the end of the list until no further page comes. */
    private void scrollToTheEnd() {
        // -1 never equals a row count, so the loop runs at least once.
        int seen = -1;
        while (seen != rows()) {
            seen = rows();
            // Scrolling to the last adapter position is what asks for the next page.
            fragment.mRecyclerView.scrollToPosition(fragment.mHomeFragmentAdapter.getItemCount() - 1);
            // Each round waits at most three seconds for new rows. A round that adds none ends the
            // loop, because seen then equals rows().
            long end = System.currentTimeMillis() + 3000;
            // Copied into a final local so the lambda can capture it.
            int before = seen;
            MainLooper.waitFor(() -> rows() != before || System.currentTimeMillis() > end);
        }
    }

    /** The shown row of the first collection of this type, scrolling on until its page has come. */
    private View row(int type) {
        // There is no upper bound. When i reaches the number of loaded rows, the next page is
        // requested and awaited before getItems().get(i) is read.
        for (int i = 0; ; i++) {
            if (i == rows()) {
                fragment.mRecyclerView.scrollToPosition(fragment.mHomeFragmentAdapter.getItemCount() - 1);
                int before = rows();
                MainLooper.waitFor(() -> rows() > before);
            }
            if (fragment.mHomeFragmentAdapter.getItems().get(i).type == type) {
                // Example: a matching item at index 3 is scrolled to adapter position 4.
                int position = i + 1; // the list header comes first
                fragment.mRecyclerView.scrollToPosition(position);
                // scrollToPosition only requests a layout, so the holder is awaited before its
                // view is returned.
                MainLooper.waitFor(() -> fragment.mRecyclerView.findViewHolderForAdapterPosition(position) != null);
                return fragment.mRecyclerView.findViewHolderForAdapterPosition(position).itemView;
            }
        }
    }

    /** The page of a pager whose title shows this text. */
    private static View page(ViewPager pager, String title) {
        // Only pages the pager currently holds as children are searched, so a page it has not
        // created fails the lookup.
        for (int i = 0; i < pager.getChildCount(); i++)
            if (texts(pager.getChildAt(i)).contains(title)) return pager.getChildAt(i);
        throw new AssertionError("no page " + title);
    }

    private Fragment pushed() {
        // The condition is already true, so this only gives queued work a turn before the
        // container is read.
        MainLooper.waitFor(() -> true);
        return fragment.getChildFragmentManager().findFragmentById(R.id.child_fragment_container);
    }

    private Intent started() {
        MainLooper.waitFor(() -> true);
        return shadowOf(home).getNextStartedActivity();
    }

    /** Taps a banner the way a user would: long after the last one (the list drops taps within half a second). */
    private void tapBanner(View v) {
        // Moving the shadow clock one second forward puts any earlier tap outside the half-second
        // window.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        v.performClick();
    }

    @Test
    public void everyRowTypeShowsItsContent() {
        // Each row call may scroll and load more pages, so later types can be found further down
        // the feed.
        View slider = row(1001);
        assertTrue(texts(slider), texts(slider).contains("The linen edit|Light layers for warm days|"));
        assertTrue(texts(row(101)).contains("Shop by category|Clothing|Shoes|Bags|"));
        assertTrue(texts(row(301)).contains("New in|"));
        assertTrue(texts(row(401)).contains("Hottest looks|"));
        View threeProducts = row(14);
        assertTrue(texts(threeProducts).contains("Canvas favourites|Tough, simple, everyday|"));
        // That row's inner grid holds exactly three products.
        assertEquals(3, ((RecyclerView) threeProducts.findViewById(R.id.gridview)).getAdapter().getItemCount());
        assertTrue(texts(row(201)).contains("Made in small runs|"));
        assertTrue(texts(row(2001)).contains("Style|Linen for the heat|18 May 2024|"));
        assertEquals(View.VISIBLE, row(2002).findViewById(R.id.banner_img).getVisibility());
        String festival = texts(row(3000));
        assertTrue(festival, festival.contains("Summer sale|10% off linen|1 Jun - 30 Jun|SUMMER10|"));
        // A promotion without a code shows Not required in place of a code.
        assertTrue(festival.contains("Free delivery week|No code needed|1 Jul - 7 Jul|Not required|"));
    }

    @Test
    public void pagesComeInOnScrollAndPullToRefreshStartsAgain() {
        scrollToTheEnd();
        // The feed has nine rows in all once every page has loaded.
        assertEquals(9, rows());
        fragment.onRefresh(); // what the swipe layout calls on a pull
        // Refresh empties the items at once, before the first page comes back.
        assertEquals(0, rows());
        // The wait also requires the spinner to stop, so the refresh has finished before scrolling
        // starts again.
        MainLooper.waitFor(() -> rows() > 0 && !fragment.mSwipeRefreshLayout.isRefreshing());
        // The reloaded feed starts again from the same first row type.
        assertEquals(1001, fragment.mHomeFragmentAdapter.getItems().get(0).type);
        scrollToTheEnd();
        assertEquals(9, rows());
    }

    @Test
    public void tabsComeFromTheAppConfig() {
        // Four tabs come from the config.
        assertEquals(4, fragment.tabLayout.getTabCount());
        assertEquals("Women", fragment.tabLayout.getTabAt(1).getText().toString());
        fragment.tabLayout.getTabAt(1).select();
        // Selecting another tab reloads the feed. Checking the first item's type confirms that the
        // old rows are gone.
        MainLooper.waitFor(() -> rows() > 0 && fragment.mHomeFragmentAdapter.getItems().get(0).type == 201);
        assertTrue(texts(row(201)).contains("Women|"));
        // The second tab's feed has three rows, and its third row carries the title checked next.
        assertEquals(3, rows());
        assertEquals("New in for women", fragment.mHomeFragmentAdapter.getItems().get(2).title);

        // A tab with a link in place of content opens the link.
        fragment.tabLayout.getTabAt(3).select();
        // The fourth tab starts an activity instead of loading rows.
        assertEquals(MagazineHomeActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void tapsInTheListOpenTheirPagesInTheHomeTab() {
        ViewPager slider = row(1001).findViewById(R.id.view_pager);
        View linen = page(slider, "The linen edit").findViewById(R.id.banner_img);
        // The back-stack depth before the tap, so the test can show that two taps push only one
        // fragment.
        int before = fragment.getChildFragmentManager().getBackStackEntryCount();
        tapBanner(linen);
        // There is no clock advance before this click, so it lands inside the half-second window
        // and is dropped.
        linen.performClick(); // a second tap at once is dropped
        assertTrue(pushed() instanceof BannerProductListFragment);
        assertEquals(before + 1, fragment.getChildFragmentManager().getBackStackEntryCount());

        View shortcuts = row(101);
        // Show all pushes the category grid, while tapping one of the row's own grid items pushes
        // a search result.
        shortcuts.findViewById(R.id.tvShowAll).performClick();
        assertTrue(pushed() instanceof CategoryGridFragment);
        RecyclerView categories = shortcuts.findViewById(R.id.gridview);
        MainLooper.waitFor(() -> categories.getChildCount() > 0);
        categories.getChildAt(0).performClick();
        assertTrue(pushed() instanceof SearchResultFragment);

        GridView looks = row(401).findViewById(R.id.looksGridView);
        // performItemClick with no view at position 0 acts as a tap on the first look.
        looks.performItemClick(null, 0, 0);
        assertTrue(pushed() instanceof HomeLooksPreviewFragment);
    }

    @Test
    public void tapsThatLeaveTheHomeTab() {
        // This slider banner opens its address through a view intent instead of pushing a
        // fragment.
        tapBanner(page(row(1001).findViewById(R.id.view_pager), "Shoes for every step").findViewById(R.id.banner_img));
        Intent web = started();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://www.shop.example/campaign/shoes", web.getDataString());

        RecyclerView newIn = row(301).findViewById(R.id.rvNewIn);
        MainLooper.waitFor(() -> newIn.getChildCount() > 0);
        newIn.getChildAt(0).performClick();
        Intent product = started();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        // Item 2 of the feed is the row whose first product is expected, and its id is passed as a
        // string extra.
        assertEquals(fragment.mHomeFragmentAdapter.getItems().get(2).products.get(0).id + "", product.getStringExtra("EXTRA_PRODUCT_ID"));

        row(2001).findViewById(R.id.banner_img).performClick();
        Intent magazine = started();
        assertEquals(WebViewActivity.class.getName(), magazine.getComponent().getClassName());
        // The magazine row opens the in-app browser with the article's address.
        assertEquals("https://www.shop.example/magazine/mobile/linen-for-the-heat", magazine.getStringExtra(WebViewActivity.EXTRA_NORMAL_URL));

        ViewPager festival = row(3000).findViewById(R.id.mViewPager);
        // Tapping a festival page opens that promotion's address.
        page(festival, "Free delivery week").findViewById(R.id.imageView).performClick();
        assertEquals("https://www.shop.example/promotions/delivery", started().getDataString());

        fragment.takepic.performClick();
        assertEquals(ChoosePictureActivity.class.getName(), started().getComponent().getClassName());

        fragment.mET_SearchField.performClick();
        MainLooper.waitFor(() -> true);
        // Tapping the search field switches home's tab host to the V4_SEARCH tab instead of
        // starting an activity.
        assertEquals("V4_SEARCH", home.mFragmentTabHost.getCurrentTabTag());
    }
}
