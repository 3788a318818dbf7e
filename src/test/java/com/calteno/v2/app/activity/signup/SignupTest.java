/*
 * Runs the sign-up form as a guest. @Before makes every test start as a guest, and openMeTab
 * builds home and its Me tab, which sets the home field that started intents are read from. The
 * form is then opened either from the tab's start button or directly. fill walks both steps, email
 * and password and then username and name, with the same next-or-done button after each. The tests
 * cover three cases: a completed sign-up turns the tab into the member profile, a bad email stays
 * on step one, and a taken email shows the server's message box.
 */
package com.calteno.v2.app.activity.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calteno.app.Launch;
import com.calteno.app.MainLooper;
import com.calteno.app.R;
import com.calteno.app.utils.AppManager;
import com.calteno.v2.app.activity.HomeActivity;
import com.calteno.v2.app.fragments.HomeMeFragment;
import com.calteno.v3.app.ui.me.HomeNormalMemberProfileFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignupTest {
    private HomeActivity home;

    @Before
    public void asGuest() {
        Launch.asGuest();
    }

    @Test
    public void guestSignsUpFromTheMeTabAndSeesTheProfile() {
        HomeMeFragment me = openMeTab();
        // The intro start button lives in the fragment hosted in the Me tab's container.
        me.getChildFragmentManager().findFragmentById(R.id.fragmentContainer).getView()
                .findViewById(R.id.intro_start_btn).performClick();
        // The tab starts the form for a result, so the intent comes from
        // getNextStartedActivityForResult rather than getNextStartedActivity.
        CaltenoSignupActivity form = Robolectric.buildActivity(CaltenoSignupActivity.class,
                shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        // nanoTime makes the email and username unique per run, so the server never finds them
        // taken.
        String name = "signup" + System.nanoTime();
        fill(form, name + "@example.com", name);

        // The form finishing with RESULT_OK marks success. The Me tab then swaps its child
        // fragment for the member profile, which is polled rather than checked at once.
        MainLooper.waitFor(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        MainLooper.waitFor(() -> me.getChildFragmentManager().findFragmentById(R.id.fragmentContainer)
                instanceof HomeNormalMemberProfileFragment);
        // Both the username and the cleared guest flag must reach the shared user data.
        assertEquals(name, AppManager.sUserData.username);
        assertFalse(AppManager.sUserData.isGuest);
    }

    @Test
    public void invalidEmailKeepsTheFirstStep() {
        CaltenoSignupActivity form = openForm();
        type(form, R.id.signup_email, "not-an-email");
        type(form, R.id.signup_password, "secret1");
        // One click with a malformed email shows the email error and leaves the username step
        // hidden.
        form.findViewById(R.id.signup_next_or_done).performClick();

        TextView error = form.findViewById(R.id.signup_email_error_msg);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(form.getString(R.string.WARNING__SORRY_THIS_EMAIL_IS_INVALID), error.getText().toString());
        assertEquals(View.GONE, form.findViewById(R.id.signup_username_container).getVisibility());
    }

    @Test
    public void registeredEmailShowsTheServerError() {
        CaltenoSignupActivity form = openForm();
        // The email is already registered but the username is fresh, so only the email can cause
        // the refusal.
        fill(form, "amy@example.com", "amy" + System.nanoTime());

        Fragment[] box = new Fragment[1];
        // The box is looked up by its tag and also awaited until its view exists, since its text
        // is read from that view.
        MainLooper.waitFor(() -> (box[0] = form.getSupportFragmentManager().findFragmentByTag("MsgBoxDialog")) != null
                && box[0].getView() != null);
        assertEquals("This e-mail is already registered",
                ((TextView) box[0].getView().findViewById(R.id.view_notification_text)).getText().toString());
        assertFalse(form.isFinishing());
    }

    /**
     * The username and name are typed only after the first click, in the order the form shows its
     * steps; the second click submits.
     */
    private static void fill(CaltenoSignupActivity form, String email, String username) {
        type(form, R.id.signup_email, email);
        type(form, R.id.signup_password, "secret1");
        form.findViewById(R.id.signup_next_or_done).performClick();
        type(form, R.id.signup_username, username);
        type(form, R.id.signup_name, "New Member");
        form.findViewById(R.id.signup_next_or_done).performClick();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private CaltenoSignupActivity openForm() {
        openMeTab();
        return Robolectric.buildActivity(CaltenoSignupActivity.class, new Intent(home, CaltenoSignupActivity.class)).setup().get();
    }

    private HomeMeFragment openMeTab() {
        home = Launch.home();
        return Launch.meTab(home);
    }
}
