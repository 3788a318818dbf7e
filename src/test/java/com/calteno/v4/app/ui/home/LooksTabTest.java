package com.calteno.v4.app.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calteno.app.MainLooper;
import com.calteno.app.R;
import com.calteno.app.datamanager.MemberNewDM;
import com.calteno.app.models.APIModel;
import com.calteno.app.utils.AppManager;
import com.calteno.app.utils.AppPref;
import com.calteno.model.kylo.KyloLook;
import com.calteno.network.kylo.KyloLookAPIManager;
import com.calteno.v2.app.activity.HomeActivity;
import com.calteno.v2.app.activity.SignupOrLoginActivity;
import com.calteno.v2.app.activity.SplashingActivity;
import com.calteno.v3.app.model.MemberResult;
import com.calteno.v3.app.repository.DataRepository;
import com.calteno.v4.app.ui.ProductBottomSheetDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LooksTabTest {
    private HomeActivity home;

    /** Signs in through the app's own e-mail sign-in, as the login screen does. */
    static void signIn(String email, String password) {
        AppPref.setToken("Guest");
        MemberNewDM.Companion.getInstance().loginWithEmail(email, password, null);
        MainLooper.waitFor(() -> !AppManager.sUserData.isGuest && email.equals(AppManager.sUserData.email));
    }

    /** A guest, as after signing out (HomeSettingFragment). */
    static void guest() {
        AppPref.setToken("Guest");
        AppManager.setUserData(new APIModel.MemberResult());
        DataRepository.sUserData = new MemberResult();
    }

    /** The launcher, home, then the Looks tab, until both lists have loaded. */
    private HomeLookFragment openLooksTab() {
        SplashingActivity splash = Robolectric.buildActivity(SplashingActivity.class).setup().get();
        Intent[] next = new Intent[1];
        MainLooper.waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        home = Robolectric.buildActivity(HomeActivity.class, next[0]).setup().get();
        home.mFragmentTabHost.setCurrentTab(1);
        MainLooper.waitFor(() -> true);
        HomeLookFragment f = (HomeLookFragment) home.getSupportFragmentManager().findFragmentByTag(home.mFragmentTabHost.getCurrentTabTag())
                .getChildFragmentManager().getFragments().get(0);
        MainLooper.waitFor(() -> f.influencerAdapter.getItemCount() > 0 && f.exploreAdapter.getItemCount() > 0 && !f.refreshLayout.isRefreshing());
        return f;
    }

    private static List<Integer> lookIds(HomeLookFragment f) {
        List<Integer> ids = new ArrayList<>();
        for (KyloLook l : f.exploreAdapter.list) ids.add(l.id);
        return ids;
    }

    private static View row(RecyclerView rv, int position, int id) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, rv.getMeasuredWidth(), rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static KyloLook serverLook(int id) throws Exception {
        return KyloLookAPIManager.Companion.getInstance().getApi().getPostDetail(String.valueOf(id)).execute().body().data;
    }

    @Test
    public void exploreShowsFeaturedInfluencersAndLooksAndRefreshRefillsThem() {
        signIn("amy@example.com", "amy12345");
        HomeLookFragment f = openLooksTab();
        assertEquals(2, f.tlTitle.getTabCount());
        assertTrue(lookIds(f).contains(1));
        assertFalse("a private member's look", lookIds(f).contains(5));
        int influencers = f.influencerAdapter.getItemCount();

        f.onRefresh();
        MainLooper.waitFor(() -> !f.refreshLayout.isRefreshing() && f.exploreAdapter.getItemCount() > 0);
        assertEquals(influencers, f.influencerAdapter.getItemCount());
        assertTrue(lookIds(f).contains(1));
    }

    @Test
    public void followingTabShowsLooksOfFollowedMembersOnly() {
        signIn("ben@example.com", "ben12345");
        HomeLookFragment f = openLooksTab();
        f.tlTitle.getTabAt(1).select();
        MainLooper.waitFor(() -> !f.refreshLayout.isRefreshing() && f.exploreAdapter.getItemCount() > 0);
        for (KyloLook l : f.exploreAdapter.list) {
            assertTrue(l.member.id == 1 || l.member.id == 3);
        }
    }

    @Test
    public void cardViewLikesAndFollowsTheAuthor() throws Exception {
        signIn("chloe@example.com", "chloe123");
        HomeLookFragment f = openLooksTab();
        f.menuFilter.performClick();
        int pos = lookIds(f).indexOf(2);
        KyloLook look = f.exploreAdapter.list.get(pos);
        boolean liked = look.liked;
        boolean following = look.member.isFollowing;
        row(f.rvFollowInfluencer, pos, R.id.llLike).performClick();
        row(f.rvFollowInfluencer, pos, R.id.tvFollow).performClick();
        MainLooper.waitFor(() -> !f.refreshLayout.isRefreshing());
        KyloLook after = serverLook(2);
        assertEquals(!liked, after.liked);
        assertEquals(!following, after.member.isFollowing);

        RecyclerView products = (RecyclerView) row(f.rvFollowInfluencer, pos, R.id.rvItemList);
        f.onRefresh();
        MainLooper.waitFor(() -> !f.refreshLayout.isRefreshing() && f.exploreAdapter.getItemCount() > 0);
        row(f.rvFollowInfluencer, pos, R.id.rvItemList);
        assertEquals("the product strip's spacing once, after a refresh rebinds the card", 1, products.getItemDecorationCount());
    }

    @Test
    public void bagOpensTheLookProducts() {
        signIn("amy@example.com", "amy12345");
        HomeLookFragment f = openLooksTab();
        int pos = lookIds(f).indexOf(1);
        row(f.rvFollowInfluencer, pos, R.id.rlBag).performClick();
        MainLooper.waitFor(() -> true);
        ProductBottomSheetDialogFragment sheet = null;
        for (androidx.fragment.app.Fragment x : home.getSupportFragmentManager().getFragments())
            if (x instanceof ProductBottomSheetDialogFragment) sheet = (ProductBottomSheetDialogFragment) x;
        RecyclerView products = sheet.getView().findViewById(R.id.rvProductsList);
        assertEquals(2, products.getAdapter().getItemCount());
    }

    @Test
    public void guestHasExploreOnlyAndIsSentToSignInToLike() {
        guest();
        HomeLookFragment f = openLooksTab();
        assertEquals(1, f.tlTitle.getTabCount());
        f.menuFilter.performClick();
        row(f.rvFollowInfluencer, 0, R.id.llLike).performClick();
        assertEquals(SignupOrLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        boolean following = f.exploreAdapter.list.get(0).member.isFollowing;
        row(f.rvFollowInfluencer, 0, R.id.tvFollow).performClick();
        assertEquals(SignupOrLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(following, f.exploreAdapter.list.get(0).member.isFollowing);
    }
}
