/*
 * Shared steps for the post-a-look tests. Activities started through start() are kept in started,
 * so closeScreens() can destroy them in reverse order at the end of a test. waitFor here also
 * moves the main looper's clock on, so delayed posts and frames run. signedInHome logs in, then
 * starts the launcher and home; openPicker opens the photo picker from the look tab. grant and
 * nextStartedForResult deal with permission requests. albumPhoto and DeviceImages put a photo in
 * the device's image store, and signInPhotoSharing completes the photo-sharing login through its
 * web page.
 */
package com.calteno.app.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calteno.app.MainLooper;
import com.calteno.app.R;
import com.calteno.app.datamanager.MemberNewDM;
import com.calteno.app.fragments.dialog.PostLookSelectPhotoDialogFragment;
import com.calteno.app.utils.AppManager;
import com.calteno.app.utils.AppPref;
import com.calteno.model.V4BaseResponse;
import com.calteno.model.kylo.KyloFullMember;
import com.calteno.v2.app.activity.HomeActivity;
import com.calteno.v2.app.activity.SplashingActivity;
import com.calteno.v4.app.ui.home.HomeLookFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import calteno.instagram.InstagramSession;

/** Shared steps of the post-a-look tests: signing in, starting screens, the device's photos and permissions. */
public final class PostHost {
    private PostHost() {
    }

    /**
     * Static, so it outlives a single test; closeScreens empties it.
     */
    public static final List<ActivityController<?>> started = new ArrayList<>();

    /** Test host: the image loader is a process-wide singleton holding the first test's app. */
    public static void freshImageLoader() {
        // tearDown drops the singleton, so the next image load builds one for the current test's
        // app.
        Glide.tearDown();
    }

