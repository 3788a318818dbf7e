/*
 * Drives the real launch path under Robolectric: the splash screen's next intent starts home, home
 * is waited on until it has a current location, then the location settings screen is built and its
 * country list is awaited at four rows. Tests read each row's name and whether its icon came from
 * the checked drawable, click a row, and wait for the home-update event before checking the saved
 * location, currency and price formatting. Every opened controller is collected so teardown can
 * end it, and the bus registration is dropped so no subscriber reaches the next test.
 */
package com.calteno.v2.app.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calteno.app.MainLooper;
import com.calteno.app.R;
import com.calteno.app.models.CurrencyChange;
import com.calteno.app.utils.AppPref;
import com.calteno.v2.app.activity.HomeActivity;
import com.calteno.v2.app.activity.SplashingActivity;
import com.calteno.v2.app.utils.CurrencyUtils;
import com.calteno.v3.app.bus.HomeFragmentUpdateUIAfterChangeLocation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/** The country list: the user's location checked, a pick saved as the location and currency the app then sends, prices in its decimals. */
@RunWith(RobolectricTestRunner.class)
public class LocationSettingTest {
    /**
     * Filled in open order by openCountries, so close ends the splash screen before home and the
     * settings screen.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Counts home-update events; tests wait until it is above zero as the sign that a pick has
     * been fully handled.
     */
    private int homeUpdates;
    /**
     * Holds the currency preference as it stood when the currency event arrived, not when the test
     * checks; stays null if no such event came.
     */
    private String currencyOnChange;

    @After
    public void close() {
        // Each controller goes through pause, stop and destroy so its activity's lifecycle ends
        // within the test.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        // Runs after every test, including any that never registered on the bus, hence the check
        // before unregistering.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(HomeFragmentUpdateUIAfterChangeLocation event) {
        homeUpdates++;
    }

    @Subscribe
    public void onEvent(CurrencyChange event) {
        // Reading the preference at delivery time lets the second test prove the currency was
        // saved before the event went out.
        currencyOnChange = AppPref.getUserLocationCurrency();
    }

    private ListView openCountries() {
        ActivityController<SplashingActivity> splash = Robolectric.buildActivity(SplashingActivity.class).setup();
        opened.add(splash);
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it found, since the looper is run
        // until one appears.
        MainLooper.waitFor(() -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null);
        // Home is built from the splash screen's own intent, so it starts with whatever that
        // intent carries.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, next[0]).setup();
        opened.add(home);
        // Waits until home has a current location before the settings screen is opened.
        MainLooper.waitFor(() -> CurrencyUtils.mCurrentLocation != null);
        // As the settings' country row opens it.
        ActivityController<LocationSettingActivity> screen = Robolectric.buildActivity(LocationSettingActivity.class,
                new Intent(home.get(), LocationSettingActivity.class)).setup();
        opened.add(screen);
        ListView list = screen.get().findViewById(R.id.list);
        // Row 0 is Hong Kong and row 2 Singapore, as the first test asserts.
        MainLooper.waitFor(() -> list.getChildCount() == 4);
        return list;
    }

    private static String name(ListView list, int i) {
        return ((TextView) list.getChildAt(i).findViewById(R.id.txt)).getText().toString();
    }

    private static boolean checked(ListView list, int i) {
        // A row counts as checked only when its icon drawable was created from the checked
        // resource; any other icon reads as unchecked.
        return shadowOf(((ImageView) list.getChildAt(i).findViewById(R.id.icon)).getDrawable()).getCreatedFromResId() == R.drawable.ic_filter_checked;
    }

    @Test
    public void theListChecksTheUsersCountryAndAPickBecomesTheLocationAndCurrency() {
        ListView list = openCountries();
        assertEquals("Hong Kong", name(list, 0));
        assertEquals("Singapore", name(list, 2));
        assertEquals(true, checked(list, 0));
        assertEquals(false, checked(list, 2));

        // Registered only after the list is open, so the counters see just the events that follow
        // the click.
        EventBus.getDefault().register(this);
        View singapore = list.getChildAt(2);
        // Position and id are both 2, matching Singapore's row.
        list.performItemClick(singapore, 2, 2);
        MainLooper.waitFor(() -> homeUpdates > 0); // the home tabs are rebuilt from the country's config
        assertEquals(true, checked(list, 2));
        assertEquals(false, checked(list, 0));
        assertEquals("SG", AppPref.getUserLocation()); // the Country header
        assertEquals("SGD", AppPref.getUserLocationCurrency()); // the Currency header
        // SGD keeps two decimals, so 1234.5 shows as 1,234.50; HKD keeps none, so 1234.56 rounds
        // to 1,235.
        assertEquals("SGD 1,234.50", CurrencyUtils.getFormattedPriceWithCurrency("SGD", new BigDecimal("1234.5")));
        assertEquals("HKD 1,235", CurrencyUtils.getFormattedPriceWithCurrency("HKD", new BigDecimal("1234.56")));
    }

    @Test
    public void aCurrencyChangeIsToldOnceTheNewCurrencyIsSaved() {
        ListView list = openCountries();
        EventBus.getDefault().register(this);
        list.performItemClick(list.getChildAt(2), 2, 2);
        MainLooper.waitFor(() -> homeUpdates > 0);
        assertEquals("SGD", currencyOnChange); // what the points tab's refresh reads
    }
}
