/*
 * Follows what a push carrying a banner key does. The splash activity starts with
 * EXTRA_BANNER_KEY, its next started intent builds home, and home starts the banner list activity,
 * whose fragment is kept in the fragment field. Every activity built along the way is added to
 * opened, so close can destroy them all and reset the signed-in user. In the grid, position 0 is
 * the header and products start at 1. The tests check what taps open, and drive like and unlike
 * across fresh reloads, with a member registered through the member data manager.
 */
package com.calteno.v4.app.ui.bannerproduct;

import static com.calteno.app.Launch.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calteno.app.MainLooper;
import com.calteno.app.R;
import com.calteno.app.datamanager.MemberNewDM;
import com.calteno.app.models.APIModel;
import com.calteno.app.utils.AppManager;
import com.calteno.model.vader.VaderProduct;
import com.calteno.v2.app.activity.HomeActivity;
import com.calteno.v2.app.activity.SignupOrLoginActivity;
import com.calteno.v2.app.activity.SplashingActivity;
import com.calteno.v3.app.ui.bannerproduct.BannerProductListActivity;
import com.calteno.v3.app.ui.productdetail.ProductDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** A banner's products: its header over a two-column grid, a tap to the product, the like heart. */
@RunWith(RobolectricTestRunner.class)
public class BannerProductListTest {
    /**
     * Holds every controller built by all the homeWithBanner calls in a test. All of them are
     * destroyed in close.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Overwritten by each homeWithBanner call, so it always points at the latest list.
     */
    private BannerProductListFragment fragment;

