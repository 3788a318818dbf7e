/*
 * Robolectric tests that follow magazine deep links from the splash screen through HomeActivity to
 * whatever screen home starts, then drive the magazine home's category tabs and list.
 * startedByHomeFor chains splash and home and returns home's next started intent. row scrolls a
 * list to a position and waits for its holder so the row's text can be read. Every controller
 * built is added to opened and torn down after each test, so no activity outlives its test.
 */
package com.calteno.v3.app.ui.magazine;

import static com.calteno.app.Launch.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calteno.app.MainLooper;
import com.calteno.app.R;
import com.calteno.v2.app.activity.HomeActivity;
import com.calteno.v2.app.activity.SplashingActivity;
import com.calteno.v3.app.ui.webactivity.WebViewActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The magazine home, opened by its link: a tab per category, each listing its magazines. */
@RunWith(RobolectricTestRunner.class)
public class MagazineHomeTest {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void close() {
        // Each activity is taken through pause, stop and destroy, in the order it was opened.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    private Intent startedByHomeFor(String link) {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), SplashingActivity.class).putExtra("DEEP_LINK_URL", link);
        ActivityController<SplashingActivity> splash = Robolectric.buildActivity(SplashingActivity.class, push).setup();
        opened.add(splash);
        Intent[] next = new Intent[1];
        // Splash starts the next activity asynchronously; the array carries the intent out of the
        // lambda once it appears.
        MainLooper.waitFor(() -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, next[0]).setup();
        opened.add(home);
        // Read with no wait, so this relies on home starting the linked screen during its own
        // setup.
        return shadowOf(home.get()).getNextStartedActivity();
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Scrolling first gets the row bound; the holder of an off-screen position would be null.
        MainLooper.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void eachCategoryTabListsItsMagazinesAndAMagazineOpensItsPage() {
        Intent intent = startedByHomeFor("https://www.shop.example/magazine");
        assertEquals(MagazineHomeActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<MagazineHomeActivity> screen = Robolectric.buildActivity(MagazineHomeActivity.class, intent).setup();
        opened.add(screen);
        TabLayout tabs = screen.get().findViewById(R.id.tabLayout);
        RecyclerView list = screen.get().findViewById(R.id.recyclerView);
        // Tab titles and the first tab's items load asynchronously; two tabs and two items mean
        // the first category has fully loaded.
        MainLooper.waitFor(() -> tabs.getTabCount() == 2 && list.getAdapter().getItemCount() == 2);
        assertEquals("Style", tabs.getTabAt(0).getText().toString());
        assertTrue(texts(row(list, 0)).contains("Style|Linen for the heat|18 May 2024|"));
        assertTrue(texts(row(list, 1)).contains("Canvas that lasts|"));

        tabs.getTabAt(1).select();
        // Selecting the second tab replaces the two items with that category's single one.
        MainLooper.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(texts(row(list, 0)).contains("Behind North Studio|"));
        row(list, 0).findViewById(R.id.banner_img).performClick();
        Intent page = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page URL carries a mobile segment before the magazine's slug.
        assertEquals("https://www.shop.example/magazine/mobile/behind-north-studio", page.getStringExtra(WebViewActivity.EXTRA_NORMAL_URL));
    }

    @Test
    public void aQuickSwitchOfTabsListsOnlyTheChosenTabsMagazines() {
        ActivityController<MagazineHomeActivity> screen = Robolectric.buildActivity(MagazineHomeActivity.class, startedByHomeFor("https://www.shop.example/magazine")).setup();
        opened.add(screen);
        TabLayout tabs = screen.get().findViewById(R.id.tabLayout);
        RecyclerView list = screen.get().findViewById(R.id.recyclerView);
        MainLooper.waitFor(() -> tabs.getTabCount() == 2 && list.getAdapter().getItemCount() == 2);

        tabs.getTabAt(1).select(); // People's page is still to come when Style is chosen again
        tabs.getTabAt(0).select();
        // Waits for at least two items and then asserts exactly two, so items from the second
        // tab's late reply mixed into the list fail the test instead of hanging it.
        MainLooper.waitFor(() -> list.getAdapter().getItemCount() >= 2);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(texts(row(list, 0)).contains("Style|Linen for the heat|18 May 2024|"));
        assertTrue(texts(row(list, 1)).contains("Canvas that lasts|"));
    }

    @Test
    public void aMagazineLinkOpensThatMagazinesPage() {
        Intent page = startedByHomeFor("https://www.shop.example/magazine/canvas-that-lasts");
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // A link to one magazine skips the magazine home and goes straight to its page, with the
        // same mobile segment added before the slug.
        assertEquals("https://www.shop.example/magazine/mobile/canvas-that-lasts", page.getStringExtra(WebViewActivity.EXTRA_NORMAL_URL));
    }
}
