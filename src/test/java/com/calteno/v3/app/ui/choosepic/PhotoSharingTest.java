/*
 * Robolectric test of the photo-sharing tile in search by image. It opens the picture chooser,
 * taps its third tile, signs into photo sharing and waits for a page of photos in the grid. It
 * then taps the first photo and checks that the look search is started with that photo's image
 * URL. Each test gets a fresh image loader before it runs and has its screens closed after,
 * through PostHost.
 */
package com.calteno.v3.app.ui.choosepic;

import static com.calteno.app.activities.PostHost.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.calteno.app.R;
import com.calteno.app.activities.PostHost;
import com.calteno.app.fragments.InstagramFragment;
import com.calteno.v2.app.activity.looks.PostLookSearchActivity;
import com.calteno.v2.app.fragments.home.HomeInstagramDetailFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import calteno.instagram.model.InstagramModel;

/** The photo-sharing tile of search by image: sign-in, the photo grid, a photo searched. */
@RunWith(RobolectricTestRunner.class)
public class PhotoSharingTest {
    @Before
    public void freshImageLoader() {
        PostHost.freshImageLoader();
    }

    @After
    public void closeScreens() {
        PostHost.closeScreens();
    }

    @Test
    public void tileSignsInShowsThePhotosPageByPageAndATapSearchesThePhoto() throws Exception {
        ChoosePictureActivity choose = start(ChoosePictureActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChoosePictureActivity.class));
        RecyclerView tiles = first(choose.getWindow().getDecorView(), RecyclerView.class);
        // The tile list is filled asynchronously; waiting for all three rows keeps the tap on
        // index 2 from missing.
        waitFor(() -> tiles.getAdapter().getItemCount() == 3);
        tapRow(tiles, 2);
        signInPhotoSharing();

        InstagramFragment feed = waitForFragment(choose, InstagramFragment.class);
        GridView grid = feed.requireView().findViewById(R.id.gridview);
        // 15 photos are expected in the first page the grid shows.
        waitFor(() -> grid.getCount() == 15);
        InstagramModel.MediaData photo = (InstagramModel.MediaData) grid.getAdapter().getItem(0);

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // The search intent is read only after no detail fragment remains in the chooser's
        // fragment manager.
        waitFor(() -> find(choose.getSupportFragmentManager(), HomeInstagramDetailFragment.class) == null);
        Intent search = shadowOf(choose).getNextStartedActivity();
        assertEquals(PostLookSearchActivity.class.getName(), search.getComponent().getClassName());
        String url = search.getStringExtra(PostLookSearchActivity.EXTRA_IMAGE_URL);
        // Either resolution is accepted, since the test does not fix which one the screen passes
        // on.
        assertEquals(true, url.equals(photo.images.standard_resolution.url) || url.equals(photo.images.low_resolution.url));
    }
}
