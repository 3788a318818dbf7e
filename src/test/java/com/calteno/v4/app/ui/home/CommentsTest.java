/*
 * Exercises comments on looks. One test signs a member in, follows find-friends to a person's post
 * and its comment list activity, writes two comments there, and then finds both in the comment
 * sheet of the same look opened from the looks tab. The other test opens a known look's sheet,
 * reads its comments and closes it with its cross. Robolectric records started activities without
 * launching them, so each next screen is built by hand from the previous shadow's next started
 * intent. sheet finds the dialog among the activity's fragments, and shown lays a list out tall
 * enough to bind every comment before its texts are read.
 */
package com.calteno.v4.app.ui.home;

import static com.calteno.app.Launch.tap;
import static com.calteno.app.Launch.texts;
import static com.calteno.v4.app.ui.home.LooksHost.openLooksTab;
import static com.calteno.v4.app.ui.home.LooksHost.row;
import static com.calteno.v4.app.ui.home.LooksHost.signIn;
import static com.calteno.v4.app.ui.home.LooksHost.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calteno.app.MainLooper;
import com.calteno.app.R;
import com.calteno.app.models.APIModel;
import com.calteno.v2.app.activity.CaltenoPostCommentListActivity;
import com.calteno.v2.app.activity.CaltenoPostContentActivity;
import com.calteno.v2.app.activity.findfriend.FindFriendActivity;
import com.calteno.v4.app.ui.home.dialog.CommentDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommentsTest {
    private static CommentDialogFragment sheet(Fragment f) {
        // Pending transactions run first, so a dialog that was just shown or just dismissed is
        // reflected in getFragments.
        f.getActivity().getSupportFragmentManager().executePendingTransactions();
        for (Fragment x : f.getActivity().getSupportFragmentManager().getFragments())
            if (x instanceof CommentDialogFragment) return (CommentDialogFragment) x;
        // Returns null when no sheet is present, which the closing test waits for.
        return null;
    }

    /** The texts of a comment list, laid out as a tall screen would. */
    private static String shown(RecyclerView rv) {
        // With no adapter yet, the list reads as empty, so a waiting condition keeps waiting
        // instead of throwing.
        if (rv.getAdapter() == null) return "";
        // An exact width of 1080 and an unspecified height let the RecyclerView grow to fit its
        // items, so no comment is left unbound below the fold.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, rv.getMeasuredWidth(), rv.getMeasuredHeight());
        return texts(rv);
    }

    /** Looks tab, find friends, Ben's look, its comment list: two comments written there show there and in the look's sheet. */
    @Test
    public void memberWritesCommentsOnTheCommentListAndTheSheetShowsThem() {
        signIn("fay@example.com", "fay12345");
        HomeLookFragment tab = openLooksTab();
        tap(tab.getView().findViewById(R.id.llSearch));
        // The find-friends screen is built from the intent that the search tap started.
        FindFriendActivity friends = Robolectric.buildActivity(FindFriendActivity.class, shadowOf(tab.getActivity()).getNextStartedActivity()).setup().get();
        ListView people = friends.findViewById(R.id.list);
        MainLooper.waitFor(() -> people.getAdapter().getCount() > 0);
        // ben stays -1 if no name matches. When a name repeats, the last match wins.
        int ben = -1;
        for (int i = 0; i < people.getAdapter().getCount(); i++)
            if (((APIModel.CaltenoUser) people.getAdapter().getItem(i)).name.equals("Ben Wong")) ben = i;
        // The adapter's view for that row is inflated outside the ListView, and tapping its post
        // image starts the post screen.
        tap(people.getAdapter().getView(ben, null, people).findViewById(R.id.post_img1));
        CaltenoPostContentActivity post = Robolectric.buildActivity(CaltenoPostContentActivity.class, shadowOf(friends).getNextStartedActivity()).setup().get();
        ListView postList = post.findViewById(R.id.list);
        // The post screen is expected to list exactly one post.
        MainLooper.waitFor(() -> postList.getChildCount() == 1);
        tap(postList.getChildAt(0).findViewById(R.id.shopItemCommentContainer));
        // This intent carries the comment key that is used below to find the same look in the tab.
        Intent open = shadowOf(friends).getNextStartedActivity();
        CaltenoPostCommentListActivity list = Robolectric.buildActivity(CaltenoPostCommentListActivity.class, open).setup().get();

        RecyclerView rv = list.findViewById(R.id.rvComment);
        EditText field = list.findViewById(R.id.etComment);
        for (String text : new String[]{"Great shirt!", "Where are the chinos from?"}) {
            field.setText(text);
            tap(list.findViewById(R.id.btnSendComment));
            // Each comment must appear after the writer's user name before the next one is sent.
            // The field must be empty after each send.
            MainLooper.waitFor(() -> shown(rv).contains("faylam|" + text + "|"));
            assertEquals("", field.getText().toString());
        }
        // Both comments must appear together, in the order they were written.
        assertTrue(shown(rv), shown(rv).contains("faylam|Great shirt!|faylam|Where are the chinos from?|"));

        // getIntExtra falls back to 0 if the key is missing. pos stays -1 if no look in the
        // explore list has that id.
        int id = open.getIntExtra(HomeLookCommentActivity.COMMENT_KEY, 0), pos = -1;
        for (int i = 0; i < tab.exploreAdapter.list.size(); i++) if (tab.exploreAdapter.list.get(i).id == id) pos = i;
        // The look is opened from the tab's influencer row at that position, and top returns the
        // fragment now on top of the tab.
        row(tab.rvFollowInfluencer, pos, R.id.ivInfluencer).performClick();
        HomeLooksPreviewFragment look = (HomeLooksPreviewFragment) top(tab);
        // look.data arrives asynchronously, so the comment button is only tapped once it is set.
        MainLooper.waitFor(() -> look.data != null);
        look.commentButton.performClick();
        RecyclerView sheet = sheet(look).getView().findViewById(R.id.rvComment);
        // The sheet shows the comments written on the separate comment list, so both screens read
        // the same comments.
        MainLooper.waitFor(() -> shown(sheet).contains("faylam|Great shirt!|faylam|Where are the chinos from?|"));
    }

    @Test
    public void lookDetailCommentsShowInTheSheetWhoseCrossClosesIt() {
        signIn("ben@example.com", "ben12345");
        HomeLookFragment tab = openLooksTab();
        int pos = -1;
        for (int i = 0; i < tab.exploreAdapter.list.size(); i++) if (tab.exploreAdapter.list.get(i).id == 3) pos = i;
        row(tab.rvFollowInfluencer, pos, R.id.ivInfluencer).performClick();
        HomeLooksPreviewFragment look = (HomeLooksPreviewFragment) top(tab);
        MainLooper.waitFor(() -> look.data != null);

        look.commentButton.performClick();
        CommentDialogFragment sheet = sheet(look);
        RecyclerView rv = sheet.getView().findViewById(R.id.rvComment);
        MainLooper.waitFor(() -> rv.getAdapter() != null);
        // The sheet holds exactly two comments.
        assertEquals(2, rv.getAdapter().getItemCount());
        // Row index 1 is the second comment.
        assertEquals("chloelee", ((TextView) row(rv, 1, R.id.tvUserName)).getText().toString());
        assertEquals("Harbour Lane!", ((TextView) row(rv, 1, R.id.tvMsg)).getText().toString());

        // The cross dismisses the sheet. sheet(look) then returns null, which the next line waits
        // for.
        sheet.getView().findViewById(R.id.ivLeftIcon).performClick();
        MainLooper.waitFor(() -> sheet(look) == null);
    }
}
