/*
 * Robolectric tests for the find-friends screen opened from the Looks tab's search bar. They cover
 * following and unfollowing suggested people and search results, reuse of list rows, and sending
 * guests to sign in. openFromLooksTab opens the tab through LooksHost, taps the search bar, and
 * builds the started activity from the intent it captures. follows asks the member API directly,
 * so each check compares the screen with the server. Each test signs in, or becomes a guest,
 * before opening the screen.
 */
package com.calteno.v2.app.activity.findfriend;

import static com.calteno.v4.app.ui.home.LooksHost.guest;
import static com.calteno.v4.app.ui.home.LooksHost.openLooksTab;
import static com.calteno.v4.app.ui.home.LooksHost.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.calteno.app.MainLooper;
import com.calteno.app.R;
import com.calteno.app.models.APIModel;
import com.calteno.network.kylo.KyloMemberAPIManager;
import com.calteno.v2.app.activity.SignupOrLoginActivity;
import com.calteno.v3.app.ui.goxipuser.CaltenoUserDetailActivity;
import com.calteno.v4.app.ui.home.HomeLookFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FindFriendTest {
    /** The Looks tab's search bar opens find friends; waits for the suggested people. */
    private static FindFriendActivity openFromLooksTab() {
        HomeLookFragment tab = openLooksTab();
        tab.getView().findViewById(R.id.llSearch).performClick();
        Intent intent = shadowOf(tab.getActivity()).getNextStartedActivity();
        // Robolectric does not start the activity itself, so it is built from the captured intent.
        FindFriendActivity a = Robolectric.buildActivity(FindFriendActivity.class, intent).setup().get();
        // The adapter count and the child count are both needed, because the tests read
        // getChildAt(0), which exists only once rows are laid out.
        MainLooper.waitFor(() -> a.mListView.getAdapter().getCount() > 0 && a.mListView.getChildCount() > 0);
        return a;
    }

    private static boolean follows(int mid) {
        try {
            // The API is called synchronously. An IOException becomes an AssertionError, so a
            // network failure fails the test.
            return KyloMemberAPIManager.Companion.getInstance().getApi().getPublicProfile(String.valueOf(mid)).execute().body().data.isFollowing;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a row's follow button twice: the server follows, then unfollows, and the label says so. */
    private static void followTwice(View row, int followId, int labelId, int mid) {
        for (int i = 0; i < 2; i++) {
            // The server state is read fresh on each pass, so the second tap expects the opposite
            // of the first.
            boolean before = follows(mid);
            row.findViewById(followId).performClick();
            // The loop waits until the server's follow state has flipped.
            MainLooper.waitFor(() -> follows(mid) != before);
            // A tap made while not following must show the followed label, and a tap made while
            // following must show follow.
            assertEquals(row.getContext().getString(before ? R.string.follow : R.string.followed),
                    ((TextView) row.findViewById(labelId)).getText().toString());
        }
    }

    @Test
    public void suggestedPeopleFollowAndUnfollow() {
        signIn("fay@example.com", "fay12345");
        FindFriendActivity a = openFromLooksTab();
        View row = a.mListView.getChildAt(0);
        // The server is checked against the mid of the person in the first row.
        int mid = ((APIModel.CaltenoUser) a.mListView.getAdapter().getItem(0)).mid;
        followTwice(row, R.id.llFollow, R.id.tvFollow, mid);
    }

    @Test
    public void aRecycledRowOfSomeoneWithoutLooksShowsNoThumbnails() {
        signIn("fay@example.com", "fay12345");
        ListView list = openFromLooksTab().mListView;
        ListAdapter people = list.getAdapter();
        // These hold the first person with looks and the first without. Each stays at -1 until a
        // match is found, and the test needs both.
        int withLooks = -1, without = -1;
        for (int i = 0; i < people.getCount(); i++) {
            if (((APIModel.CaltenoUser) people.getItem(i)).related_post.isEmpty()) {
                if (without < 0) without = i;
            } else if (withLooks < 0) withLooks = i;
        }
        // A null convertView makes the adapter build a new row.
        View row = people.getView(withLooks, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.post_img1).getVisibility());
        // The list hands a row scrolled off the screen back for another person.
        people.getView(without, row, list);
        // The reused row must hide its thumbnail left over from the earlier person.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.post_img1).getVisibility());
    }

    @Test
    public void searchFindsPeopleByNameToFollowAndOpen() {
        signIn("fay@example.com", "fay12345");
        FindFriendActivity a = openFromLooksTab();
        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_search, 0);
        // The search text is set on every EditText directly under the first child of
        // search_layout.
        ViewGroup bar = (ViewGroup) ((ViewGroup) a.findViewById(R.id.search_layout)).getChildAt(0);
        for (int i = 0; i < bar.getChildCount(); i++)
            if (bar.getChildAt(i) instanceof EditText) ((EditText) bar.getChildAt(i)).setText("wong");
        ListView results = a.findViewById(R.id.suggestion_list);
        MainLooper.waitFor(() -> results.getVisibility() == View.VISIBLE && results.getChildCount() > 0);
        // The query must match exactly one person.
        assertEquals(1, results.getAdapter().getCount());
        assertEquals("Ben Wong", ((TextView) results.getChildAt(0).findViewById(R.id.target_name)).getText().toString());
        // The mid is 2, matching the EXTRA_MID that the profile intent checks below.
        followTwice(results.getChildAt(0), R.id.llFollowFd, R.id.tvFollowFd, 2);

        results.performItemClick(results.getChildAt(0), 0, 0);
        Intent profile = shadowOf(a).getNextStartedActivity();
        assertEquals(CaltenoUserDetailActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("2", profile.getStringExtra("EXTRA_MID"));
    }

    @Test
    public void guestIsSentToSignInToFollow() {
        guest();
        FindFriendActivity a = openFromLooksTab();
        // A guest tapping follow must be sent to the sign-in screen instead.
        a.mListView.getChildAt(0).findViewById(R.id.llFollow).performClick();
        assertEquals(SignupOrLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
