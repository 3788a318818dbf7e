/*
 * Robolectric tests for the Me tab's own-profile screens. openOwnProfile signs in, launches
 * HomeActivity into home and returns the tab's content fragment. Its type depends on the account:
 * plain member profile, store, affiliate or brand. page selects a pager page and returns that page
 * fragment's list, so tests can wait on adapter counts. The @After hook drives home through pause,
 * stop and destroy, so one test's screen takes no events meant for the next.
 */
package com.calteno.v3.app.ui.me;

import static com.calteno.app.SearchScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.test.platform.app.InstrumentationRegistry;

import com.calteno.app.Launch;
import com.calteno.app.MainLooper;
import com.calteno.app.R;
import com.calteno.app.utils.AppManager;
import com.calteno.network.vader.VaderAPIService;
import com.calteno.v2.app.activity.HomeActivity;
import com.calteno.v2.app.fragments.HomeMeFragment;
import com.calteno.v2.app.fragments.home.HomeFollowListFragment;
import com.calteno.v2.app.fragments.mp.MPMerchantInfoFragment;
import com.calteno.v3.app.ui.me.adapter.MePageAdapter;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeProfileTest {
    /**
     * Set by openOwnProfile or directly by a test; read by close and by tests that press back or
     * look up fragments.
     */
    private HomeActivity home;

    /** The home screen closes, so it takes no screen events meant for the next test's. */
    @After
    public void close() {
        // A test that never launched home has nothing to close.
        if (home == null) return;
        Instrumentation app = InstrumentationRegistry.getInstrumentation();
        // The lifecycle is driven through Instrumentation in pause, stop, destroy order, as the
        // system would do it.
        app.callActivityOnPause(home);
        app.callActivityOnStop(home);
        app.callActivityOnDestroy(home);
    }

    @Test
    public void memberSeesOwnProfileAfterRestart() {
        HomeNormalMemberProfileFragment profile = (HomeNormalMemberProfileFragment) openOwnProfile("amy@example.com", "amy12345");
        MainLooper.waitFor(() -> profile.mName.getText().length() > 0);
        assertEquals("Amy Chan", profile.mName.getText().toString());
        // The login name is shown with a leading space and an @ before the username.
        assertEquals(" @amychan", profile.mUserLoginName.getText().toString());
        assertEquals(Arrays.asList("Wishlist", "Looks", "Points"), profile.getTitles());

        RecyclerView wishes = page(profile, 0);
        MainLooper.waitFor(() -> wishes.getAdapter().getItemCount() > 1);
        RecyclerView looks = page(profile, 1);
        MainLooper.waitFor(() -> looks.getAdapter().getItemCount() > 0);
        // The Looks list must hold as many items as the profile's post count shows.
        assertEquals(profile.mPosts.getText().toString(), String.valueOf(looks.getAdapter().getItemCount()));
    }

    @Test
    public void unlikingTheLastWishlistProductLeavesTheWishlistEmpty() {
        Launch.signedIn("dana@example.com", "dana1234");
        boolean[] liked = new boolean[1];
        // Likes product 105 directly through the service first, so the wishlist starts with one
        // product; the success callback sets the flag the next wait polls.
        VaderAPIService.Companion.getInstance().updateLikeProductStatus(true, 105, () -> { liked[0] = true; return null; }, error -> null);
        MainLooper.waitFor(() -> liked[0]);
        home = Launch.home();
        HomeNormalMemberProfileFragment profile = (HomeNormalMemberProfileFragment) Launch.meContent(Launch.meTab(home));
        RecyclerView wishes = page(profile, 0);
        // Waits until the names are exactly that one product, so the later empty result can only
        // come from the unlike.
        MainLooper.waitFor(() -> texts(wishes, R.id.nameTextView).equals(Arrays.asList("Pleated Midi Skirt")));

        // The product sits at adapter position 1, after one leading row that is not a product.
        Launch.tap(wishes.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.likeImageView));
        // The list reloads; should that reload overtake the unlike on its way to the server, the member pulls it down again.
        SwipeRefreshLayout swipe = ((HomeMeWishlistFragment) ((MePageAdapter) profile.mViewPager.getAdapter()).getItem(0)).mSwipeRefreshLayout;
        MainLooper.waitFor(() -> {
            // Pulls to refresh only while no refresh is running and products are still listed, so
            // pulls never stack up.
            if (!swipe.isRefreshing() && !texts(wishes, R.id.nameTextView).isEmpty()) Launch.pull(swipe);
            return texts(wishes, R.id.msg).equals(Arrays.asList("No products yet"));
        });
        // With the empty message showing, no product names remain.
        assertEquals(Arrays.asList(), texts(wishes, R.id.nameTextView));
    }

    @Test
    public void theWishlistTabListsItsProductsAgainAfterThePointsTab() {
        HomeNormalMemberProfileFragment profile = (HomeNormalMemberProfileFragment) openOwnProfile("amy@example.com", "amy12345");
        MainLooper.waitFor(() -> profile.getTitles().size() == 3);
        RecyclerView wishes = page(profile, 0);
        MainLooper.waitFor(() -> wishes.getAdapter().getItemCount() > 1);
        // Kept so the rebuilt page can be checked against the first load.
        int listed = wishes.getAdapter().getItemCount();
        // Swiped on to Looks, then Points: two pages away, the Wishlist page's view goes.
        page(profile, 1);
        page(profile, 2);
        RecyclerView again = page(profile, 0);
        // The page returns with a new view, so a new list is awaited until its adapter is set and
        // back to the same count.
        MainLooper.waitFor(() -> again.getAdapter() != null && again.getAdapter().getItemCount() == listed);
    }

    @Test
    public void memberWithNoLooksIsOfferedToPostOne() {
        HomeNormalMemberProfileFragment profile = (HomeNormalMemberProfileFragment) openOwnProfile("erin@example.com", "erin1234");
        MainLooper.waitFor(() -> profile.getTitles().size() == 3);
        // The Looks page, laid out beside the first one (opening it would load the Points page too).
        Fragment looks = ((MePageAdapter) profile.mViewPager.getAdapter()).getItem(1);
        MainLooper.waitFor(() -> looks.getView() != null && looks.getView().findViewById(R.id.error_msg_container_msg_btn) != null);
        assertEquals("Post a look", ((TextView) looks.getView().findViewById(R.id.error_msg_container_msg_btn)).getText().toString());
    }

    @Test
    public void followersCountOpensTheFollowersList() {
        HomeNormalMemberProfileFragment profile = (HomeNormalMemberProfileFragment) openOwnProfile("amy@example.com", "amy12345");
        MainLooper.waitFor(() -> profile.mFollowers.getText().length() > 0);
        profile.getView().findViewById(R.id.followers_container).performClick();
        Fragment[] list = new Fragment[1];
        MainLooper.waitFor(() -> (list[0] = profile.getChildFragmentManager().findFragmentById(R.id.child_fragment_container)) != null);
        assertTrue(list[0] instanceof HomeFollowListFragment);
        ListView rows = list[0].getView().findViewById(R.id.list);
        MainLooper.waitFor(() -> rows.getAdapter().getCount() > 0);
        // The followers count on the profile must equal the rows the list loads.
        assertEquals(profile.mFollowers.getText().toString(), String.valueOf(rows.getAdapter().getCount()));

        SwipeRefreshLayout swipe = list[0].getView().findViewById(R.id.swipe_container2);
        Launch.pull(swipe);
        // The pull must end its refresh, not leave the spinner running.
        MainLooper.waitFor(() -> !swipe.isRefreshing());
    }

    @Test
    public void backWhileTheFollowersListLoadsLeavesItQuietly() {
        HomeNormalMemberProfileFragment profile = (HomeNormalMemberProfileFragment) openOwnProfile("amy@example.com", "amy12345");
        MainLooper.waitFor(() -> profile.mFollowers.getText().length() > 0);
        profile.getView().findViewById(R.id.followers_container).performClick();
        // The list opens and asks the server; back is pressed before the looper runs to the answer.
        profile.getChildFragmentManager().executePendingTransactions();
        Fragment list = profile.getChildFragmentManager().findFragmentById(R.id.child_fragment_container);
        ListView rows = list.getView().findViewById(R.id.list);
        // Back pops the list while its request is still out.
        home.onBackPressed();
        profile.getChildFragmentManager().executePendingTransactions();
        // The popped list has no view left.
        assertNull(list.getView());

        // The answer reaches the closed list.
        MainLooper.waitFor(() -> rows.getAdapter().getCount() > 0);
    }

    @Test
    public void merchantSeesOwnStoreWithHomeAndProducts() {
        HomeOtherMemberProfileFragment store = (HomeOtherMemberProfileFragment) openOwnProfile("shop@north-studio.example", "north123");
        // mUser is set once the store has loaded, so the fields read next are filled.
        MainLooper.waitFor(() -> store.mUser != null);
        assertEquals("North Studio @northstudio", store.mTitleAndSubTitle.getText().toString());
        assertEquals("https://www.shop.example/store/north-studio", store.link.getText().toString());
        assertEquals(Arrays.asList("Home", "Products"), store.getTitles());
        RecyclerView products = page(store, 1);
        // The women's products of the store, under the filter header.
        MainLooper.waitFor(() -> products.getAdapter().getItemCount() == 6);

        Launch.tap(store.getView().findViewById(R.id.desc));
        // The tap puts the merchant card in the activity's manager, tagged with the card class's
        // name.
        Fragment card = home.getSupportFragmentManager().findFragmentByTag(MPMerchantInfoFragment.class.getName());
        // On one's own store the follow control is hidden.
        assertEquals(View.GONE, card.getView().findViewById(R.id.tvFollow).getVisibility());
    }

    @Test
    public void affiliateSeesOwnStoreProducts() {
        HomeOtherMemberProfileFragment store = (HomeOtherMemberProfileFragment) openOwnProfile("picks@loop.example", "loop1234");
        assertTrue(store instanceof HomeAffiliateMemberFragment);
        assertEquals(Arrays.asList("Products"), store.getTitles());
        RecyclerView products = page(store, 0);
        // The affiliate's single Products page loads 17 items.
        MainLooper.waitFor(() -> products.getAdapter().getItemCount() == 17);
    }

    @Test
    public void brandSeesOwnBrandProducts() {
        HomeOtherMemberProfileFragment brand = (HomeOtherMemberProfileFragment) openOwnProfile("hello@linea.example", "linea123");
        assertTrue(brand instanceof HomeBrandMemberFragment);
        // A brand's pager holds a single page.
        assertEquals(1, brand.mViewPager.getAdapter().getCount());
        RecyclerView products = page(brand, 0);
        MainLooper.waitFor(() -> products.getAdapter().getItemCount() == 6);
    }

    @Test
    public void memberWithAnAffiliateIdOfZeroGetsThePlainProfile() {
        Launch.signedIn("ben@example.com", "ben12345");
        home = Launch.home();
        // Set to 0 after login but before the Me tab opens, so the tab picks its content from this
        // value.
        AppManager.sUserData.affiliate_id = 0L;
        HomeMeFragment me = Launch.meTab(home);
        assertEquals(HomeNormalMemberProfileFragment.class,
                me.getChildFragmentManager().findFragmentById(R.id.fragmentContainer).getClass());
    }

    /**
     * Also takes store, affiliate and brand fragments, which are subclasses of this type.
     */
    private static RecyclerView page(HomeNormalMemberProfileFragment profile, int index) {
        profile.mViewPager.setCurrentItem(index);
        // A wait whose condition holds at once, used to let the page change run before its view is
        // read.
        MainLooper.waitFor(() -> true);
        // The page fragment comes from the pager's own adapter; its list is found by the shared
        // listview id.
        return ((MePageAdapter) profile.mViewPager.getAdapter()).getItem(index).getView().findViewById(R.id.listview);
    }

    /** Logs in, then opens the Me tab as after a restart, when only the stored token is left. */
    private Fragment openOwnProfile(String email, String password) {
        // Sign-in comes before the home launch, so the Me tab opens as a member.
        Launch.signedIn(email, password);
        home = Launch.home();
        return Launch.meContent(Launch.meTab(home));
    }
}
