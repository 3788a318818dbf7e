/*
 * Robolectric tests for logging in and what follows from it, each starting as a guest through the
 * @Before hook. They cover the Me tab's sign-up-or-login gate, the login form, the forgot-password
 * dialog and the hand-off to sign-up. The results are checked in AppManager.sUserData and in the
 * push-token record the back end keeps. openMeTab stores the launched HomeActivity in home, and
 * tests read from it the intent the gate started. logIn builds LoginV3Activity from that intent or
 * from a blank one. popupText waits for a result popup fragment and reads its message.
 */
package com.calteno.v3.app.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calteno.app.Launch;
import com.calteno.app.MainLooper;
import com.calteno.app.R;
import com.calteno.app.api.CaltenoApi;
import com.calteno.app.utils.AppManager;
import com.calteno.app.utils.common.AppStorage;
import com.calteno.v2.app.activity.HomeActivity;
import com.calteno.v2.app.activity.signup.CaltenoSignupActivity;
import com.calteno.v2.app.fragments.HomeMeFragment;
import com.calteno.v2.app.fragments.others.HomeSignupOrLoginFragments;
import com.calteno.v3.app.ui.me.HomeNormalMemberProfileFragment;
import com.calteno.v3.app.ui.productdetail.dialog.AddSuccessDialog;
import com.calteno.v3.app.ui.productdetail.dialog.BaseAddToBagPopupResultDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Set only by openMeTab, so a test must call that before reading shadowOf(home).
     */
    private HomeActivity home;

    @Before
    public void asGuest() {
        Launch.asGuest();
    }

    @Test
    public void guestLogsInFromTheMeTabAndSeesTheProfile() {
        HomeMeFragment me = openMeTab();
        Fragment gate = me.getChildFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(String.valueOf(gate), gate instanceof HomeSignupOrLoginFragments);
        assertEquals("Log in", ((TextView) gate.getView().findViewById(R.id.intro_have_account_login)).getText().toString());

        gate.getView().findViewById(R.id.intro_have_account_login).performClick();
        // The intent the gate started for a result is reused, so the login screen is built as the
        // Me tab launched it; its RESULT_OK is what the tab reacts to by switching to the profile.
        LoginV3Activity login = logIn(shadowOf(home).getNextStartedActivityForResult().intent, "amy@example.com", "amy12345");
        MainLooper.waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());

        MainLooper.waitFor(() -> me.getChildFragmentManager().findFragmentById(R.id.fragmentContainer)
                instanceof HomeNormalMemberProfileFragment);
        assertEquals("amy@example.com", AppManager.sUserData.email);
    }

    @Test
    public void theDeviceRegistersForPushAsAGuestThenForTheMemberWhoLogsIn() {
        HomeMeFragment me = openMeTab();
        // The push token reaches the FCM_ID preference asynchronously, so it is awaited before the
        // back end is asked about it.
        MainLooper.waitFor(() -> AppStorage.getStringPref("FCM_ID", null) != null);
        String token = AppStorage.getStringPref("FCM_ID", null);
        // As a guest the device record carries member 0; after login the test polls until it
        // carries the member's id followed by a comma, which keeps an id of 1 from matching a
        // record for 12.
        MainLooper.waitFor(() -> device(token).contains("\"member\":0"));

        me.getChildFragmentManager().findFragmentById(R.id.fragmentContainer).getView().findViewById(R.id.intro_have_account_login).performClick();
        logIn(shadowOf(home).getNextStartedActivityForResult().intent, "amy@example.com", "amy12345");
        MainLooper.waitFor(() -> device(token).contains("\"member\":" + AppManager.getMemberMid() + ","));
    }

    @Test
    public void googleButtonOpensItsSignIn() {
        HomeMeFragment me = openMeTab();
        ViewGroup google = me.getChildFragmentManager().findFragmentById(R.id.fragmentContainer).getView()
                .findViewById(R.id.google_login_button);
        // The Google button is a container; the click goes to its first child, which is what
        // starts the sign-in intent.
        google.getChildAt(0).performClick();
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", shadowOf(home).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void wrongPasswordShowsTheServerError() {
        // A blank intent is enough, since logIn sets the component on it; the failed attempt must
        // leave the session a guest, as the last assertion checks.
        LoginV3Activity login = logIn(new Intent(), "amy@example.com", "not-her-password");
        Fragment form = login.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals("Wrong e-mail or password", popupText(form, BaseAddToBagPopupResultDialog.class));
        assertTrue(AppManager.sUserData.isGuest);
    }

    @Test
    public void forgotPasswordSendsTheResetMail() {
        LoginV3Activity login = logIn(new Intent(), null, null);
        login.findViewById(R.id.login_forgetpassword).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // With the e-mail field still empty the positive button must start disabled.
        assertTrue(!dialog.getActionButton(DialogAction.POSITIVE).isEnabled());
        ((EditText) dialog.getCustomView().findViewById(R.id.dialog_edittxt)).setText("ben@example.com");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();

        Fragment form = login.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(login.getString(R.string.WARNING__PLEASE_CHECK_YOUR_EMAIL), popupText(form, AddSuccessDialog.class));
    }

    @Test
    public void signingUpFromTheLoginScreenClosesIt() {
        LoginV3Activity login = logIn(new Intent(), null, null);
        login.findViewById(R.id.signup_btn).performClick();
        Intent signup = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(CaltenoSignupActivity.class.getName(), signup.getComponent().getClassName());

        // Set before the sign-up activity is built directly, outside the normal launch path.
        com.calteno.v2.app.activity.BaseActivity.isStartFromSplashingScreen = true;
        CaltenoSignupActivity form = Robolectric.buildActivity(CaltenoSignupActivity.class, signup).setup().get();
        // nanoTime makes the e-mail and username new on every run, so a repeated run never reuses
        // an address it already registered.
        String name = "login" + System.nanoTime();
        type(form, R.id.signup_email, name + "@example.com");
        type(form, R.id.signup_password, "secret1");
        // The first tap on next-or-done moves from the credential fields to the profile fields;
        // the second tap submits.
        form.findViewById(R.id.signup_next_or_done).performClick();
        type(form, R.id.signup_username, name);
        type(form, R.id.signup_name, "New Member");
        form.findViewById(R.id.signup_next_or_done).performClick();

        MainLooper.waitFor(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // A finished sign-up must also close the login screen that started it.
        assertTrue(login.isFinishing());
        assertEquals(name, AppManager.sUserData.username);
    }

    /** What the back end keeps of a device's push token. */
    private static String device(String token) {
        try {
            // POSTs the form body uuid=<token> to common/getDevice on the configured host and
            // returns the raw response; the polls then look for the member field in that text.
            HttpURLConnection request = (HttpURLConnection) new URL(CaltenoApi.getHost() + "common/getDevice").openConnection();
            request.setDoOutput(true);
            request.getOutputStream().write(("uuid=" + URLEncoder.encode(token, "UTF-8")).getBytes(StandardCharsets.UTF_8));
            return new String(request.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Rethrown unchecked so device can be called from inside waitFor lambdas, which cannot
            // throw checked exceptions.
            throw new UncheckedIOException(e);
        }
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String popupText(Fragment host, Class<? extends Fragment> popupClass) {
        // A one-element array lets the lambda keep the fragment it found, since a local captured
        // by a lambda must be effectively final.
        Fragment[] popup = new Fragment[1];
        // The popup is looked up by the tag popupClass.toString(), i.e. "class " plus the name;
        // its view is also required because the message is read from it.
        MainLooper.waitFor(() -> (popup[0] = host.getChildFragmentManager().findFragmentByTag(popupClass.toString())) != null
                && popup[0].getView() != null);
        return ((TextView) popup[0].getView().findViewById(R.id.tvMessage)).getText().toString();
    }

    /** Opens the login screen and, with an e-mail given, logs in. */
    private LoginV3Activity logIn(Intent intent, String email, String password) {
        intent.setClass(RuntimeEnvironment.getApplication(), LoginV3Activity.class);
        LoginV3Activity login = Robolectric.buildActivity(LoginV3Activity.class, intent).setup().get();
        // With a null e-mail only the screen is opened, which is what the forgot-password and
        // sign-up tests need.
        if (email != null) {
            type(login, R.id.normal_login_email, email);
            type(login, R.id.normal_login_pwd, password);
            login.findViewById(R.id.intro_login_btn).performClick();
        }
        return login;
    }

    private HomeMeFragment openMeTab() {
        // Replaces home on each call, so a test's later shadowOf(home) reads refer to this launch.
        home = Launch.home();
        return Launch.meTab(home);
    }
}
