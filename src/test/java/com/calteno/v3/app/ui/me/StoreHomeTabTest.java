/*
 * Drives a store's profile home tab and checks the components it lists and what taps on them open.
 * Each test first reaches the profile fragment. A guest gets there through the user detail screen,
 * and the store itself gets there through the home screen's me tab. homeTab then waits until the
 * tab's list holds five components, and row scrolls one position into view and returns its bound
 * view. Components are read by position: 0 is the slider, 1 the product row, and 2 to 4 the image
 * components, with 4 being the post.
 */
package com.calteno.v3.app.ui.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calteno.app.Launch;
import com.calteno.app.MainLooper;
import com.calteno.app.R;
import com.calteno.v2.app.activity.HomeActivity;
import com.calteno.v3.app.ui.goxipuser.CaltenoUserDetailActivity;
import com.calteno.v3.app.ui.productdetail.ProductDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StoreHomeTabTest {

    @Test
    public void storeHomeTabListsComponentsAndOpensTappedProduct() {
        Launch.asGuest();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Calling startWithStore and then building the activity from the intent it recorded gives
        // the screen the same extras a real caller passes.
        CaltenoUserDetailActivity.startWithStore(caller, "north-studio", null);
        CaltenoUserDetailActivity screen = Robolectric.buildActivity(CaltenoUserDetailActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // The one-slot array lets the lambda store the fragment it finds, because a lambda may
        // only capture effectively final locals.
        Fragment[] store = new Fragment[1];
        // Finding the fragment is not enough, because homeTab reads its child fragments and views,
        // so the wait also requires its view to exist.
        MainLooper.waitFor(() -> (store[0] = screen.getSupportFragmentManager().findFragmentById(R.id.relativeLayout)) != null
                && store[0].getView() != null);
        RecyclerView home = homeTab((HomeOtherMemberProfileFragment) store[0]);

        // The slider's two images; a banner, two squares and a two-image post; then the two
        // products of the two-product row.
        assertEquals(2, ((ViewPager) row(home, 0).findViewById(R.id.viewPager)).getAdapter().getCount());
        // These are the expected inner item counts for list positions 2, 3 and 4, read as
        // row(home, 2 + i); for example i = 2 checks position 4, the post, for two images.
        int[] images = {1, 2, 2};
        for (int i = 0; i < images.length; i++) {
            assertEquals(images[i], ((RecyclerView) row(home, 2 + i).findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        }
        // The product row holds its own RecyclerView, whose laid-out children 0 and 1 are the two
        // products.
        RecyclerView products = row(home, 1).findViewById(R.id.recyclerView);
        assertEquals("Linen Camp Shirt", ((TextView) products.getChildAt(0).findViewById(R.id.shop_title)).getText().toString());
        assertEquals("Waxed Rain Jacket", ((TextView) products.getChildAt(1).findViewById(R.id.shop_title)).getText().toString());

        // Tapping the second product must start the detail screen, with that product's id carried
        // as a string extra.
        Launch.tap(products.getChildAt(1));
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("113", detail.getStringExtra(ProductDetailActivity.EXTRA_PRODUCT_ID));
    }

    @Test
    public void webLinkImageOnTheStoresOwnHomeTabOpensItsPage() {
        Launch.signedIn("shop@north-studio.example", "north123");
        HomeActivity app = Launch.home();
        // Signed in as the store itself, the same profile fragment is reached through the me tab.
        RecyclerView home = homeTab((HomeOtherMemberProfileFragment) Launch.meContent(Launch.meTab(app)));
        ViewPager slider = row(home, 0).findViewById(R.id.viewPager);

        // A device's clock has run for long past the screen's 500 ms double-tap guard.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // The tap goes to the banner image inside the slider's second child view, and it must
        // start an ACTION_VIEW intent on a web page rather than an in-app screen.
        Launch.tap(slider.getChildAt(1).findViewById(R.id.banner_img));
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://www.shop.example/store/north-studio", page.getDataString());
    }

    @Test
    public void postComponentImagesKeepTheComponentsWidthOverHeightRatio() {
        Launch.signedIn("shop@north-studio.example", "north123");
        RecyclerView home = homeTab((HomeOtherMemberProfileFragment) Launch.meContent(Launch.meTab(Launch.home())));

        // The store's post component (its last row) has a width-over-height ratio of 1: square images.
        RecyclerView post = row(home, 4).findViewById(R.id.recyclerView);
        // The post's inner list lays out later, so the wait requires both images to be attached
        // and the first to have a non-zero width; otherwise width and height could both be 0 and
        // the check would pass trivially.
        MainLooper.waitFor(() -> post.getChildCount() == 2 && post.getChildAt(0).getWidth() > 0);
        View image = post.getChildAt(0).findViewById(R.id.img);
        assertEquals(image.getWidth(), image.getHeight());
    }

    /** The profile's first tab, once its components from the server are listed. */
    private static RecyclerView homeTab(HomeOtherMemberProfileFragment profile) {
        Fragment tab = profile.getFragments().get(0);
        // Checking the class first means a wrong first tab fails with a clear mismatch instead of
        // a failed view lookup later.
        assertEquals(HomeMeHomeFragment.class, tab.getClass());
        MainLooper.waitFor(() -> tab.getView() != null);
        RecyclerView list = tab.getView().findViewById(R.id.listview);
        // The wait ends only once the adapter holds all five components that this store's home
        // returns.
        MainLooper.waitFor(() -> list.getAdapter().getItemCount() == 5);
        return list;
    }

    /** A row of the list, scrolled into view as the user's swipe does. */
    private static View row(RecyclerView list, int position) {
        // scrollToPosition only requests the scroll, and the holder exists after a later layout
        // pass, which is why the lookup below is retried.
        list.scrollToPosition(position);
        RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        // findViewHolderForAdapterPosition returns null until that position has been laid out.
        MainLooper.waitFor(() -> (holder[0] = list.findViewHolderForAdapterPosition(position)) != null);
        return holder[0].itemView;
    }
}
