/*
 * Opens look "3" of kind "UGC" through CaltenoPostContentActivity.start from a bare caller, and
 * builds the post screen from the recorded start. Once the single row is present, tapping the
 * poster's info area must start CaltenoUserDetailActivity.
 */
package com.calteno.v2.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.calteno.app.MainLooper;
import com.calteno.app.R;
import com.calteno.v3.app.ui.goxipuser.CaltenoUserDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The poster's name on a post shown on its own screen opens the poster's profile. */
@RunWith(RobolectricTestRunner.class)
public class PostPosterProfileTest {
    @Test
    public void thePostersNameOpensTheirProfile() {
        // The caller is never set up. It serves only as the context on which start records its
        // intent.
        Activity caller = Robolectric.buildActivity(Activity.class).get();
        CaltenoPostContentActivity.start(caller, "UGC", "3");
        CaltenoPostContentActivity post = Robolectric.buildActivity(CaltenoPostContentActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        ListView list = post.findViewById(R.id.list);
        // The row must be in the adapter and also laid out as a child before getChildAt(0) can
        // return it.
        MainLooper.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1 && list.getChildCount() == 1);
        View row = list.getChildAt(0);

        row.findViewById(R.id._user_info_container).performClick();
        Intent profile = shadowOf(post).getNextStartedActivity();
        assertEquals(CaltenoUserDetailActivity.class.getName(), profile.getComponent().getClassName());
    }
}
