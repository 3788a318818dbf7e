package com.calteno.v2.app.activity;

import static com.calteno.v4.app.ui.home.LooksHost.serverLook;
import static com.calteno.v4.app.ui.home.LooksHost.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calteno.app.MainLooper;
import com.calteno.app.R;
import com.facebook.internal.FacebookInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** One look on a screen of its own, as notifications and find friends open it. */
@RunWith(RobolectricTestRunner.class)
public class PostContentTest {
    private CaltenoPostContentActivity activity;

    private View openPost(String postId) {
        // Test host: a device starts the social SDK's start-up provider from the manifest with the
        // app; Robolectric creates manifest providers only when their authority is queried.
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.calteno.app.FacebookInitProvider");
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).get();
        CaltenoPostContentActivity.start(caller, "UGC", postId);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        activity = Robolectric.buildActivity(CaltenoPostContentActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.list);
        MainLooper.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        return list.getAdapter().getView(0, null, list);
    }

    private static boolean liked(int look) {
        try {
            return serverLook(look).liked;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void likeAndFollowReachTheServer() throws Exception {
        signIn("ben@example.com", "ben12345");
        View row = openPost("6");
        boolean liked = liked(6), following = serverLook(6).member.isFollowing;
        row.findViewById(R.id.shopItemLikeImg).performClick();
        MainLooper.waitFor(() -> liked(6) != liked);
        row.findViewById(R.id.followbutton).performClick();
        MainLooper.waitFor(() -> {
            try {
                return serverLook(6).member.isFollowing != following;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void reportAsksWhatIsWrongAndSendsIt() {
        signIn("ben@example.com", "ben12345");
        View row = openPost("3");
        row.findViewById(R.id.user_report).performClick();
        MainLooper.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.POST__WHATS_WRONG_WITH_THIS_POST), dialog.getTitleView().getText().toString());
        dialog.getInputEditText().setText("Not a look");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        MainLooper.waitFor(() -> true);
        assertTrue(!dialog.isShowing());
    }
}
