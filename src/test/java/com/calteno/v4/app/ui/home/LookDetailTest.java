/*
 * Robolectric tests of the look detail screen opened from the Looks tab grid. They cover like and
 * follow reaching both the server and the grid's list, product, share and related-look taps, and a
 * guest's follow switching to the sign-in tab. openLook keeps the tab in a field so a test can
 * later read the grid's own copy of a look. It then waits until the detail has both its data and
 * its related-looks adapter. Server state is fetched fresh through LooksHost.serverLook after each
 * action.
 */
package com.calteno.v4.app.ui.home;

import static com.calteno.v4.app.ui.home.LooksHost.guest;
import static com.calteno.v4.app.ui.home.LooksHost.openLooksTab;
import static com.calteno.v4.app.ui.home.LooksHost.row;
import static com.calteno.v4.app.ui.home.LooksHost.serverLook;
import static com.calteno.v4.app.ui.home.LooksHost.signIn;
import static com.calteno.v4.app.ui.home.LooksHost.top;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.calteno.app.MainLooper;
import com.calteno.app.R;
import com.calteno.model.kylo.KyloLook;
import com.calteno.v2.app.activity.HomeActivity;
import com.calteno.v3.app.ui.productdetail.ProductDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LookDetailTest {
    /**
     * Set by openLook, so look(tab, id) can read the grid's list after the detail has changed a
     * look.
     */
    private HomeLookFragment tab;

    /** Taps a look in the Looks tab grid and waits for its detail and related looks. */
    private HomeLooksPreviewFragment openLook(int lookId) {
        tab = openLooksTab();
        int pos = -1;
        // Finds the look's adapter position by id. The last match wins, and pos stays -1 when the
        // grid lacks the look.
        for (int i = 0; i < tab.exploreAdapter.list.size(); i++) if (tab.exploreAdapter.list.get(i).id == lookId) pos = i;
        // Tapping the card's image view is what opens the detail.
        row(tab.rvFollowInfluencer, pos, R.id.ivInfluencer).performClick();
        HomeLooksPreviewFragment p = (HomeLooksPreviewFragment) top(tab);
        MainLooper.waitFor(() -> p.data != null && p.adapter != null);
        return p;
    }

    private static KyloLook look(HomeLookFragment tab, int id) {
        // Linear search by id over the grid's list; returns null when the look is not there.
        for (KyloLook l : tab.exploreAdapter.list) if (l.id == id) return l;
        return null;
    }

    @Test
    public void likeAndFollowReachTheServerAndTheGrid() throws Exception {
        signIn("ben@example.com", "ben12345");
        HomeLooksPreviewFragment p = openLook(4);
        assertEquals("LINEA", p.tvUserName.getText().toString());
        assertEquals("The linen edit, in navy.", p.userMsg.getText().toString());
        boolean liked = serverLook(4).liked;
        p.likeButton.performClick();
        // serverLook throws a checked exception that a lambda can't, hence the helpers below that
        // wrap it in an AssertionError.
        MainLooper.waitFor(() -> serverLook4Liked() != liked);
        // The grid's copy must show the toggled like as well, so the detail's change has to reach
        // the tab's list and not only the server.
        assertEquals(!liked, look(tab, 4).liked);

        boolean following = serverLook(4).member.isFollowing;
        p.llFollow.performClick();
        MainLooper.waitFor(() -> serverLook4Following() != following);
        // Expected label after the tap: a member that was followed now shows the follow string,
        // and otherwise the following tab string in lower case.
        assertEquals(following ? p.getString(R.string.follow) : p.getString(R.string.TAB__FOLLOWING).toLowerCase(), p.followButton.getText().toString());
    }

    private static boolean serverLook4Liked() {
        try {
            return serverLook(4).liked;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static boolean serverLook4Following() {
        try {
            return serverLook(4).member.isFollowing;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void productsRelatedLooksAndShareOpenWhatTheyShow() {
        signIn("amy@example.com", "amy12345");
        HomeLooksPreviewFragment p = openLook(1);
        row(p.rvShopItem, 1, 0).performClick();
        Intent product = shadowOf(p.getActivity()).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        // Row 1 is the second product. The intent carries the product id as a String, so the
        // model's id is compared through String.valueOf.
        assertEquals(String.valueOf(p.data.products.get(1).id), product.getStringExtra(ProductDetailActivity.EXTRA_PRODUCT_ID));

        p.shareButton.performClick();
        Intent chooser = shadowOf(p.getActivity()).getNextStartedActivity();
        // Sharing goes through a chooser. The wrapped send intent sits in EXTRA_INTENT, and its
        // EXTRA_TEXT must equal the look's link.
        assertEquals(p.data.link, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // The first related look is captured before the tap, so the detail it opens can be matched
        // by id.
        KyloLook related = (KyloLook) p.adapter.mItems.get(0);
        row(p.rvRelatedShop, 0, 0).performClick();
        HomeLooksPreviewFragment next = (HomeLooksPreviewFragment) top(p);
        MainLooper.waitFor(() -> next.data != null);
        assertEquals(related.id, next.data.id);
    }

    @Test
    public void guestFollowOpensTheSignInTab() {
        guest();
        HomeLooksPreviewFragment p = openLook(3);
        p.llFollow.performClick();
        // An always-true condition lets the pending tab switch run before the current tab is read.
        MainLooper.waitFor(() -> true);
        // Here a guest's follow switches the home activity's tab host to the sign-in tab instead
        // of starting an activity.
        assertEquals(HomeActivity.TAB.SIGNUP_OR_LOGIN.getTabPosition(), ((HomeActivity) p.getActivity()).mFragmentTabHost.getCurrentTab());
    }
}
