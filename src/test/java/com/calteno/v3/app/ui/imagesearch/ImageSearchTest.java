/*
 * Robolectric test of searching by a photo from the album. It opens home with
 * SearchScreens.home(2), taps the image-search entry and builds the picture chooser from the
 * intent that records. It answers the chooser's ACTION_PICK with a file written by photo, then
 * builds the results activity the chooser started. Finally it runs the search on the cropped image
 * and checks the first product name. Native graphics mode makes the bitmap really hold its colour
 * through PNG encoding and decoding.
 */
package com.calteno.v3.app.ui.imagesearch;

import static com.calteno.app.SearchScreens.await;
import static com.calteno.app.SearchScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.calteno.app.MainLooper;
import com.calteno.app.R;
import com.calteno.app.SearchScreens;
import com.calteno.v2.app.activity.HomeActivity;
import com.calteno.v2.app.activity.looks.PostLookSearchActivity;
import com.calteno.v3.app.ui.choosepic.ChoosePictureActivity;
import com.calteno.v4.app.ui.keywordsearch.SearchKeywordsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageSearchTest {

    @Test
    public void aPhotoFromTheAlbumFindsProductsOfItsColourFirst() throws Exception {
        // A static field outlives a single test, so it is reset to 0 before home is built.
        SearchKeywordsFragment.selectedPosition = 0;
        HomeActivity home = SearchScreens.home(2);
        SearchKeywordsFragment search = await(home.getSupportFragmentManager(), SearchKeywordsFragment.class);
        search.getView().findViewById(R.id.rlImageSearch).performClick();
        Intent choose = shadowOf(home).getNextStartedActivity();

        // The storage permissions are granted before the chooser is built, so its setup finds them
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ChoosePictureActivity chooser = Robolectric.buildActivity(ChoosePictureActivity.class, choose).setup().get();
        RecyclerView tiles = chooser.findViewById(R.id.listview);
        // Album and camera tiles by name; the photo-sharing tile shows only its logo.
        assertEquals(Arrays.asList(chooser.getString(R.string.SEARCH__ALL_PHOTOS), chooser.getString(R.string.SEARCH__CAMERA)),
                texts(tiles, R.id.tvTitle));
        // Three children: the two named tiles plus the logo-only tile.
        assertEquals(3, tiles.getChildCount());

        // The album hands back a mustard-yellow photo.
        tiles.getChildAt(0).performClick();
        // Robolectric starts no picker. receiveResult hands the pick intent a RESULT_OK answer
        // carrying the photo's file URI, as the album would.
        ShadowActivity.IntentForResult pick = shadowOf(chooser).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(chooser).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(chooser, 0xFFF9A825))));
        // An always-true condition is used only to let queued main-thread work from the result run
        // before the next started activity is read.
        MainLooper.waitFor(() -> true);

        PostLookSearchActivity results = Robolectric.buildActivity(PostLookSearchActivity.class,
                shadowOf(chooser).getNextStartedActivity()).setup().get();
        LookPostSearchFragment imageSearch = await(results.getSupportFragmentManager(), LookPostSearchFragment.class);
        // The crop view loads the image asynchronously; search is tapped only once a cropped image
        // exists.
        MainLooper.waitFor(() -> imageSearch.mCornerCropImageView.getCroppedImage() != null);
        imageSearch.getView().findViewById(R.id.btn_Search).performClick();

        RecyclerView products = imageSearch.getView().findViewById(R.id.listview);
        MainLooper.waitFor(() -> texts(products, R.id.nameTextView).size() > 0);
        assertEquals("Canvas Low Sneakers", texts(products, R.id.nameTextView).get(0));
    }

    private static File photo(Activity activity, int colour) throws Exception {
        // A 400 × 300 bitmap filled with one colour, saved as PNG in app-private storage; PNG is
        // lossless, so the quality of 100 has no effect and the colour is kept exactly.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        File file = new File(activity.getFilesDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
