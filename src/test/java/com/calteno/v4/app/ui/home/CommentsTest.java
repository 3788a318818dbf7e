package com.calteno.v4.app.ui.home;

import static com.calteno.v4.app.ui.home.LooksHost.openLooksTab;
import static com.calteno.v4.app.ui.home.LooksHost.row;
import static com.calteno.v4.app.ui.home.LooksHost.signIn;
import static com.calteno.v4.app.ui.home.LooksHost.top;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calteno.app.MainLooper;
import com.calteno.app.R;
import com.calteno.v4.app.ui.home.dialog.CommentDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommentsTest {
    private static CommentDialogFragment sheet(Fragment f) {
        f.getActivity().getSupportFragmentManager().executePendingTransactions();
        for (Fragment x : f.getActivity().getSupportFragmentManager().getFragments())
            if (x instanceof CommentDialogFragment) return (CommentDialogFragment) x;
        return null;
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
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("chloelee", ((TextView) row(rv, 1, R.id.tvUserName)).getText().toString());
        assertEquals("Harbour Lane!", ((TextView) row(rv, 1, R.id.tvMsg)).getText().toString());

        sheet.getView().findViewById(R.id.ivLeftIcon).performClick();
        MainLooper.waitFor(() -> sheet(look) == null);
    }
}
