/*
 * Checks the popups the home screen raises: the first-purchase voucher banner and its dialog, and
 * the tips dialog for a country with a promotion. openHome launches the way the app does, through
 * the splash screen. Every controller it builds goes into opened for close to tear down. close
 * also clears the stored user location, so a country set by one test does not carry into the next.
 * Preferences last for the whole test, so a second openHome call acts as a restart.
 */
package com.calteno.v2.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.calteno.app.MainLooper;
import com.calteno.app.R;
import com.calteno.app.utils.AppPref;
import com.calteno.v3.app.ui.bannerproduct.BannerProductListActivity;
import com.calteno.v3.app.ui.marketplace.MarketplaceHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** What the home screen pops up: the first-purchase voucher banner and its code, and the country's promotion tips. */
@RunWith(RobolectricTestRunner.class)
public class HomePopupsTest {
    /**
     * Every splash and home controller built in the current test, in the order they were opened.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void close() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        AppPref.setUserLocation("");
    }

    private HomeActivity openHome() {
        ActivityController<SplashingActivity> splash = Robolectric.buildActivity(SplashingActivity.class).setup();
        opened.add(splash);
        Intent[] next = new Intent[1];
        // The splash screen starts home after a delay. The one-slot array carries the intent out
        // of the lambda.
        MainLooper.waitFor(() -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, next[0]).setup();
        opened.add(home);
        // One turn of the main looper, so popups queued during home's start-up are showing before
        // any checks.
        MainLooper.waitFor(() -> true);
        return home.get();
    }

    private static String text(DialogFragment dialog, int id) {
        return ((TextView) dialog.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void theVoucherBannerOpensTheCodeAndItsLink() {
        HomeActivity home = openHome();
        View banner = home.findViewById(R.id.bottomBannerLayout);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("HKD 50 off your first order Tap for your code",
                ((TextView) home.findViewById(R.id.bottomBannerTitleTextView)).getText().toString());

        banner.performClick();
        // The voucher dialog is added by tag after the click, so this waits until the fragment
        // manager holds it.
        MainLooper.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("AppFirstPurchaseVoucherDialog") != null);
        DialogFragment voucher = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("AppFirstPurchaseVoucherDialog");
        // Opening the voucher hides the bottom banner.
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals("A welcome gift", text(voucher, R.id.titleTextView));
        assertEquals("WELCOME50", text(voucher, R.id.codeTextView));
        voucher.getView().findViewById(R.id.copyButton).performClick();
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the code into the primary clip's first item.
        assertEquals("WELCOME50", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        MainLooper.waitFor(() -> true); // one tap per frame: the buttons drop a second tap in the same frame
        voucher.getView().findViewById(R.id.actionButton).performClick();
        // The dialog's action button opens the marketplace home.
        assertEquals(MarketplaceHomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Hong Kong has no promotion running, so no tips come up.
        assertNull(home.getSupportFragmentManager().findFragmentByTag("CaltenoTipsDialog"));
    }

    @Test
    public void aClosedVoucherBannerStaysAwayForADay() {
        HomeActivity home = openHome();
        home.findViewById(R.id.bottomBannerCloseButton).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.bottomBannerLayout).getVisibility());
        // A second home opened in the same test still keeps the banner hidden, so the dismissal is
        // stored and not just view state. Only the immediate reopen is checked here.
        assertEquals(View.GONE, openHome().findViewById(R.id.bottomBannerLayout).getVisibility());
    }

    @Test
    public void theCountrysPromotionShowsAsTipsAndItsButtonOpensTheBanner() {
        AppPref.setUserLocation("SG"); // a member who picked Singapore earlier
        HomeActivity home = openHome();
        // A stored country that has a promotion makes home add the tips dialog under its tag.
        MainLooper.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("CaltenoTipsDialog") != null);
        DialogFragment tips = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("CaltenoTipsDialog");
        // The dialog's view exists only some time after the fragment is added.
        MainLooper.waitFor(() -> tips.getView() != null);
        assertEquals("Now in Singapore", text(tips, R.id.tips_title));
        assertEquals("Linen for the tropics", text(tips, R.id.tips_text_1));
        // Ignoring case checks only the words, not how the button cases them.
        assertTrue(text(tips, R.id.tips_button).equalsIgnoreCase("Shop linen"));

        tips.getView().findViewById(R.id.tips_button).performClick();
        MainLooper.waitFor(() -> true);
        // The tips button opens the banner product list with banner key "1".
        Intent banner = shadowOf(home).getNextStartedActivity();
        assertEquals(BannerProductListActivity.class.getName(), banner.getComponent().getClassName());
        assertEquals("1", banner.getStringExtra("EXTRA_BANNER_KEY"));
    }
}
