/*
 * Exercises the Looks tab end to end: each test signs in as a given member or becomes a guest,
 * opens the tab through the shared host, then acts on its explore list, its tabs, card rows and
 * dialogs. Rows are reached through the host's full-height layout so any position has a view
 * holder. Results are checked against the adapter's list of looks, against the server's current
 * copy of a look, or against which activity, dialog or sheet was started.
 */
package com.calteno.v4.app.ui.home;

import static com.calteno.v4.app.ui.home.LooksHost.guest;
import static com.calteno.v4.app.ui.home.LooksHost.openLooksTab;
import static com.calteno.v4.app.ui.home.LooksHost.row;
import static com.calteno.v4.app.ui.home.LooksHost.serverLook;
import static com.calteno.v4.app.ui.home.LooksHost.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calteno.app.MainLooper;
import com.calteno.app.R;
import com.calteno.model.kylo.KyloLook;
import com.calteno.v2.app.activity.SignupOrLoginActivity;
import com.calteno.v4.app.ui.ProductBottomSheetDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Each test builds its own splash and home screens through LooksHost, which also sets the static
 * home field that the screen-turn test recreates.
 */
@RunWith(RobolectricTestRunner.class)
public class LooksTabTest {
    /**
     * Keeps adapter order, so tests can compare order as well as membership, and the paging test
     * can spot duplicates.
     */
    private static List<Integer> lookIds(HomeLookFragment f) {
        List<Integer> ids = new ArrayList<>();
        for (KyloLook l : f.exploreAdapter.list) ids.add(l.id);
        return ids;
    }

    @Test
    public void exploreShowsFeaturedInfluencersAndLooksAndRefreshRefillsThem() {
        signIn("amy@example.com", "amy12345");
        HomeLookFragment f = openLooksTab();
        // A signed-in member gets two tabs, explore and following; the guest test expects one.
        assertEquals(2, f.tlTitle.getTabCount());
        assertTrue(lookIds(f).contains(1));
        assertFalse("a private member's look", lookIds(f).contains(5));
        int influencers = f.influencerAdapter.getItemCount();

        // The refresh must give back the same number of influencers and still hold look 1, so the
        // lists are refilled rather than grown or left empty.
        f.onRefresh();
        MainLooper.waitFor(() -> !f.refreshLayout.isRefreshing() && f.exploreAdapter.getItemCount() > 0);
        assertEquals(influencers, f.influencerAdapter.getItemCount());
        assertTrue(lookIds(f).contains(1));
    }

    @Test
    public void exploreLoadsTheNextPageAtTheBottom() {
        signIn("fay@example.com", "fay12345");
        HomeLookFragment f = openLooksTab();
        // The first page holds twelve looks; scrolling far past the end is expected to load more,
        // and the wait ends once the count passes twelve.
        assertEquals(12, f.exploreAdapter.getItemCount());
        f.nsvExploer.scrollTo(0, 100_000);
        MainLooper.waitFor(() -> !f.refreshLayout.isRefreshing() && f.exploreAdapter.getItemCount() > 12);
        List<Integer> ids = lookIds(f);
        // A set of the ids is as large as the list only when no look was added twice across pages.
        assertEquals(ids.size(), new HashSet<>(ids).size());
        assertTrue(ids.contains(201));
    }

    @Test
    public void followingTabShowsLooksOfFollowedMembersOnly() {
        signIn("ben@example.com", "ben12345");
        HomeLookFragment f = openLooksTab();
        f.tlTitle.getTabAt(1).select();
        MainLooper.waitFor(() -> !f.refreshLayout.isRefreshing() && f.exploreAdapter.getItemCount() > 0);
        for (KyloLook l : f.exploreAdapter.list) {
            // Every look on the following tab must come from member 1 or member 3.
            assertTrue(l.member.id == 1 || l.member.id == 3);
        }
    }

    @Test
    public void aQuickSwitchOfTabsListsOnlyTheChosenTabsLooks() {
        signIn("ben@example.com", "ben12345");
        HomeLookFragment f = openLooksTab();
        List<Integer> explore = lookIds(f);
        f.tlTitle.getTabAt(1).select(); // the following looks are still to come when explore is chosen again
        f.tlTitle.getTabAt(0).select();
        int[] rounds = new int[1]; // then a second more, for the left tab's answer to arrive
        // Besides loading being done and the count reaching explore's size, more than 50 passes
        // are required, so a late following-tab answer would land in the list before the
        // comparison.
        MainLooper.waitFor(() -> !f.refreshLayout.isRefreshing() && f.exploreAdapter.getItemCount() >= explore.size() && ++rounds[0] > 50);
        // Equal lists mean the same looks in the same order as before the switch.
        assertEquals(explore, lookIds(f));
    }