    /** Destroys the screens a test started, so none of them hears the next test's events. */
    public static void closeScreens() {
        // Pending work runs first, so nothing is left queued for screens about to be destroyed.
        waitFor(() -> true);
        // Reverse order destroys the screen started last first, for example home before the
        // launcher; screens the app already finished are skipped.
        for (int i = started.size() - 1; i >= 0; i--) {
            if (!started.get(i).get().isDestroyed()) {
                started.get(i).pause().stop().destroy();
            }
        }
        started.clear();
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible before
        // it is recorded.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Runs the main looper, letting its clock move on so frames and delayed posts run too. */
    public static void waitFor(BooleanSupplier condition) {
        MainLooper.waitFor(() -> {
            // Each poll moves the main looper's clock 20 ms and runs what falls due, on top of
            // MainLooper's idle and 20 ms sleep.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    public static void tapRow(RecyclerView list, int position) {
        // Scrolled first because findViewHolderForAdapterPosition stays null until that position
        // has been laid out.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        // Clicks the row's item view itself, not a child of it.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        waitFor(() -> true);
    }

    public static <T extends Fragment> T waitForFragment(FragmentActivity activity, Class<T> type) {
        Object[] found = new Object[1];
        waitFor(() -> (found[0] = find(activity.getSupportFragmentManager(), type)) != null
                && ((Fragment) found[0]).getView() != null);
        return type.cast(found[0]);
    }

    public static HomeActivity signedInHome(String email, String password) {
        boolean[] done = new boolean[1];
        // Both outcomes end the wait, so a failed login is caught by the assertion below instead
        // of a timeout.
        MemberNewDM.Companion.getInstance().loginWithEmail(email, password, new Callback<V4BaseResponse<KyloFullMember>>() {
            @Override
            public void onResponse(Call<V4BaseResponse<KyloFullMember>> call, Response<V4BaseResponse<KyloFullMember>> response) {
                done[0] = true;
            }

            @Override
            public void onFailure(Call<V4BaseResponse<KyloFullMember>> call, Throwable t) {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
        // Checks both the stored token and that the in-memory member is no longer a guest.
        assertTrue(AppPref.getToken() != null && !AppManager.sUserData.isGuest);
        // Launched with no intent, as the device's launcher would.
        SplashingActivity splash = start(SplashingActivity.class, null);
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return start(HomeActivity.class, next[0]);
    }

    /** Opens the photo picker with the look tab's camera button, as a signed-in member. */
    public static PostLookSelectPhotoDialogFragment openPicker(HomeActivity home) {
        home.goTab(HomeActivity.TAB.V4_LOOK);
        HomeLookFragment[] tab = new HomeLookFragment[1];
        waitFor(() -> (tab[0] = find(home.getSupportFragmentManager(), HomeLookFragment.class)) != null
                && tab[0].getView() != null);
        HomeLookFragment looks = tab[0];
        // Requires the toolbar's left container to hold the camera button as its first child.
        ViewGroup left = looks.getView().findViewById(R.id.toolbarCustomMenuContainerLeft);
        left.getChildAt(0).performClick();
        // The picker is added with its class name as tag, which is how it is found here.
        waitFor(() -> home.getSupportFragmentManager()
                .findFragmentByTag(PostLookSelectPhotoDialogFragment.class.getName()) != null);
        PostLookSelectPhotoDialogFragment picker = (PostLookSelectPhotoDialogFragment) home.getSupportFragmentManager()
                .findFragmentByTag(PostLookSelectPhotoDialogFragment.class.getName());
        // The fragment is found before its view exists, so the wait is repeated for the view.
        waitFor(() -> picker.getView() != null);
        return picker;
    }

    /** The next activity started for a result, past the permission requests. */
    public static ShadowActivity.IntentForResult nextStartedForResult(Activity activity) {
        ShadowActivity.IntentForResult next;
        do {
            next = shadowOf(activity).getNextStartedActivityForResult();
        } while (next != null && (next.requestCode < 0 || PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction())));
        return next;
    }

    /**
     * Returns the first match, depth first and parent before children, unlike SearchScreens.find,
     * which returns the last; fragments that are not added are not searched inside.
     */
    public static <T> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Answers the permission dialog the screen showed last with "allow". */
    public static void grant(Activity activity) {
        Intent ask = null;
        // Drains every started intent and keeps the last permission request, so other started
        // intents are lost; the screen must have asked for a permission.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                ask = next;
            }
        }
        String[] permissions = ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        // new int[n] is all zeros, which is PERMISSION_GRANTED, so every permission asked for
        // reads as allowed.
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[permissions.length]));
        waitFor(() -> true);
    }

    /**
     * Signs in to the photo-sharing service through the sign-in page the app shows: the test plays
     * the browser, following the page to its redirect and handing that to the page's client.
     */
    public static void signInPhotoSharing() throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView page = first(dialog.getWindow().getDecorView(), WebView.class);
        // Opens the address the page loaded last, over the real network.
        HttpURLConnection browser = (HttpURLConnection) new URL(shadowOf(page).getLastLoadedUrl()).openConnection();
        // Redirects are not followed, so the Location header can be read; getHeaderField sends the
        // request.
        browser.setInstanceFollowRedirects(false);
        String redirect = browser.getHeaderField("Location");
        browser.disconnect();
        // The page's client must take over the redirect, as it would in a browser.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, redirect));
        // Waits until the app has stored a session from the redirect.
        waitFor(() -> new InstagramSession(RuntimeEnvironment.getApplication()).isActive());
    }

    /**
     * Depth first, root included; null when no view of the type exists.
     */
    public static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** One photo in the device's image store, as the album reads it. */
    public static Uri albumPhoto(long id, int color) {
        // The photo's content URI is the image store's base URI with the id appended, so id 7 ends
        // in "/7".
        Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        // The columns the album reads from each row.
        MatrixCursor rows = new MatrixCursor(new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.TITLE});
        // The bucket is "Camera" and the title is "look" plus the id, for example "look7".
        rows.addRow(new Object[] {id, "Camera", "1700000000000", "look" + id});
        // Each call builds a new provider holding this one row and registers it under the image
        // store's authority, replacing the one before, so the store lists only the latest photo.
        Robolectric.buildContentProvider(DeviceImages.class).create(MediaStore.AUTHORITY).get().rows = rows;
        // Each time the URI is opened, the supplier returns a fresh stream of the PNG's bytes.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri,
                () -> new ByteArrayInputStream(png(color)));
        return uri;
    }

    /** Test host: the device's image store, which Robolectric leaves out. */
    public static class DeviceImages extends ContentProvider {
        /**
         * Set by albumPhoto; query returns this same cursor whatever it is asked, and null before
         * any photo is added.
         */
        MatrixCursor rows;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is reported as a PNG image.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Inserts, deletes and updates change nothing and report no rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    public static byte[] png(int color) {
        // A 200x200 image in one solid colour, encoded as PNG.
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
