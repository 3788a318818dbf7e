/*
 * Checks that a guest who logs in from the sign-up-or-login gate goes back to the caller with
 * RESULT_OK. openGate builds the gate from the intent that SignupOrLoginActivity.start records on
 * a plain caller. The test then builds the login screen that the gate opens for a result, submits
 * credentials, and waits for the gate to finish.
 */
package com.calteno.v2.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.calteno.app.Launch;
import com.calteno.app.MainLooper;
import com.calteno.app.R;
import com.calteno.app.utils.AppManager;
import com.calteno.v3.app.ui.login.LoginV3Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GuestGateTest {
    private SignupOrLoginActivity gate;

    @Before
    public void openGate() {
        Launch.asGuest();
        // Set before the gate is built, so the gate's setup already sees it.
        BaseActivity.isStartFromSplashingScreen = true;
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SignupOrLoginActivity.start(caller);
        gate = Robolectric.buildActivity(SignupOrLoginActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    @Test
    public void gateClosesWithOkAfterLogIn() {
        gate.findViewById(R.id.intro_have_account_login).performClick();
        // The login screen is opened for a result, so the gate is the one that learns the login is
        // done.
        ShadowActivity.IntentForResult next = shadowOf(gate).getNextStartedActivityForResult();
        assertEquals(LoginV3Activity.class.getName(), next.intent.getComponent().getClassName());
        LoginV3Activity login = Robolectric.buildActivity(LoginV3Activity.class, next.intent).setup().get();
        ((EditText) login.findViewById(R.id.normal_login_email)).setText("ben@example.com");
        ((EditText) login.findViewById(R.id.normal_login_pwd)).setText("ben12345");
        login.findViewById(R.id.intro_login_btn).performClick();

        // The gate finishes only after the login completes, so its result code and the stored
        // member are read after the wait.
        MainLooper.waitFor(gate::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(gate).getResultCode());
        assertEquals("ben@example.com", AppManager.sUserData.email);
    }
}