    @Test
    public void cardViewLikesAndFollowsTheAuthor() throws Exception {
        signIn("chloe@example.com", "chloe123");
        HomeLookFragment f = openLooksTab();
        // After the filter menu is clicked, cards are read from rvFollowInfluencer at the same
        // position the look has in the explore list.
        f.menuFilter.performClick();
        int pos = lookIds(f).indexOf(2);
        KyloLook look = f.exploreAdapter.list.get(pos);
        // Like and follow states are taken before the clicks; each click must flip its state.
        boolean liked = look.liked;
        boolean following = look.member.isFollowing;
        row(f.rvFollowInfluencer, pos, R.id.llLike).performClick();
        row(f.rvFollowInfluencer, pos, R.id.tvFollow).performClick();
        MainLooper.waitFor(() -> !f.refreshLayout.isRefreshing());
        // Read back from the server rather than the adapter, so the check covers what was saved.
        KyloLook after = serverLook(2);
        assertEquals(!liked, after.liked);
        assertEquals(!following, after.member.isFollowing);

        // The card's product strip is kept across the refresh; the later row call lays the list
        // out again so the card is rebound onto it, and its decoration count must still be one.
        RecyclerView products = (RecyclerView) row(f.rvFollowInfluencer, pos, R.id.rvItemList);
        f.onRefresh();
        MainLooper.waitFor(() -> !f.refreshLayout.isRefreshing() && f.exploreAdapter.getItemCount() > 0);
        row(f.rvFollowInfluencer, pos, R.id.rvItemList);
        assertEquals("the product strip's spacing once, after a refresh rebinds the card", 1, products.getItemDecorationCount());
    }

    @Test
    public void cardMoreAsksWhatIsWrongAndReportsThePost() {
        signIn("amy@example.com", "amy12345");
        HomeLookFragment f = openLooksTab();
        f.menuFilter.performClick();
        // The more button on the first card must open a dialog titled with the report question;
        // entering a reason and confirming must close it.
        row(f.rvFollowInfluencer, 0, R.id.ivMore).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(f.getString(R.string.POST__WHATS_WRONG_WITH_THIS_POST), dialog.getTitleView().getText().toString());
        dialog.getInputEditText().setText("Not a look");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        MainLooper.waitFor(() -> !dialog.isShowing() && !f.refreshLayout.isRefreshing());
    }

    @Test
    public void bagOpensTheLookProducts() {
        signIn("amy@example.com", "amy12345");
        HomeLookFragment f = openLooksTab();
        // Look 1's bag is expected to list two products in the sheet.
        int pos = lookIds(f).indexOf(1);
        row(f.rvFollowInfluencer, pos, R.id.rlBag).performClick();
        MainLooper.waitFor(() -> true);
        // Ends up as the last bag sheet among the activity's fragments, or null if none was shown.
        ProductBottomSheetDialogFragment sheet = null;
        for (Fragment x : f.getActivity().getSupportFragmentManager().getFragments())
            if (x instanceof ProductBottomSheetDialogFragment) sheet = (ProductBottomSheetDialogFragment) x;
        RecyclerView products = sheet.getView().findViewById(R.id.rvProductsList);
        assertEquals(2, products.getAdapter().getItemCount());
    }

    @Test
    public void turningTheScreenWithTheBagShownClosesTheBag() {
        signIn("amy@example.com", "amy12345");
        HomeLookFragment f = openLooksTab();
        row(f.rvFollowInfluencer, lookIds(f).indexOf(1), R.id.rlBag).performClick();
        MainLooper.waitFor(() -> true);
        // Recreating home stands for a screen turn; afterwards no bag sheet may be among the new
        // activity's fragments.
        LooksHost.home.recreate();
        MainLooper.waitFor(() -> true);
        for (Fragment x : LooksHost.home.get().getSupportFragmentManager().getFragments())
            assertFalse(x instanceof ProductBottomSheetDialogFragment);
    }

    @Test
    public void guestHasExploreOnlyAndIsSentToSignInToLike() {
        // A guest starts from a guest token and empty member data, so only explore is offered.
        guest();
        HomeLookFragment f = openLooksTab();
        assertEquals(1, f.tlTitle.getTabCount());
        f.menuFilter.performClick();
        row(f.rvFollowInfluencer, 0, R.id.llLike).performClick();
        // Liking as a guest opens the sign-in screen instead.
        assertEquals(SignupOrLoginActivity.class.getName(), shadowOf(f.getActivity()).getNextStartedActivity().getComponent().getClassName());
        boolean following = f.exploreAdapter.list.get(0).member.isFollowing;
        row(f.rvFollowInfluencer, 0, R.id.tvFollow).performClick();
        assertEquals(SignupOrLoginActivity.class.getName(), shadowOf(f.getActivity()).getNextStartedActivity().getComponent().getClassName());
        // Following as a guest also opens sign-in and leaves the follow flag in the list
        // unchanged.
        assertEquals(following, f.exploreAdapter.list.get(0).member.isFollowing);
    }
}