    @After
    public void close() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        // Replaces the user data with an empty member result, so a member signed up in one test is
        // not carried into the next.
        AppManager.setUserData(new APIModel.MemberResult());
    }

    /** Starts the app as a push with a banner key does, and opens the banner list that home starts. */
    private HomeActivity homeWithBanner(String key) {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), SplashingActivity.class).putExtra("EXTRA_BANNER_KEY", key);
        ActivityController<SplashingActivity> splash = Robolectric.buildActivity(SplashingActivity.class, push).setup();
        opened.add(splash);
        // A one-element array lets the lambda hand back the intent it found. Locals captured by a
        // lambda must be effectively final.
        Intent[] next = new Intent[1];
        // Splash's next started intent is polled until one appears.
        MainLooper.waitFor(() -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, next[0]).setup();
        opened.add(home);
        // There is no wait here, so home must already have started the banner list during its own
        // setup.
        Intent list = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(BannerProductListActivity.class.getName(), list.getComponent().getClassName());
        ActivityController<BannerProductListActivity> banner = Robolectric.buildActivity(BannerProductListActivity.class, list).setup();
        opened.add(banner);
        fragment = (BannerProductListFragment) banner.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        return home.get();
    }

    private RecyclerView grid() {
        // Waits for more than one item and a bound holder at position 1. Position 0 is the header,
        // so this means the first product is both loaded and laid out.
        MainLooper.waitFor(() -> fragment.mRecyclerView.getAdapter() != null && fragment.mRecyclerView.getAdapter().getItemCount() > 1
                && fragment.mRecyclerView.findViewHolderForAdapterPosition(1) != null);
        return fragment.mRecyclerView;
    }

    private VaderProduct product(RecyclerView grid, int position) {
        // Grid positions count the header and adapter items do not. For example, grid position 1
        // is item 0.
        return (VaderProduct) ((com.calteno.v3.app.base.adapter.BaseRecycleViewAdapter<?>) grid.getAdapter()).getItem(position - 1);
    }

    private void signUpAFreshMember() {
        boolean[] done = new boolean[1];
        // System.nanoTime makes the login name and email new on every run, so registration never
        // meets an existing account.
        String name = "banner" + System.nanoTime();
        MemberNewDM.Companion.getInstance().register("email", "Banner Tester", name, "secret123", name + "@example.com", "W", 0,
                null, null, null, null, new retrofit2.Callback<com.calteno.model.V4BaseResponse<com.calteno.model.kylo.KyloFullMember>>() {
                    @Override
                    public void onResponse(retrofit2.Call<com.calteno.model.V4BaseResponse<com.calteno.model.kylo.KyloFullMember>> call,
                                           retrofit2.Response<com.calteno.model.V4BaseResponse<com.calteno.model.kylo.KyloFullMember>> response) {
                        // Only completion is recorded; the response body is not inspected.
                        done[0] = true;
                    }

                    @Override
                    public void onFailure(retrofit2.Call<com.calteno.model.V4BaseResponse<com.calteno.model.kylo.KyloFullMember>> call, Throwable t) {
                        // A failed registration fails the test by throwing from the callback.
                        throw new AssertionError(t);
                    }
                });
        // Blocks until the callback has run.
        MainLooper.waitFor(() -> done[0]);
    }

    @Test
    public void bannerHeaderThenTwoColumnGridOfItsProducts() {
        homeWithBanner("1");
        RecyclerView grid = grid();
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The header row comes first, with the banner's title followed by its subtitle.
        assertTrue(texts(grid.findViewHolderForAdapterPosition(0).itemView).contains("The linen edit|Light layers for warm days|"));
        String first = texts(grid.findViewHolderForAdapterPosition(1).itemView);
        // The first card names the product the adapter holds as item 0, and shows a price in HKD.
        assertTrue(first, first.contains(product(grid, 1).name + "|"));
        assertTrue(first, first.contains("HKD "));
        // every product of the banner is a linen one
        for (int i = 1; i < grid.getAdapter().getItemCount(); i++) assertTrue(product(grid, i).name.toLowerCase().contains("linen"));

        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The tap's started intent is read from the list activity, not from home.
        Intent detail = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the product id as a string extra.
        assertEquals(String.valueOf(product(grid, 1).id), detail.getStringExtra(ProductDetailActivity.EXTRA_PRODUCT_ID));
    }

    @Test
    public void aWebBannerOpensItsAddressInstead() {
        HomeActivity home = homeWithBanner("2");
        // A web banner finishes the list activity, and the view intent is then read from home's
        // shadow.
        MainLooper.waitFor(() -> fragment.getActivity().isFinishing());
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://www.shop.example/campaign/shoes", web.getDataString());
    }

    @Test
    public void theHeartLikesForAMemberAndSendsAGuestToSignIn() {
        homeWithBanner("1");
        RecyclerView grid = grid();
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.likeImageView).performClick();
        // No member has signed in yet, so the heart starts the sign-in screen.
        assertEquals(SignupOrLoginActivity.class.getName(),
                shadowOf(fragment.getActivity()).getNextStartedActivity().getComponent().getClassName());
        // The guest's tap leaves the product unliked.
        assertTrue(!product(grid, 1).liked);

        signUpAFreshMember();
        // A fresh list is opened after registering, so it loads with the new member.
        homeWithBanner("1");
        grid = grid();
        // The id is kept so that later reloads can be checked to hold the same product at position
        // 1.
        int id = product(grid, 1).id;
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.likeImageView).performClick();
        // The adapter's item turns liked as soon as the heart is tapped.
        assertTrue(product(grid, 1).liked);

        // The server keeps it: the list comes back with the heart filled.
        homeWithBanner("1");
        RecyclerView again = grid();
        // The wait also checks the id, so a reload that orders products differently does not pass
        // by accident.
        MainLooper.waitFor(() -> product(again, 1).id == id && product(again, 1).liked);

        // Tapped again it unlikes, which the server keeps too (and leaves the like counts as they were).
        again.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.likeImageView).performClick();
        // Each reload adds three more controllers to opened. All are destroyed in close.
        homeWithBanner("1");
        RecyclerView after = grid();
        MainLooper.waitFor(() -> product(after, 1).id == id && !product(after, 1).liked);
    }
}
