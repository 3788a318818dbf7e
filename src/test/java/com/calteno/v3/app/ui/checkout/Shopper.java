/*
 * Helpers that put a test member into a known state through the app's own member manager, checkout
 * client and REST service. Each asynchronous helper starts a request with callbacks that only
 * write a one-element array, then blocks in MainLooper.waitFor until that array changes. The
 * result is then returned as if the call were synchronous. add, address, order and serverBag act
 * for whichever member the client is signed in as, so a sign-in must come first. order itself
 * calls address and then add before it places the order.
 */
package com.calteno.v3.app.ui.checkout;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.calteno.app.MainLooper;
import com.calteno.app.datamanager.MemberNewDM;
import com.calteno.app.models.APIModel;
import com.calteno.app.utils.AppManager;
import com.calteno.app.utils.AppPref;
import com.calteno.model.app.Address;
import com.calteno.model.app.Cart;
import com.calteno.network.app.CheckoutAPIService;
import com.calteno.v3.app.common.PreferenceManager;
import com.calteno.v3.app.network.NetworkModule;
import com.calteno.v2.app.activity.HomeActivity;
import com.calteno.v2.app.activity.SplashingActivity;

import kotlin.Unit;
import org.robolectric.Robolectric;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Test setup: a fresh member signed up through the app's own client, and their bag filled through its checkout client. */
public final class Shopper {
    /**
     * Only static helpers; never instantiated.
     */
    private Shopper() {
    }

    /**
     * Taps a view. A tap bound through the view-binding library is ignored until the main looper
     * runs the re-enable that the library's last tap posted; Robolectric drops what a previous test
     * left queued, so the flag is set back first.
     */
    public static void tap(View view) {
        try {
            // The library keeps one static enabled flag for all its listeners; if the field is not
            // found, the test fails with an AssertionError instead of tapping nothing.
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // null receiver because the field is static.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }

    /** Signs up and signs in a new member with an empty bag; returns the e-mail. */
    public static String signUp() {
        // nanoTime makes the name new on every call, so registration never collides with an
        // existing account. The same string serves as username, display name and e-mail local
        // part.
        String name = "shopper" + System.nanoTime();
        // A one-element array, because a local captured by the anonymous callback must be
        // effectively final but its contents can still change.
        boolean[] done = {false};
        MemberNewDM.Companion.getInstance().register("email", name, name, "secret123", name + "@example.com", "female", 0,
                null, null, null, null, new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        done[0] = true;
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        // A failure ends the wait just like a success, so a rejected sign-up is
                        // not reported here and the returned e-mail may have no account.
                        done[0] = true;
                    }
                });
        MainLooper.waitFor(() -> done[0]);
        return name + "@example.com";
    }

    /** Signs in through the app's own client. */
    public static void signIn(String email, String password) {
        boolean[] done = {false};
        MemberNewDM.Companion.getInstance().loginWithEmail(email, password, new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                done[0] = true;
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // As with sign-up, a failed sign-in is not reported; later helpers will act for
                // whatever member, if any, is signed in.
                done[0] = true;
            }
        });
        MainLooper.waitFor(() -> done[0]);
    }

    /** A fresh install: no member signed in. */
    public static void guest() {
        AppPref.setToken("guest");
        // An empty member result so no profile from an earlier test remains in memory.
        AppManager.setUserData(new APIModel.MemberResult());
    }

    /** The home screen as the launcher opens it (the splash loads the app's config first). */
    public static HomeActivity home() {
        // setup drives the splash through create, start and resume so it begins loading the
        // config.
        SplashingActivity splash = Robolectric.buildActivity(SplashingActivity.class).setup().get();
        Intent[] next = new Intent[1];
        // Polls until the splash starts its next screen. The assignment inside the condition keeps
        // that intent for the line below.
        MainLooper.waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        // Built from the splash's own intent, so any extras the splash adds reach the home screen.
        return Robolectric.buildActivity(HomeActivity.class, next[0]).setup().get();
    }

    /** Puts one of a product's variant in the signed-in member's bag. */
    public static void add(int productId, int variantId) {
        // The failure is kept so it is reported here by assertNull, not later as a missing item on
        // some screen.
        String[] error = {null};
        boolean[] done = {false};
        CheckoutAPIService.Companion.getInstance().addItem(productId, variantId, CheckoutAPIService.AddItemMethod.NORMAL, cart -> {
            done[0] = true;
            return Unit.INSTANCE;
        }, e -> {
            error[0] = e;
            done[0] = true;
            return Unit.INSTANCE;
        });
        MainLooper.waitFor(() -> done[0]);
        assertNull(error[0]);
    }

    /** Gives the signed-in member a default Hong Kong address (through the app's checkout client); returns its id. */
    public static int address() {
        // Delegates with country id 1.
        return address(1);
    }

    /** Gives the signed-in member a default address in that shipping country; returns its id. */
    public static int address(int countryId) {
        Address a = new Address();
        a.setFirstName("Ivy");
        a.setLastName("Lam");
        a.setAddress("1 Bay Road");
        a.setCity("Hong Kong");
        a.setPhoneNumber("61234567");
        a.setCountryId(countryId);
        // 1 marks the new address as the member's default.
        a.setDefaultAddress(1);
        // -1 marks "no answer yet"; the failure callback leaves it there, so the wait below ends
        // only when the address is created.
        int[] id = {-1};
        CheckoutAPIService.Companion.getInstance().addAddress(a, shipping -> {
            id[0] = shipping.getShippingAddressId();
            return Unit.INSTANCE;
        }, e -> Unit.INSTANCE);
        MainLooper.waitFor(() -> id[0] != -1);
        return id[0];
    }

    /** Orders one of a product's variant, paid through a card gateway's source, to a new address; returns the order number. */
    public static String order(int productId, int variantId) {
        int address = address();
        add(productId, variantId);
        // Goes to the REST service directly, not through the checkout screen. The source id is a
        // fresh nanoTime string, not one from the card gateway. blockingFirst waits for the first
        // emission, so a failed call throws here.
        return new NetworkModule().getRestService().processOrder(PreferenceManager.getToken(), "1", "src_" + System.nanoTime(), "", "0",
                String.valueOf(address), "0", "", "", 0, "").blockingFirst().data.order.order_number;
    }

    /** The member's bag as the server now holds it. */
    public static Cart serverBag() {
        Cart[] cart = {null};
        // The failure callback leaves the slot null, so the wait ends only once a cart has
        // arrived.
        CheckoutAPIService.Companion.getInstance().getCart("", 0, false, false, c -> {
            cart[0] = c;
            return Unit.INSTANCE;
        }, e -> Unit.INSTANCE);
        MainLooper.waitFor(() -> cart[0] != null);
        return cart[0];
    }
}
