/*
 * Drives the edit-profile form from end to end against the member API. openFromSettings registers
 * a new member, signs in and walks from home to the me tab, settings and the first settings row,
 * then builds EditProfileActivity from the start it records. The tests change the form and submit
 * it, then read the member back through selfOnServer. Robolectric only records activity starts, so
 * the picture test plays the album picker and crop screen by hand: it feeds each screen's result
 * back to the form and waits for the form to react before it submits.
 */
package com.calteno.v2.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;

import com.calteno.app.Launch;
import com.calteno.app.MainLooper;
import com.calteno.app.R;
import com.calteno.app.activities.PostHost;
import com.calteno.app.datamanager.MemberNewDM;
import com.calteno.app.ui.SquareToolbarMenuButton;
import com.calteno.app.utils.AppManager;
import com.calteno.app.utils.AppPref;
import com.calteno.cropimage.CaltenoCropImageActivity;
import com.calteno.model.kylo.KyloFullMember;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {
    /**
     * The nanosecond suffix gives every test instance its own username and email, so registration
     * never meets a member made by an earlier run.
     */
    private final String username = "eve" + System.nanoTime();
    /**
     * Set by openFromSettings. It is kept so the final check can read the profile header that sits
     * behind the form.
     */
    private Fragment profile;

    @Test
    public void editedNameAndCroppedPictureAreSavedAndShown() throws Exception {
        EditProfileActivity screen = openFromSettings();
        // The fields open filled with what openFromSettings registered, including the "female"
        // gender shown as "Female".
        assertEquals("Eve", text(screen, R.id.signup_name));
        assertEquals(username + "@example.com", text(screen, R.id.signup_email));
        assertEquals("@" + username, text(screen, R.id.signup_username));
        assertEquals("Female", text(screen, R.id.signup_gender));
        assertEquals("Public", text(screen, R.id.signup_privacy));

        // A new picture from the album, squared on the crop screen the form opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // The picture button opens a MaterialDialog of sources. Position 1 is the one that sends
        // an ACTION_PICK request, as the next assertion checks.
        Launch.tap(screen.findViewById(R.id.signup_image_select));
        RecyclerView sources = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        Launch.tap(sources.findViewHolderForAdapterPosition(1).itemView);
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // No picker runs under Robolectric, so the form receives an OK result holding a file URI
        // to the generated photo.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(screen))));
        ShadowActivity.IntentForResult[] crop = new ShadowActivity.IntentForResult[1];
        // The form opens the crop screen only after it has handled the picked photo, so this polls
        // for that request.
        MainLooper.waitFor(() -> (crop[0] = shadowOf(screen).getNextStartedActivityForResult()) != null);
        CaltenoCropImageActivity cropper = Robolectric.buildActivity(CaltenoCropImageActivity.class, crop[0].intent).setup().get();
        // Test host: a file stream opened through the resolver fails to close on this JVM; the crop is written as on a device.
        Uri out = crop[0].intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        shadowOf(cropper.getContentResolver()).registerOutputStream(out, new FileOutputStream(out.getPath()));
        // The first action item on the crop toolbar sets the result code and intent that are read
        // on the next line.
        Launch.tap(PostHost.first(cropper.findViewById(R.id.toolbar), ActionMenuItemView.class));
        // The crop result goes back under the same request intent the form used. That match is how
        // receiveResult finds the waiting request.
        shadowOf(screen).receiveResult(crop[0].intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // The flag turns true once the form has taken the cropped picture. Waiting for it puts the
        // submit after the new picture is in place.
        MainLooper.waitFor(() -> screen.isChooseFromLocalPhoto);

        ((EditText) screen.findViewById(R.id.signup_name)).setText("Eve Park");
        Launch.tap(screen.findViewById(R.id.signup_submit));
        // The form finishes only after the save completes, so the server is read after this point.
        MainLooper.waitFor(screen::isFinishing);

        KyloFullMember saved = selfOnServer();
        assertEquals("Eve Park", saved.name);
        assertEquals(username, saved.username);
        // The URL is the assertion message, so a failure prints the URL it actually got.
        assertTrue(saved.profileImageURL, saved.profileImageURL.contains("/upload/"));
        // The profile fragment built in openFromSettings now shows the new name in its title.
        assertEquals("Eve Park", ((TextView) profile.getView().findViewById(butterknife.R.id.title)).getText().toString());
    }

    @Test
    public void newPasswordIsSavedAndTheHandleKept() {
        EditProfileActivity screen = openFromSettings();
        ((EditText) screen.findViewById(R.id.signup_oldpwd)).setText("secret1");
        ((EditText) screen.findViewById(R.id.signup_newpwd)).setText("secret2");
        ((EditText) screen.findViewById(R.id.signup_newpwd2)).setText("secret3");
        Launch.tap(screen.findViewById(R.id.signup_submit));
        // A new password that differs from its confirmation puts an error on the confirmation
        // field and keeps the form open.
        assertEquals("The passwords do not match.", ((EditText) screen.findViewById(R.id.signup_newpwd2)).getError().toString());
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.signup_newpwd2)).setText("secret2");
        Launch.tap(screen.findViewById(R.id.signup_submit));
        MainLooper.waitFor(screen::isFinishing);
        // Saving a password leaves the handle as it was.
        assertEquals(username, selfOnServer().username);
        // Clearing the token makes the next login a fresh one.
        AppPref.setToken("");
        MemberNewDM.Companion.getInstance().loginWithEmail(username + "@example.com", "secret2", null);
        // A token longer than 10 characters is taken as proof that the login with the new password
        // succeeded.
        MainLooper.waitFor(() -> AppPref.getToken().length() > 10);
        assertEquals(username, AppManager.sUserData.username);
    }

    /**
     * Writes a 400×300 solid-colour PNG to the app's files directory and returns it as the album
     * photo. The image is not square, so cropping has real work to do.
     */
    private static File photo(Activity activity) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF2E7D32);
        File file = new File(activity.getFilesDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static String text(EditProfileActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The member as the server now has them. */
    private KyloFullMember selfOnServer() {
        // The one-slot array lets the callback hand the member back, because the lambda below
        // cannot read an assigned local.
        KyloFullMember[] self = new KyloFullMember[1];
        MemberNewDM.Companion.getInstance().getSelfProfile(AppPref.getToken(), new retrofit2.Callback<com.calteno.model.V4BaseResponse<KyloFullMember>>() {
            @Override
            public void onResponse(retrofit2.Call<com.calteno.model.V4BaseResponse<KyloFullMember>> call,
                                   retrofit2.Response<com.calteno.model.V4BaseResponse<KyloFullMember>> response) {
                self[0] = response.body().data;
            }

            @Override
            public void onFailure(retrofit2.Call<com.calteno.model.V4BaseResponse<KyloFullMember>> call, Throwable t) {
                // A failed request fails the test instead of leaving the wait below to spin.
                throw new AssertionError(t);
            }
        });
        // The request completes out of band, so this waits until the callback has filled the slot.
        MainLooper.waitFor(() -> self[0] != null);
        return self[0];
    }

    /** A new member signs up, comes back later, and opens the first settings row from their profile. */
    private EditProfileActivity openFromSettings() {
        // Starts from a guest session so that registration runs without a member signed in.
        Launch.asGuest();
        MemberNewDM.Companion.getInstance().register("email", "Eve", username, "secret1", username + "@example.com",
                "female", 0, null, null, null, null, null);
        // Registration is finished once AppManager.sUserData holds the new username.
        MainLooper.waitFor(() -> username.equals(AppManager.sUserData.username));
        Launch.signedIn(username + "@example.com", "secret1");
        HomeActivity home = Launch.home();
        profile = Launch.meContent(Launch.meTab(home));
        View[] button = {profile.getView().findViewById(R.id.memuSetting)};
        // The settings button is memuSetting when the layout has it. Otherwise it is the first
        // SquareToolbarMenuButton, which may appear later, so both are tried on each pass.
        MainLooper.waitFor(() -> button[0] != null || (button[0] = PostHost.first(profile.getView(), SquareToolbarMenuButton.class)) != null);
        Launch.tap(button[0]);
        Fragment[] settings = new Fragment[1];
        // The settings fragment is added to the profile's child container after the tap, so this
        // waits for the fragment and its view to both exist.
        MainLooper.waitFor(() -> (settings[0] = profile.getChildFragmentManager().findFragmentById(R.id.child_fragment_container)) != null
                && settings[0].getView() != null);
        ListView rows = settings[0].getView().findViewById(R.id.list);
        // The row is made through the adapter rather than read as a child, because the list may
        // not have laid out any rows yet.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        // Home recorded the start of the edit screen, so the screen is built from that intent.
        EditProfileActivity screen = Robolectric.buildActivity(EditProfileActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // Robolectric keeps every start in one list; only the screens this one starts are looked at.
        while (shadowOf(screen).getNextStartedActivityForResult() != null) {
        }
        return screen;
    }
}
