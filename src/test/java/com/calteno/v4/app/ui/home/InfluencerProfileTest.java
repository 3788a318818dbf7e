/*
 * Robolectric tests of the member profile reached from the Looks tab. The profile is opened either
 * by tapping the featured strip or by posting the app's add-fragment event. The tests check that
 * the follow button toggles against the server's answer, that the profile's looks page in without
 * repeats, and that a guest is sent to sign in. Each test sets up a session through LooksHost,
 * opens the Looks tab, and waits for the profile's list adapter before reading rows. Follow state
 * is read back through the member API, so assertions rest on what the server stored.
 */
package com.calteno.v4.app.ui.home;

import static com.calteno.v4.app.ui.home.LooksHost.guest;
import static com.calteno.v4.app.ui.home.LooksHost.openLooksTab;
import static com.calteno.v4.app.ui.home.LooksHost.row;
import static com.calteno.v4.app.ui.home.LooksHost.signIn;
import static com.calteno.v4.app.ui.home.LooksHost.top;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calteno.app.MainLooper;
import com.calteno.app.R;
import com.calteno.network.kylo.KyloMemberAPIManager;
import com.calteno.v2.app.activity.SignupOrLoginActivity;
import com.calteno.v2.app.bus.HomeActivityFragmentAddFragmentEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfluencerProfileTest {
    /** Taps a member in the featured strip and waits for the profile and its first looks. */
    private static LookInfluencerDetailFragment openFromStrip(HomeLookFragment tab, int memberId) {
        // Scans every strip row for the wanted name. The last match wins, and pos stays -1 when no
        // row shows it.
        int pos = -1;
        for (int i = 0; i < tab.influencerAdapter.getItemCount(); i++) {
            TextView name = (TextView) row(tab.rvInfluencer, i, R.id.influencerName);
            if (name.getText().toString().equals(memberName(memberId))) pos = i;
        }
        // An id of 0 makes row return the whole item view, so the click lands on the row itself
        // rather than on a child view.
        row(tab.rvInfluencer, pos, 0).performClick();
        // top runs pending fragment transactions first, so the profile that the click added is
        // already the fragment in the child container.
        return waitForLooks((LookInfluencerDetailFragment) top(tab));
    }

    private static LookInfluencerDetailFragment waitForLooks(LookInfluencerDetailFragment p) {
        // The profile counts as loaded once the pull-zoom list has an adapter. Rows are read only
        // after this point.
        MainLooper.waitFor(() -> p.rvPullZoom.getRecyclerView().getAdapter() != null);
        return p;
    }

    private static String memberName(int id) {
        // Only id 2 maps to the first name; every other id, such as 3 in the guest test, maps to
        // the second.
        return id == 2 ? "Ben Wong" : "Chloe Lee";
    }

    private static boolean serverFollows(int id) {
        try {
            // execute() makes the call synchronously on the test thread. An IOException becomes an
            // AssertionError so the helper can be used inside waitFor lambdas without a throws
            // clause.
            return KyloMemberAPIManager.Companion.getInstance().getApi().getPublicProfile(String.valueOf(id)).execute().body().data.isFollowing;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void stripOpensTheProfileWhoseFollowButtonFollowsAndUnfollows() {
        signIn("amy@example.com", "amy12345");
        LookInfluencerDetailFragment p = openFromStrip(openLooksTab(), 2);
        RecyclerView rv = p.rvPullZoom.getRecyclerView();
        // The toolbar title and the first row's display name show the member's name in two
        // different forms, each checked as an exact string.
        assertEquals("BENWONG", ((TextView) p.getView().findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("benwong", ((TextView) row(rv, 0, R.id.tvDisplayName)).getText().toString());
        // Two rounds flip the follow state and then flip it back, so the member ends as it
        // started. For example, starting unfollowed, round one expects the follow label, clicks,
        // waits for the server to report following, and then expects the followed label; round two
        // reverses this.
        for (int i = 0; i < 2; i++) {
            boolean following = serverFollows(2);
            TextView button = (TextView) row(rv, 0, R.id.btnFollow);
            assertEquals(p.getString(following ? R.string.followed : R.string.follow), button.getText().toString());
            button.performClick();
            // The wait is on the server's answer, not on the label, so the label is checked only
            // after the change is stored.
            MainLooper.waitFor(() -> serverFollows(2) != following);
            assertEquals(p.getString(following ? R.string.follow : R.string.followed), button.getText().toString());
        }
    }

    @Test
    public void nextPageOfLooksShowsEachLookOnce() {
        signIn("fay@example.com", "fay12345");
        HomeLookFragment tab = openLooksTab();
        // Opens member 20's profile directly by posting the event the app uses to add a fragment
        // into the tab's child container, bypassing the strip.
        EventBus.getDefault().post(new HomeActivityFragmentAddFragmentEvent(LookInfluencerDetailFragment.getInstance(20), tab.getChildFragmentManager(), R.id.child_fragment_container));
        LookInfluencerDetailFragment p = waitForLooks((LookInfluencerDetailFragment) top(tab));
        RecyclerView rv = p.rvPullZoom.getRecyclerView();
        // The returned view is unused. The call is made for its side effect of laying out the
        // whole list at unbounded height, after which the test waits for 14 rows.
        row(rv, 0, 0);
        MainLooper.waitFor(() -> rv.getAdapter().getItemCount() == 14);
        // Row 13 is the last of the 14. Its click must open the preview with post id 201 in the
        // fragment's arguments.
        row(rv, 13, 0).performClick();
        HomeLooksPreviewFragment preview = (HomeLooksPreviewFragment) top(p);
        assertEquals(201, preview.getArguments().getInt(HomeLooksPreviewFragment.EXTRA_POST_ID));
    }

    @Test
    public void guestIsSentToSignInToFollow() {
        guest();
        LookInfluencerDetailFragment p = openFromStrip(openLooksTab(), 3);
        row(p.rvPullZoom.getRecyclerView(), 0, R.id.btnFollow).performClick();
        // The guest's follow tap must start the sign-in activity, which is read from the
        // Robolectric shadow's next started intent.
        assertEquals(SignupOrLoginActivity.class.getName(), shadowOf(p.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }
}
