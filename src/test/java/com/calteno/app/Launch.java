/*
 * Puts the app into a known start state and drives its screens the way a user would. asGuest
 * resets the debouncer and both user-data holders (AppManager and DataRepository). signedIn builds
 * on it: it logs in, waits for a stored token, then wipes the in-memory member again so that only
 * the token remains. home() starts the launcher, then the activity it asked for. The tab, tap and
 * pull helpers let MainLooper.waitFor drain the main looper after each action. A test picks a
 * start state first, then calls home(), then the screen helpers.
 */
package com.calteno.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.calteno.app.datamanager.MemberNewDM;
import com.calteno.app.models.APIModel;
import com.calteno.app.utils.AppManager;
import com.calteno.app.utils.AppPref;
import com.calteno.v2.app.activity.HomeActivity;
import com.calteno.v2.app.activity.SplashingActivity;
import com.calteno.v2.app.fragments.HomeMeFragment;
import com.calteno.v3.app.repository.DataRepository;

import org.robolectric.Robolectric;

/** Starts the app the way a device does: as a guest or with a member's stored token, then home and its Me tab. */
public final class Launch {
    private Launch() {
    }

    /**
     * A fresh start as a guest. Test-host gap: the click debouncer's re-enable runs on a looper
     * that Robolectric empties between tests.
     */
    public static void asGuest() {
        try {
            // The field is static, so null is passed as the instance; forcing it true lets this
            // test's first click through even when an earlier test's click left it false.
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            // A missing or renamed field fails the test at once instead of letting clicks be
            // silently ignored.
            throw new AssertionError(e);
        }
        // Both holders are reset, because screens read the member from one or the other.
        AppManager.setUserData(new APIModel.MemberResult());
        DataRepository.sUserData = new com.calteno.v3.app.model.MemberResult();
    }

    /** A member who logged in before the app restarted: only the stored token is left. */
    public static void signedIn(String email, String password) {
        asGuest();
        // The token is emptied first so the wait below cannot pass on one left from an earlier
        // start; it passes only once login has stored a token longer than ten characters.
        AppPref.setToken("");
        // No callback is passed; success is seen only through the stored token, and a failed login
        // ends in MainLooper's 20-second timeout.
        MemberNewDM.Companion.getInstance().loginWithEmail(email, password, null);
        MainLooper.waitFor(() -> AppPref.getToken().length() > 10);
        // The member loaded by the login is dropped so the app must rebuild it from the stored
        // token, as after a restart.
        AppManager.setUserData(new APIModel.MemberResult());
        DataRepository.sUserData = new com.calteno.v3.app.model.MemberResult();
    }

    /** The launcher, then the home screen it opens. */
    public static HomeActivity home() {
        SplashingActivity splash = Robolectric.buildActivity(SplashingActivity.class).setup().get();
        // A one-element array because the lambda can only capture effectively final locals; the
        // wait stores the intent it found there.
        Intent[] next = new Intent[1];
        MainLooper.waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        // Built from the splash's own intent, so the home screen receives the same extras the
        // launcher sent.
        return Robolectric.buildActivity(HomeActivity.class, next[0]).setup().get();
    }

    public static HomeMeFragment meTab(HomeActivity home) {
        home.mFragmentTabHost.setCurrentTab(HomeActivity.TAB.V4_ME.getTabPosition());
        // A condition that is already true makes waitFor one idle pass, enough to commit the tab's
        // fragment transaction.
        MainLooper.waitFor(() -> true);
        Fragment tab = home.getSupportFragmentManager().findFragmentByTag(home.mFragmentTabHost.getCurrentTabTag());
        // Requires the tab's fragment to exist and its first child fragment to be a
        // HomeMeFragment; otherwise this throws.
        return (HomeMeFragment) tab.getChildFragmentManager().getFragments().get(0);
    }

    /** A tap, then the main looper runs as between two taps on a device. */
    public static void tap(android.view.View view) {
        view.performClick();
        MainLooper.waitFor(() -> true);
    }

    /** Pulls a list down to refresh it, as the user's drag does. */
    public static void pull(androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipe) {
        try {
            // The refresh listener is private, so it is read by reflection.
            java.lang.reflect.Field listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            // setRefreshing(true) only shows the spinner and does not notify the listener, so
            // onRefresh is called directly afterwards, as a drag would.
            swipe.setRefreshing(true);
            ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The Me tab's content once it is shown. */
    public static Fragment meContent(HomeMeFragment me) {
        Fragment[] child = new Fragment[1];
        // Both parts are needed: the fragment can be found before onCreateView has run, when
        // getView() is still null.
        MainLooper.waitFor(() -> (child[0] = me.getChildFragmentManager().findFragmentById(R.id.fragmentContainer)) != null
                && child[0].getView() != null);
        return child[0];
    }

    /** The texts a view shows, each followed by "|", in layout order. */
    public static String texts(android.view.View v) {
        // A TextView, including a Button or EditText, ends the walk; other non-group views add
        // nothing, and invisible views are not skipped. For example, a layout holding "Me" and
        // "Orders" gives "Me|Orders|".
        if (v instanceof android.widget.TextView) return ((android.widget.TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) b.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        return b.toString();
    }
}
