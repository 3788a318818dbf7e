/*
 * Opens the settings list from a signed-in account's profile and checks its rows: their labels,
 * the activity each tap starts, the store's order row, the photo-sharing logout row and the main
 * logout. openSettings signs in, builds home, finds the profile's settings button and waits for
 * the settings fragment in the profile's child container. It also sets the home field that tapRow
 * reads started intents from. Rows are read and tapped through adapter views built on demand, so a
 * row does not need to be on screen.
 */
package com.calteno.v2.app.fragments.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calteno.app.Launch;
import com.calteno.app.MainLooper;
import com.calteno.app.R;
import com.calteno.app.activities.PostHost;
import com.calteno.app.ui.SquareToolbarMenuButton;
import com.calteno.app.utils.AppManager;
import com.calteno.app.utils.AppPref;
import com.calteno.v2.app.activity.EditProfileActivity;
import com.calteno.v2.app.activity.HomeActivity;
import com.calteno.v2.app.activity.SplashingActivity;
import com.calteno.v2.app.activity.notification.NotificationListActivity;
import com.calteno.v2.app.activity.setting.LocationSettingActivity;
import com.calteno.v2.app.fragments.others.HomeSignupOrLoginFragments;
import com.calteno.v3.app.common.PreferenceManager;
import com.calteno.v3.app.repository.DataRepository;
import com.calteno.v3.app.ui.changelanguage.ChangeLanguageActivity;
import com.calteno.v3.app.ui.ordered.OrderActivity;
import com.calteno.v3.app.ui.webactivity.WebViewActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private HomeActivity home;

    @Test
    public void memberRowsOpenTheirScreens() {
        ListView rows = openSettings("amy@example.com", "amy12345");
        assertEquals(Arrays.asList("Edit profile", "Notifications", "My orders", "About", "Change country - Hong Kong",
                "Change language", "Log out @amychan"), texts(rows));

        assertEquals(EditProfileActivity.class.getName(), tapRow(rows, 0).getComponent().getClassName());
        assertEquals(NotificationListActivity.class.getName(), tapRow(rows, 1).getComponent().getClassName());
        assertEquals(OrderActivity.class.getName(), tapRow(rows, 2).getComponent().getClassName());
        Intent about = tapRow(rows, 3);
        assertEquals(WebViewActivity.class.getName(), about.getComponent().getClassName());
        // About opens the web screen with the page address in EXTRA_NORMAL_URL.
        assertEquals("https://www.shop.example/about", about.getStringExtra(WebViewActivity.EXTRA_NORMAL_URL));
        assertEquals(LocationSettingActivity.class.getName(), tapRow(rows, 4).getComponent().getClassName());
        assertEquals(ChangeLanguageActivity.class.getName(), tapRow(rows, 5).getComponent().getClassName());
    }

    @Test
    public void merchantSeesCustomerOrders() {
        ListView rows = openSettings("shop@north-studio.example", "north123");
        // For a store account the third row reads Customer orders instead of My orders.
        assertEquals("Customer orders", texts(rows).get(2));
    }

    @Test
    public void photoSharingLogoutRowEndsThatSession() {
        // An access token saved in the photo-sharing preferences before the settings open is what
        // this test relies on for the extra logout row at index 6.
        RuntimeEnvironment.getApplication().getSharedPreferences("Instagram_Preferences", Context.MODE_PRIVATE)
                .edit().putString("access_token", "photo-token").commit();
        ListView rows = openSettings("ben@example.com", "ben12345");
        List<String> texts = texts(rows);
        assertEquals("Log out of photo sharing", texts.get(6));
        tapRow(rows, 6);
        // After the tap the row is gone and the token is removed from that same preferences file.
        assertFalse(texts(rows).contains("Log out of photo sharing"));
        assertEquals(null, RuntimeEnvironment.getApplication().getSharedPreferences("Instagram_Preferences", Context.MODE_PRIVATE)
                .getString("access_token", null));
    }

    @Test
    public void logoutRestartsAsAGuest() {
        ListView rows = openSettings("ben@example.com", "ben12345");
        // Logout is taken as the last row, count minus one, so the index holds whether or not
        // extra rows are present.
        int logout = rows.getAdapter().getCount() - 1;
        rows.performItemClick(rows.getAdapter().getView(logout, null, rows), logout, logout);
        // Logging out finishes home and restarts at the splash screen. restart is null-guarded so
        // a missing start fails the equality check instead of throwing.
        MainLooper.waitFor(home::isFinishing);
        Intent restart = shadowOf(home).getNextStartedActivity();
        assertEquals(SplashingActivity.class.getName(), restart == null ? null : restart.getComponent().getClassName());
        // Every guest marker is checked: the saved token, the preference flag and both in-memory
        // user copies.
        assertEquals("guest", AppPref.getToken());
        assertTrue(PreferenceManager.isGuest());
        assertTrue(AppManager.sUserData.isGuest);
        assertTrue(DataRepository.sUserData.isGuest);

        // A fresh home then shows the sign-up-or-login content in the Me tab.
        home = Launch.home();
        assertTrue(Launch.meContent(Launch.meTab(home)) instanceof HomeSignupOrLoginFragments);
    }

    private static List<String> texts(ListView rows) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // getView with no convertView builds each row afresh, so labels of rows that are off
            // screen are read too.
            texts.add(((TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.txt)).getText().toString());
        }
        return texts;
    }

    /** Taps a row and returns the screen it starts, if any. */
    private Intent tapRow(ListView rows, int position) {
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
        MainLooper.waitFor(() -> true);
        return shadowOf(home).getNextStartedActivity();
    }

    /** The settings a member opens from the button on their profile. */
    private ListView openSettings(String email, String password) {
        Launch.signedIn(email, password);
        home = Launch.home();
        Fragment profile = Launch.meContent(Launch.meTab(home));
        // A store's profile has its own settings button; a member's is added to the profile's toolbar
        // (its pages carry toolbars of their own).
        View[] button = {profile.getView().findViewById(R.id.memuSetting)};
        // button is a one-element array so the lambda can fill it. The profile's own memuSetting
        // button is used when present; otherwise the wait polls for the first
        // SquareToolbarMenuButton under the profile view.
        MainLooper.waitFor(() -> button[0] != null || (button[0] = PostHost.first(profile.getView(), SquareToolbarMenuButton.class)) != null);
        Launch.tap(button[0]);
        Fragment[] settings = new Fragment[1];
        // Settings open inside the profile's child container rather than as a new activity. The
        // wait also requires the fragment's view, because the list is read from it.
        MainLooper.waitFor(() -> (settings[0] = profile.getChildFragmentManager().findFragmentById(R.id.child_fragment_container)) != null
                && settings[0].getView() != null);
        // The failure message is the found fragment's string, so a wrong fragment type is named in
        // the failure.
        assertTrue(String.valueOf(settings[0]), settings[0] instanceof HomeSettingFragment);
        return settings[0].getView().findViewById(R.id.list);
    }
}
