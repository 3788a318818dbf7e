/*
 * Robolectric test of the find-similar screen. It calls FindSimilarListActivity.start with 101
 * from a bare activity and takes the intent that call records. It builds the list activity from
 * that intent, finds its result grid fragment, waits for product names to bind, and checks their
 * exact order.
 */
package com.calteno.v3.app.ui.findsimilar;

import static com.calteno.app.SearchScreens.await;
import static com.calteno.app.SearchScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.calteno.app.MainLooper;
import com.calteno.app.R;
import com.calteno.v3.app.ui.productsearch.SearchResultFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FindSimilarTest {

    @Test
    public void listsTheSameKindOfProductNearestInColourFirst() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        FindSimilarListActivity.start(caller, 101);
        // Robolectric launches nothing on start; the intent is only recorded on the caller's
        // shadow, so the screen exists once it is built from it on the next line.
        Intent intent = shadowOf(caller).getNextStartedActivity();

        FindSimilarListActivity similar = Robolectric.buildActivity(FindSimilarListActivity.class, intent).setup().get();
        SearchResultFragment grid = await(similar.getSupportFragmentManager(), SearchResultFragment.class);
        RecyclerView products = grid.getView().findViewById(R.id.listview);
        // The grid fills asynchronously, so the test waits until at least one name is bound;
        // asserting earlier would compare against an empty list.
        MainLooper.waitFor(() -> texts(products, R.id.nameTextView).size() > 0);
        // The red dress's other dresses: the navy one, then the white one.
        assertEquals(Arrays.asList("Linen Wrap Dress", "Cotton Poplin Shirt Dress"), texts(products, R.id.nameTextView));
    }
}
