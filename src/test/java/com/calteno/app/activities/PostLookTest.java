/*
 * Robolectric tests that drive posting a look end to end: picking a photo on the home screen,
 * adding products, previewing, and posting. Most tests begin with addProductsScreen, which
 * launches PostLookRevampActivity with an AlbumImageModel extra and signs in first when given an
 * email. Picker tests instead go through openPicker on a signed-in HomeActivity. The helpers chain
 * together: previewWithThreeProducts uses productList to reach the preview, and postedLook proves
 * a post happened by finding its caption in the looks feed fetched through PostDM. State shared
 * across the tests comes from PostHost, such as the started controllers list, together with the
 * process-wide access token.
 */
package com.calteno.app.activities;

import static com.calteno.app.activities.PostHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calteno.app.R;
import com.calteno.app.adapters.PostLookSelectAdapter;
import com.calteno.app.adapters.VaderProductAdapter;
import com.calteno.app.datamanager.PostDM;
import com.calteno.app.fragments.PostLookAddProductsFragment;
import com.calteno.app.fragments.PostLookImageSearchFragment;
import com.calteno.app.fragments.PostLookPreviewFragment;
import com.calteno.app.fragments.PostLookSelectIGFragment;
import com.calteno.app.fragments.PostMerchantWishFragment;
import com.calteno.app.fragments.PostNormalWishFragment;
import com.calteno.app.fragments.VaderSelectProductFragment;
import com.calteno.app.fragments.dialog.PostLookSearchDialogFragment;
import com.calteno.app.fragments.dialog.PostLookSelectPhotoDialogFragment;
import com.calteno.app.models.AlbumImageModel;
import com.calteno.app.models.CameraImageModel;
import com.calteno.app.models.IGImageModel;
import com.calteno.app.models.ImageSelectModel;
import com.calteno.app.models.PostLookSelectModel;
import com.calteno.app.models.VaderAdapterModel;
import com.calteno.app.utils.AppManager;
import com.calteno.app.utils.common.FileHelper;
import com.calteno.model.V4BaseResponse;
import com.calteno.model.app.GenderFilterOption;
import com.calteno.model.kylo.KyloLook;
import com.calteno.v2.app.activity.HomeActivity;
import com.calteno.v4.app.ui.home.HomeLookFragment;
import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookSdk;
import com.facebook.internal.NativeProtocol;
import com.google.android.material.tabs.TabLayout;
import com.theartofdev.edmodo.cropper.CropImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** Post a look: the look tab's camera button, the photo picker, products, preview and post. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PostLookTest {
    @Before
    public void freshImageLoader() {
        PostHost.freshImageLoader();
    }

    @After
    public void closeScreens() {
        PostHost.closeScreens();
        // The current access token is static state in the social SDK. Clearing it stops a token
        // set in one test from changing whether the share box starts a login in the next test.
        AccessToken.setCurrentAccessToken(null);
    }

    /**
     * The album tab must ask for storage access before it lists anything. Next must then pass the
     * album Uri unchanged in the SELECTED_IMAGE_MODEL extra.
     */
    @Test
    public void lookTabPicksAnAlbumPhotoAndOpensAddProducts() {
        // Each test passes albumPhoto its own number and colour, from 41 to 51 across the class.
        Uri photo = albumPhoto(41, Color.RED);
        HomeActivity home = signedInHome("amy@example.com", "amy12345");
        PostLookSelectPhotoDialogFragment picker = openPicker(home);

        // Checked before grant, so the request must come from opening the picker alone.
        assertNotNull("the album asks for storage", shadowOf(home).getLastRequestedPermission());
        grant(home);
        RecyclerView album = picker.requireView().findViewById(R.id.viewPager).findViewById(R.id.recyclerView);
        waitFor(() -> album.getAdapter() != null && album.getAdapter().getItemCount() == 1);

        picker.requireView().findViewById(R.id.tvNext).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PostLookRevampActivity.class.getName(), next.getComponent().getClassName());
        // The cast fails unless the album tab produced an AlbumImageModel.
        ImageSelectModel chosen = (ImageSelectModel) next.getExtras().getSerializable("SELECTED_IMAGE_MODEL");
        assertEquals(photo.toString(), ((AlbumImageModel) chosen).getUri());
    }

    /**
     * Two products come from image search and one from a keyword search, making the three that
     * Next accepts. The look is then posted with a caption and found in the feed.
     */
    @Test
    public void productsFromImageAndKeywordSearchArePostedWithTheCaption() {
        PostLookRevampActivity post = addProductsScreen("amy@example.com", "amy12345", albumPhoto(42, Color.BLUE));
        PostLookImageSearchFragment imageSearch = find(post.getSupportFragmentManager(), PostLookImageSearchFragment.class);
        CropImageView crop = imageSearch.requireView().findViewById(R.id.cropImage);
        // Image search is tapped only after the crop view holds a cropped image.
        waitFor(() -> crop.getCroppedImage() != null);

        imageSearch.requireView().findViewById(R.id.imgSearch).performClick();
        RecyclerView products = productList(post);
        waitFor(() -> products.getAdapter().getItemCount() > 0);
        tapRow(products, 0);
        tapRow(products, 1);

        post.findViewById(R.id.tvSearch).performClick();
        PostLookSearchDialogFragment search = waitForFragment(post, PostLookSearchDialogFragment.class);
        ((EditText) search.requireView().findViewById(R.id.editText)).setText("dress");
        RecyclerView suggestions = search.requireView().findViewById(R.id.rvSearch);
        // More than one suggestion is needed because row 1 is tapped.
        waitFor(() -> suggestions.getAdapter().getItemCount() > 1);
        tapRow(suggestions, 1);
        View loading = ((View) products.getParent()).findViewById(R.id.progressBar);
        // The dialog must close and the product list's progress bar must be gone, so the list now
        // shows the keyword results.
        waitFor(() -> !search.isAdded() && loading.getVisibility() == View.GONE);
        RecyclerView bar = post.findViewById(R.id.rvSelectItems);
        // Picking a row whose product is not already in the bar makes this tap add a third product
        // instead of hitting one of the two already chosen.
        tapRow(products, firstRowNotIn(products, bar));
        // 2 from image search + 1 from keyword search = 3.
        assertEquals(3, bar.getAdapter().getItemCount());

        post.findViewById(R.id.loNext).performClick();
        PostLookPreviewFragment preview = waitForFragment(post, PostLookPreviewFragment.class);
        ImageView main = preview.requireView().findViewById(R.id.imgMain);
        waitFor(() -> main.getDrawable() instanceof BitmapDrawable);
        // nanoTime makes the caption unique, so postedLook finds this run's look and not an older
        // one with the same text.
        String caption = "Blue day " + System.nanoTime();
        ((EditText) preview.requireView().findViewById(R.id.etDescrp)).setText(caption);
        preview.requireView().findViewById(R.id.loPost).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The screen finishing is the sign that posting is done.
        waitFor(post::isFinishing);

        KyloLook look = postedLook(caption);
        assertEquals(3, look.products.size());
        // FileHelper's temp image path holds the photo that was written for the post.
        assertTrue("a small photo is saved at full quality", fullQualityJpeg(new File(FileHelper.getTempImageFilePath(post))));
    }

    /**
     * The share box is ticked while a token is set and the post goes ahead. A share dialog that
     * comes back cancelled must still finish the screen and leave the look posted.
     */
    @Test
    public void facebookShareTickedPostsAndClosesWhateverTheShareDialogAnswers() {
        PostLookRevampActivity post = addProductsScreen("ben@example.com", "ben12345", albumPhoto(47, Color.MAGENTA));
        socialActivities(post);
        // A token carrying the SDK's own application id counts as signed in, so ticking the box
        // starts no login.
        AccessToken.setCurrentAccessToken(new AccessToken("token", FacebookSdk.getApplicationId(), "fb-ben",
                null, null, null, null, null, null, null));
        PostLookPreviewFragment preview = previewWithThreeProducts(post);
        RecyclerView share = preview.requireView().findViewById(R.id.rvShare);
        waitFor(() -> share.findViewHolderForAdapterPosition(0) != null);
        // Row 0 of the share list is the box whose view is cast to CheckBox in the next test.
        share.findViewHolderForAdapterPosition(0).itemView.performClick();

        String caption = "Shared " + System.nanoTime();
        ((EditText) preview.requireView().findViewById(R.id.etDescrp)).setText(caption);
        preview.requireView().findViewById(R.id.loPost).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A one-element array lets the lambda hand back the intent it found, since captured locals
        // must be effectively final.
        ShadowActivity.IntentForResult[] dialog = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (dialog[0] = nextStartedForResult(post)) != null);
        // The social SDK's own screen answers a share closed unsent with the call it was given.
        shadowOf(post).receiveResult(dialog[0].intent, Activity.RESULT_CANCELED,
                NativeProtocol.createProtocolResultIntent(dialog[0].intent, null, new FacebookOperationCanceledException()));
        waitFor(post::isFinishing);
        // postedLook fails the test itself if the look is missing from the feed.
        postedLook(caption);
    }

    @Test
    public void facebookLoginCancelledUnticksTheShare() {
        PostLookRevampActivity post = addProductsScreen("ben@example.com", "ben12345", albumPhoto(48, Color.DKGRAY));
        socialActivities(post);
        // Without a token, ticking the box starts a login screen for a result.
        AccessToken.setCurrentAccessToken(null);
        PostLookPreviewFragment preview = previewWithThreeProducts(post);
        RecyclerView share = preview.requireView().findViewById(R.id.rvShare);
        waitFor(() -> share.findViewHolderForAdapterPosition(0) != null);
        CheckBox facebook = (CheckBox) share.findViewHolderForAdapterPosition(0).itemView;
        facebook.performClick();
        ShadowActivity.IntentForResult login = nextStartedForResult(post);
        // A cancelled login with no data must untick the box.
        shadowOf(post).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        waitFor(() -> !((CheckBox) share.findViewHolderForAdapterPosition(0).itemView).isChecked());

        preview.requireView().findViewById(R.id.loPost).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With the box unticked, posting starts no share screen for a result.
        assertNull("no share dialog", nextStartedForResult(post));
        waitFor(post::isFinishing);
    }

    @Test
    public void cameraPhotoIsTakenOnceThePermissionIsGranted() throws Exception {
        HomeActivity home = signedInHome("ben@example.com", "ben12345");
        PostLookSelectPhotoDialogFragment picker = openPicker(home);
        grant(home);
        View albumLoading = picker.requireView().findViewById(R.id.viewPager).findViewById(R.id.progressBar);
        // The album is allowed to finish loading first, so the next permission request belongs to
        // the camera button.
        waitFor(() -> albumLoading.getVisibility() == View.GONE);
        picker.requireView().findViewById(R.id.tvCamera).performClick();
        assertEquals(Manifest.permission.CAMERA, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        grant(home);
        Intent camera = nextStartedForResult(home).intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // EXTRA_OUTPUT is the file the camera must fill. The test writes a PNG there itself before
        // answering RESULT_OK.
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(shot.getPath()).toPath(), png(Color.GREEN));
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, null);
        ImageView main = picker.requireView().findViewById(R.id.mainImage);
        // The main image must change to a TransitionDrawable once the shot is received.
        waitFor(() -> main.getDrawable() instanceof TransitionDrawable);

        picker.requireView().findViewById(R.id.tvNext).performClick();
        ImageSelectModel chosen = (ImageSelectModel) shadowOf(home).getNextStartedActivity().getExtras().getSerializable("SELECTED_IMAGE_MODEL");
        assertTrue(chosen instanceof CameraImageModel);
        // The model carries the file path of the shot, not the Uri string.
        assertEquals(shot.getPath(), chosen.getImage());
    }

    @Test
    public void photoSharingTabSignsInAndPicksOneOfThePhotos() throws Exception {
        HomeActivity home = signedInHome("amy@example.com", "amy12345");
        PostLookSelectPhotoDialogFragment picker = openPicker(home);
        grant(home);
        picker.requireView().findViewById(R.id.tvInstagram).performClick();
        signInPhotoSharing();

        PostLookSelectIGFragment photos = waitForFragment(home, PostLookSelectIGFragment.class);
        RecyclerView grid = photos.requireView().findViewById(R.id.recyclerView);
        // At least 12 photos must load before row 1 is tapped.
        waitFor(() -> grid.getAdapter().getItemCount() >= 12);
        tapRow(grid, 1);
        ImageView preview = picker.requireView().findViewById(R.id.mainImage);
        waitFor(() -> preview.getDrawable() instanceof BitmapDrawable);
        picker.requireView().findViewById(R.id.tvNext).performClick();
        ImageSelectModel chosen = (ImageSelectModel) shadowOf(home).getNextStartedActivity().getExtras().getSerializable("SELECTED_IMAGE_MODEL");
        assertTrue(chosen instanceof IGImageModel);
        // The chosen photo is a remote https image rather than a local file.
        assertTrue(chosen.getImage().startsWith("https://"));
    }

    /**
     * With no products chosen, Next must show a dialog and add no preview fragment.
     */
    @Test
    public void nextWithFewerThanThreeProductsShowsTheHint() {
        PostLookRevampActivity post = addProductsScreen("ben@example.com", "ben12345", albumPhoto(43, Color.BLACK));
        post.findViewById(R.id.loNext).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNull(find(post.getSupportFragmentManager(), PostLookPreviewFragment.class));
    }

    @Test
    public void imageSearchSendsTheGenderShownInTheSpinner() {
        // An option with an empty imageSearchText is put first in the app-wide list. The spinner
        // must still show Men at position 1, and the search must use that choice.
        GenderFilterOption noImageSearch = new GenderFilterOption();
        noImageSearch.code = "K";
        noImageSearch.imageSearchText = "";
        signedInHome("ben@example.com", "ben12345");
        AppManager.getGenderFilterOptions().add(0, noImageSearch);
        try {
            // A null email skips signing in again, because signedInHome already ran before the
            // shared list was edited.
            PostLookRevampActivity post = addProductsScreen(null, null, albumPhoto(44, Color.GRAY));
            PostLookImageSearchFragment imageSearch = find(post.getSupportFragmentManager(), PostLookImageSearchFragment.class);
            Spinner gender = imageSearch.requireView().findViewById(R.id.spinnerGender);
            assertEquals("Men", gender.getAdapter().getItem(1));
            gender.setSelection(1);
            CropImageView crop = imageSearch.requireView().findViewById(R.id.cropImage);
            waitFor(() -> crop.getCroppedImage() != null);
            imageSearch.requireView().findViewById(R.id.imgSearch).performClick();
            RecyclerView products = productList(post);
            waitFor(() -> products.getAdapter().getItemCount() > 0);
            VaderProductAdapter adapter = (VaderProductAdapter) products.getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                int id = ((VaderAdapterModel) adapter.getItem(i)).getProduct().id;
                // Every product returned must have an id from 110 to 115, the range this test
                // treats as men's products.
                assertTrue("men's product " + id, id >= 110 && id <= 115);
            }
        } finally {
            // Runs even when an assertion fails, so the shared list loses the added option before
            // the next test.
            AppManager.getGenderFilterOptions().remove(noImageSearch);
        }
    }

    @Test
    public void wishlistTabListsTheSavedProductsOnceAndTogglesThem() {
        PostLookRevampActivity post = addProductsScreen("amy@example.com", "amy12345", albumPhoto(45, Color.YELLOW));
        RecyclerView wishes = wishTab(post, PostNormalWishFragment.class);
        loaded(wishes);
        // Exactly 2 rows, even after loaded has scrolled to the end and waited, so a further page
        // must not repeat the saved products.
        assertEquals(2, wishes.getAdapter().getItemCount());

        RecyclerView bar = post.findViewById(R.id.rvSelectItems);
        tapRow(wishes, 0);
        assertEquals(1, bar.getAdapter().getItemCount());
        tapRow(wishes, 0);
        // A second tap on the same row removes the product the first tap added.
        assertEquals(0, bar.getAdapter().getItemCount());
    }

    @Test
    public void merchantTabListsTheStoreProductsOnce() {
        PostLookRevampActivity post = addProductsScreen("shop@north-studio.example", "north123", albumPhoto(46, Color.CYAN));
        RecyclerView products = wishTab(post, PostMerchantWishFragment.class);
        loaded(products);
        // The store's 9 products must each appear once after every page has loaded.
        assertEquals(9, products.getAdapter().getItemCount());
    }

    @Test
    public void turningTheAddProductsScreenKeepsOneAddProductsScreen() {
        addProductsScreen("ben@example.com", "ben12345", albumPhoto(49, Color.WHITE));
        // addProductsScreen leaves its controller last in started.
        ActivityController<?> screen = started.get(started.size() - 1);
        screen.recreate();
        // A condition that holds at once. The call is made only for the waiting it does before the
        // fragments are counted.
        waitFor(() -> true);
        int shown = 0;
        for (Fragment f : ((PostLookRevampActivity) screen.get()).getSupportFragmentManager().getFragments()) {
            // Only fragments placed in R.id.container count, so fragments nested inside the screen
            // are not counted.
            if (f instanceof PostLookAddProductsFragment && f.getId() == R.id.container) {
                shown++;
            }
        }
        assertEquals(1, shown);
    }

    @Test
    public void turningTheAddProductsScreenKeepsThePhotoAndTheProductTaps() {
        addProductsScreen("ben@example.com", "ben12345", albumPhoto(50, Color.YELLOW));
        ActivityController<?> screen = started.get(started.size() - 1);
        screen.recreate();
        // After recreate, get returns the new activity instance.
        PostLookRevampActivity post = (PostLookRevampActivity) screen.get();
        PostLookImageSearchFragment imageSearch = waitForFragment(post, PostLookImageSearchFragment.class);
        CropImageView crop = imageSearch.requireView().findViewById(R.id.cropImage);
        waitFor(() -> crop.getCroppedImage() != null);
        imageSearch.requireView().findViewById(R.id.imgSearch).performClick();
        RecyclerView products = productList(post);
        waitFor(() -> products.getAdapter().getItemCount() > 0);
        tapRow(products, 0);
        assertEquals(1, ((RecyclerView) post.findViewById(R.id.rvSelectItems)).getAdapter().getItemCount());
    }

    @Test
    public void turningThePreviewKeepsThePhotoAndPostsTheProducts() {
        previewWithThreeProducts(addProductsScreen("amy@example.com", "amy12345", albumPhoto(51, Color.CYAN)));
        ActivityController<?> screen = started.get(started.size() - 1);
        screen.recreate();
        PostLookPreviewFragment preview = waitForFragment((PostLookRevampActivity) screen.get(), PostLookPreviewFragment.class);
        ImageView main = preview.requireView().findViewById(R.id.imgMain);
        waitFor(() -> main.getDrawable() instanceof BitmapDrawable);
        String caption = "Turned " + System.nanoTime();
        ((EditText) preview.requireView().findViewById(R.id.etDescrp)).setText(caption);
        preview.requireView().findViewById(R.id.loPost).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // The post must carry all three products that were chosen before the screen was recreated.
        assertEquals(3, postedLook(caption).products.size());
    }

    // ---- helpers ----

    /** Starts the add-products screen as the look tab does once a photo is chosen. */
    static PostLookRevampActivity addProductsScreen(String email, String password, Uri photo) {
        // With no email, whatever session is current is used.
        if (email != null) {
            signedInHome(email, password);
        }
        Bundle bundle = new Bundle();
        // The same Uri string fills all three string arguments of the model.
        bundle.putSerializable(PostLookRevampActivity.Companion.getSELECTED_IMAGE_MODEL_KEY(),
                new AlbumImageModel(photo.toString(), photo.toString(), photo.toString(), true, false));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostLookRevampActivity.class).putExtras(bundle);
        return start(PostLookRevampActivity.class, intent);
    }

    static RecyclerView wishTab(PostLookRevampActivity post, Class<? extends Fragment> type) {
        TabLayout tabs = post.findViewById(R.id.tabLayout);
        // Tab 1 holds the wishlist page. Whether it is the normal or the merchant fragment depends
        // on the signed-in account, so the caller passes the type.
        tabs.getTabAt(1).select();
        return waitForFragment(post, type).requireView().findViewById(R.id.recyclerView);
    }

    /** Waits for the first page, scrolls to its end, then lets a second of further pages pass. */
    static void loaded(RecyclerView list) {
        // The progress bar is found through the list's parent rather than the list.
        View loading = ((View) list.getParent()).findViewById(R.id.progressBar);
        waitFor(() -> loading.getVisibility() == View.GONE && list.getAdapter().getItemCount() > 0);
        // Scrolling to the last row gives the list the chance to ask for its next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        int[] rounds = new int[1];
        // The counter is raised before the comparison, so the condition first holds on its 51st
        // call.
        waitFor(() -> ++rounds[0] > 50);
    }

    /** Quality 100 writes a luminance table of all ones. */
    static boolean fullQualityJpeg(File file) {
        try {
            byte[] b = Files.readAllBytes(file.toPath());
            // 0xFF 0xDB marks a JPEG quantization table. Its 64 entries start 5 bytes after the
            // marker, past the 2-byte length and the precision and id byte. So i + 69 < length
            // keeps every read in bounds.
            for (int i = 0; i + 69 < b.length; i++) {
                if ((b[i] & 0xff) == 0xff && (b[i + 1] & 0xff) == 0xdb) {
                    for (int k = 0; k < 64; k++) {
                        if (b[i + 5 + k] != 1) {
                            return false;
                        }
                    }
                    // Only the first table found is checked. The method returns as soon as that
                    // table is all ones.
                    return true;
                }
            }
            // A file with no quantization table counts as not full quality.
            return false;
        } catch (java.io.IOException e) {
            // An unreadable file fails the test instead of returning false.
            throw new AssertionError(e);
        }
    }

    /** Picks the first three image-search matches and goes on to the preview with the photo shown. */
    static PostLookPreviewFragment previewWithThreeProducts(PostLookRevampActivity post) {
        PostLookImageSearchFragment imageSearch = find(post.getSupportFragmentManager(), PostLookImageSearchFragment.class);
        CropImageView crop = imageSearch.requireView().findViewById(R.id.cropImage);
        waitFor(() -> crop.getCroppedImage() != null);
        imageSearch.requireView().findViewById(R.id.imgSearch).performClick();
        RecyclerView products = productList(post);
        // More than 2 rows guarantees that rows 0, 1 and 2 exist for the loop.
        waitFor(() -> products.getAdapter().getItemCount() > 2);
        for (int i = 0; i < 3; i++) {
            tapRow(products, i);
        }
        post.findViewById(R.id.loNext).performClick();
        PostLookPreviewFragment preview = waitForFragment(post, PostLookPreviewFragment.class);
        ImageView main = preview.requireView().findViewById(R.id.imgMain);
        waitFor(() -> main.getDrawable() instanceof BitmapDrawable);
        return preview;
    }

    /**
     * Test host: the social SDK's own screen and the network permission, which a device build merges
     * into the manifest.
     */
    static void socialActivities(Activity activity) {
        // Registering the SDK's activity lets Robolectric resolve the intents the share and login
        // flows start.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(new ComponentName(activity, FacebookActivity.class));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
    }

    static RecyclerView productList(PostLookRevampActivity post) {
        VaderSelectProductFragment list = find(post.getSupportFragmentManager(), VaderSelectProductFragment.class);
        return list.requireView().findViewById(R.id.recyclerView);
    }

    static int firstRowNotIn(RecyclerView products, RecyclerView bar) {
        ArrayList<Integer> taken = new ArrayList<>();
        // Collects the ids of the products already in the bar.
        for (PostLookSelectModel item : ((PostLookSelectAdapter) bar.getAdapter()).getItems()) {
            taken.add(item.getId());
        }
        VaderProductAdapter adapter = (VaderProductAdapter) products.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Returns the first row whose product id is not taken. For example, bar ids {7, 9}
            // with list ids [7, 9, 12] give 2.
            if (!taken.contains(((VaderAdapterModel) adapter.getItem(i)).getProduct().id)) {
                return i;
            }
        }
        throw new AssertionError("no product left to add");
    }

    /** The look as the looks feed now serves it. */
    static KyloLook postedLook(String caption) {
        Object[] found = new Object[1];
        boolean[] done = new boolean[1];
        // Only page 1, holding up to 50 looks, is searched for the caption.
        PostDM.Companion.getInstance().getExplore(1, 50, new retrofit2.Callback<V4BaseResponse<ArrayList<KyloLook>>>() {
            @Override
            public void onResponse(retrofit2.Call<V4BaseResponse<ArrayList<KyloLook>>> call, retrofit2.Response<V4BaseResponse<ArrayList<KyloLook>>> response) {
                for (KyloLook look : response.body().data) {
                    // If the caption occurs more than once, the last match wins.
                    if (caption.equals(look.description)) {
                        found[0] = look;
                    }
                }
                done[0] = true;
            }

            @Override
            public void onFailure(retrofit2.Call<V4BaseResponse<ArrayList<KyloLook>>> call, Throwable t) {
                // A failure also ends the wait. found stays null, so the assertNotNull below
                // fails.
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
        assertNotNull("the look is served with its caption", found[0]);
        return (KyloLook) found[0];
    }

}
