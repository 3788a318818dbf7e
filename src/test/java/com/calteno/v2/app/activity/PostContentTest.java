/*
 * Opens one look on CaltenoPostContentActivity through find friends, then checks the row's actions
 * against the server. openPostOf picks a suggested member by name, taps their first post image and
 * builds the post screen from the recorded start, waiting for exactly one row. Like and follow are
 * compared with the server's state of look 3 through look, report is sent through an input dialog,
 * and the comment and likers areas open their screens. Every test signs in first, because these
 * actions change or read the signed-in member's state.
 */
package com.calteno.v2.app.activity;

import static com.calteno.v4.app.ui.home.LooksHost.serverLook;
import static com.calteno.v4.app.ui.home.LooksHost.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calteno.app.MainLooper;
import com.calteno.app.R;
import com.calteno.app.models.APIModel;
import com.calteno.model.kylo.KyloLook;
import com.calteno.v2.app.activity.findfriend.FindFriendActivity;
import com.calteno.v3.app.ui.goxipuser.CaltenoUserDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** One look on a screen of its own, as find friends (and notifications) open it. */
@RunWith(RobolectricTestRunner.class)
public class PostContentTest {
    /**
     * Starts made from the post screen are read through this shadow as well, since Robolectric
     * keeps every start in one list.
     */
    private FindFriendActivity caller;
    private CaltenoPostContentActivity activity;

    /** Find friends (from the Looks tab's search bar), then the first look of a suggested member. */
    private View openPostOf(String memberName) {
        caller = Robolectric.buildActivity(FindFriendActivity.class).setup().get();
        ListView people = caller.findViewById(R.id.list);
        MainLooper.waitFor(() -> people.getAdapter().getCount() > 0);
        // The last row whose name matches wins. pos stays -1 when no row matches.
        int pos = -1;
        for (int i = 0; i < people.getAdapter().getCount(); i++)
            if (((APIModel.CaltenoUser) people.getAdapter().getItem(i)).name.equals(memberName)) pos = i;
        // The row view comes from the adapter, because the list may not have laid out that row as
        // a child.
        people.getAdapter().getView(pos, null, people).findViewById(R.id.post_img1).performClick();
        Intent intent = shadowOf(caller).getNextStartedActivity();
        activity = Robolectric.buildActivity(CaltenoPostContentActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.list);
        // The post screen is ready when its list shows its single look.
        MainLooper.waitFor(() -> list.getChildCount() == 1);
        return list.getChildAt(0);
    }

    /**
     * Wraps the checked exception in AssertionError, so the server read can sit inside wait
     * conditions and plain expressions.
     */
    private static KyloLook look(int id) {
        try {
            return serverLook(id);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void likeAndFollowReachTheServer() {
        signIn("fay@example.com", "fay12345");
        View row = openPostOf("Chloe Lee");
        // Two rounds flip like and follow and then flip them back. Whatever the starting state,
        // the test leaves the server as it found it.
        for (int i = 0; i < 2; i++) {
            boolean liked = look(3).liked, following = look(3).member.isFollowing;
            row.findViewById(R.id.shopItemLikeImg).performClick();
            // The click reaches the server after a delay. The wait ends when the server's value
            // differs from the one read before the tap.
            MainLooper.waitFor(() -> look(3).liked != liked);
            row.findViewById(R.id.followbutton).performClick();
            MainLooper.waitFor(() -> look(3).member.isFollowing != following);
        }
    }

    @Test
    public void reportAsksWhatIsWrongAndSendsIt() {
        signIn("fay@example.com", "fay12345");
        View row = openPostOf("Chloe Lee");
        row.findViewById(R.id.user_report).performClick();
        // The report dialog appears after the click, so the wait is for the latest dialog to be a
        // MaterialDialog.
        MainLooper.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.POST__WHATS_WRONG_WITH_THIS_POST), dialog.getTitleView().getText().toString());
        dialog.getInputEditText().setText("Not a look");
        // The positive button sends the typed reason, and after a looper turn the dialog has
        // closed.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        MainLooper.waitFor(() -> true);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void commentsAndLikersOpenFromThePost() {
        signIn("fay@example.com", "fay12345");
        View row = openPostOf("Chloe Lee");
        row.findViewById(R.id.shopItemCommentContainer).performClick();
        Intent comments = shadowOf(caller).getNextStartedActivity();
        CaltenoPostCommentListActivity list = Robolectric.buildActivity(CaltenoPostCommentListActivity.class, comments).setup().get();
        RecyclerView rv = list.findViewById(R.id.rvComment);
        // The adapter is attached only once the comments have loaded.
        MainLooper.waitFor(() -> rv.getAdapter() != null);
        // Look 3 carries two comments, and the first is checked by its text and author.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("Where is the tote from?", text(rv, 0, R.id.tvMsg));
        assertEquals("amychan", text(rv, 0, R.id.tvUserName));

        row.findViewById(R.id.shopItemLike).performClick();
        Intent likers = shadowOf(caller).getNextStartedActivity();
        PostLikeListActivity people = Robolectric.buildActivity(PostLikeListActivity.class, likers).setup().get();
        ListView lv = people.findViewById(R.id.list);
        MainLooper.waitFor(() -> lv.getAdapter().getCount() > 0);
        int ben = -1;
        for (int i = 0; i < lv.getAdapter().getCount(); i++)
            if (((APIModel.CaltenoUser) lv.getAdapter().getItem(i)).name.equals("Ben Wong")) ben = i;
        // Clicking the found liker's row opens their profile, with their mid 2 as EXTRA_MID.
        lv.performItemClick(lv.getAdapter().getView(ben, null, lv), ben, ben);
        Intent profile = shadowOf(people).getNextStartedActivity();
        assertEquals(CaltenoUserDetailActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("2", profile.getStringExtra("EXTRA_MID"));
    }

    /**
     * Measures the list at an exact width of 1080 and an open height, then lays it out. A list
     * that was never laid out binds no view holders, so findViewHolderForAdapterPosition would
     * give null.
     */
    private static String text(RecyclerView rv, int position, int id) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, rv.getMeasuredWidth(), rv.getMeasuredHeight());
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
