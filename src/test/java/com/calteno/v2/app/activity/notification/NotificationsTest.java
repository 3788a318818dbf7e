/*
 * Drives the notification list under Robolectric for a signed-in account. The screen is opened the
 * way another activity starts it, then rows are found by their model's type and message, tapped,
 * and the intents they start are checked. Each test signs in and then calls open, which sets the
 * screen and list fields that rowOf, tap and the assertions all read, so open must come first. The
 * follow test reads the follow state back from the member API, not from the screen.
 */
package com.calteno.v2.app.activity.notification;

import static com.calteno.v4.app.ui.home.LooksHost.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calteno.app.MainLooper;
import com.calteno.app.R;
import com.calteno.app.models.NotificationDataModel;
import com.calteno.network.kylo.KyloMemberAPIManager;
import com.calteno.v2.app.activity.CaltenoPostCommentListActivity;
import com.calteno.v2.app.activity.CaltenoPostContentActivity;
import com.calteno.v2.app.activity.PostLikeListActivity;
import com.calteno.v3.app.ui.goxipuser.CaltenoUserDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The notifications list, as the settings row opens it. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    private NotificationListActivity screen;
    private ListView list;

    /**
     * Starts the screen through NotificationListActivity.start from a bare activity, so the real
     * launch intent and its extras are captured, then builds the screen from that intent. The wait
     * ends once the list has rows or the message view is visible, so one helper serves both a
     * filled account and an empty one.
     */
    private void open() {
        Activity settings = Robolectric.buildActivity(Activity.class).get();
        NotificationListActivity.start(settings);
        screen = Robolectric.buildActivity(NotificationListActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        list = screen.findViewById(R.id.list);
        MainLooper.waitFor(() -> list.getChildCount() > 0 || screen.findViewById(R.id.msg).getVisibility() == View.VISIBLE);
    }

    /** The on-screen row of the first notification of a type from Chloe. */
    private int rowOf(String type) {
        // Scans adapter items, so the result is an adapter position. Callers pass it to
        // getChildAt, so the matching row must be among the laid-out children.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            NotificationDataModel n = (NotificationDataModel) list.getAdapter().getItem(i);
            if (n.type.equals(type) && n.msg.startsWith("Chloe Lee")) return i;
        }
        // No matching row fails the test here instead of returning a sentinel index.
        throw new AssertionError("no " + type + " row");
    }

    private Intent tap(int position) {
        // performItemClick needs the child view, so the adapter position is shifted by the first
        // visible position, and the position doubles as the row id. The result is whatever the
        // list screen started next, or null if the tap started nothing.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        return shadowOf(screen).getNextStartedActivity();
    }

    private static boolean follows(int mid) {
        try {
            // A synchronous call to the member API for the signed-in user's follow state towards
            // member mid. An IOException becomes a test failure, so the method can be polled
            // inside waitFor.
            return KyloMemberAPIManager.Companion.getInstance().getApi().getPublicProfile(String.valueOf(mid)).execute().body().data.isFollowing;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void rowsOpenTheFollowersProfileAndTheCommentedLook() {
        signIn("amy@example.com", "amy12345");
        open();
        int follow = rowOf("FOLLOW");
        assertTrue(((TextView) list.getChildAt(follow).findViewById(R.id.notification_txt)).getText().toString().startsWith("Chloe Lee started following you."));
        Intent profile = tap(follow);
        assertEquals(CaltenoUserDetailActivity.class.getName(), profile.getComponent().getClassName());
        // The follower's member id travels as a string extra, not an int.
        assertEquals("3", profile.getStringExtra("EXTRA_MID"));

        Intent post = tap(rowOf("UGC_COMMENTS"));
        assertEquals(CaltenoPostContentActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("1", post.getStringExtra("EXTRA_POST_ID"));
    }

    @Test
    public void theCommentedLooksCommentsAndLikersOpen() {
        signIn("amy@example.com", "amy12345");
        open();
        // The comment row's intent is built straight into the post screen, and its single post row
        // is awaited before its buttons are tapped.
        CaltenoPostContentActivity look = Robolectric.buildActivity(CaltenoPostContentActivity.class, tap(rowOf("UGC_COMMENTS"))).setup().get();
        ListView post = look.findViewById(R.id.list);
        MainLooper.waitFor(() -> post.getChildCount() == 1);
        post.getChildAt(0).findViewById(R.id.shopItemCommentContainer).performClick();
        assertEquals(CaltenoPostCommentListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        post.getChildAt(0).findViewById(R.id.shopItemLike).performClick();
        assertEquals(PostLikeListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void followButtonOnAFollowRowUnfollowsAndFollowsBack() {
        signIn("amy@example.com", "amy12345");
        open();
        View button = list.getChildAt(rowOf("FOLLOW")).findViewById(R.id.notification_follow_btn);
        // Each round records the follow state of member 3, clicks once, and waits until the server
        // reports the opposite. Two rounds unfollow and follow back, so the account ends as it
        // began.
        for (int i = 0; i < 2; i++) {
            boolean before = follows(3);
            button.performClick();
            MainLooper.waitFor(() -> follows(3) != before);
        }
    }

    @Test
    public void noNotificationsSaysSo() {
        // An account with no notifications: open's wait ends on the message view, not on rows.
        signIn("fay@example.com", "fay12345");
        open();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.msg).getVisibility());
        assertEquals(screen.getString(R.string.WARNING__NO_MESSAGE_YET), ((TextView) screen.findViewById(R.id.msg)).getText().toString());
    }
}
