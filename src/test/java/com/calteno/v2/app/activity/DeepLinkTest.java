/*
 * Feeds links to a running home screen and checks which activity it starts and with what extras.
 * openHome reproduces a normal launch: the splash screen runs until it starts home, and home is
 * built from that intent. It then drains every start recorded so far, so each later
 * getNextStartedActivity sees only what a link caused. open passes extras through newIntent, lets
 * queued work run, and returns the next start or null. openLink wraps a single DEEP_LINK_URL. The
 * deferred case instead goes through a static field and an EventBus event.
 */
package com.calteno.v2.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.calteno.app.MainLooper;
import com.calteno.app.utils.TempInformation;
import com.calteno.model.app.DeferAppLinkDataReady;
import com.calteno.v3.app.ui.bannerproduct.BannerProductListActivity;
import com.calteno.v3.app.ui.findsimilar.FindSimilarListActivity;
import com.calteno.v3.app.ui.goxipuser.CaltenoUserDetailActivity;
import com.calteno.v3.app.ui.productdetail.ProductDetailActivity;
import com.facebook.applinks.AppLinkData;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Links reaching the home screen (a push's or an app link's extras, a deferred app link) open the screen they name. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
    private ActivityController<SplashingActivity> splash;
    private ActivityController<HomeActivity> home;

    @Before
    public void openHome() {
        splash = Robolectric.buildActivity(SplashingActivity.class).setup();
        Intent[] next = new Intent[1];
        // The splash screen starts home after a delay, so this polls for the intent. A lambda
        // cannot assign a local variable, so the one-slot array carries the found intent out.
        MainLooper.waitFor(() -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null);
        home = Robolectric.buildActivity(HomeActivity.class, next[0]).setup();
        // A condition that is already true serves as one turn of the main looper. This lets home's
        // start-up work run and record its starts before the loop below throws them away.
        MainLooper.waitFor(() -> true);
        while (shadowOf(home.get()).getNextStartedActivity() != null) ;
    }

    @After
    public void close() {
        // Both controllers are torn down after every test. Home went through full setup, so it is
        // paused and stopped before it is destroyed.
        home.pause().stop().destroy();
        splash.destroy();
    }

    /** Hands home a new intent with these extras, as a link does while it is open, and gives what it starts. */
    private Intent open(Bundle extras) {
        // Uses newIntent rather than a new activity, matching how a link reaches home while home
        // is already showing.
        home.newIntent(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtras(extras));
        MainLooper.waitFor(() -> true);
        // Returns null when home started nothing. The mail-link and deferred-link checks depend on
        // that null.
        return shadowOf(home.get()).getNextStartedActivity();
    }

    private Intent openLink(String link) {
        Bundle extras = new Bundle();
        extras.putString("DEEP_LINK_URL", link);
        return open(extras);
    }

    @Test
    public void eachKindOfLinkOpensItsScreen() {
        // The number at the end of the product slug becomes the id: "linen-wrap-dress-2" yields
        // "2".
        Intent product = openLink("https://www.fashionmall.example/designers/linea/linen-wrap-dress-2");
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("2", product.getStringExtra("EXTRA_PRODUCT_ID"));

        // The region and language segments before "designers" are passed over, and the segment
        // after it becomes the brand.
        assertEquals("linea", openLink("https://www.fashionmall.example/hk/zh/designers/linea").getStringExtra("EXTRA_BRAND"));
        assertEquals("north-studio", openLink("https://www.fashionmall.example/stores/north-studio").getStringExtra("EXTRA_STORE"));
        Intent banner = openLink("https://www.fashionmall.example/banner?id=3");
        assertEquals(BannerProductListActivity.class.getName(), banner.getComponent().getClassName());
        assertEquals("3", banner.getStringExtra("EXTRA_BANNER_KEY"));
        Intent similar = openLink("https://www.fashionmall.example/search/similar/item-5-red");
        assertEquals(FindSimilarListActivity.class.getName(), similar.getComponent().getClassName());
        // A store link on the other regional host opens the user detail screen, not a screen
        // carrying a store extra.
        assertEquals(CaltenoUserDetailActivity.class.getName(),
                openLink("https://www.fashionmall-th.example/th/stores/north-studio").getComponent().getClassName());
    }

    @Test
    public void theLinkComesFirstThenTheAddressThenTheBanner() {
        Bundle all = new Bundle();
        all.putString("DEEP_LINK_URL", "https://www.fashionmall.example/product/4");
        all.putString("EXTRA_URL", "https://www.shop.example/about");
        all.putString("EXTRA_BANNER_KEY", "1");
        // With the link, the address and the banner key all present, the link wins. The null that
        // follows shows that neither of the other two also started a screen.
        assertEquals(ProductDetailActivity.class.getName(), open(all).getComponent().getClassName());
        assertNull(shadowOf(home.get()).getNextStartedActivity());

        all.remove("DEEP_LINK_URL");
        // With the link removed, the address wins and opens as an ACTION_VIEW intent with the
        // address as its data.
        Intent web = open(all);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://www.shop.example/about", web.getDataString());

        all.putString("EXTRA_URL", ""); // as HomeActivity.startNew writes it
        // An empty address counts as no address, so the banner key finally decides the screen.
        assertEquals("1", open(all).getStringExtra("EXTRA_BANNER_KEY"));
    }

    @Test
    public void aMailLinkLeavesHomeShownAndOpensNothing() {
        // Home has no mail screen: a mail link, with or without the slashes, is passed over.
        assertNull(openLink("mailto://someone@example.com"));
        assertNull(openLink("mailto:someone@example.com"));
        // Neither mail link closes home.
        assertFalse(home.get().isFinishing());
    }

    @Test
    public void aDeferredAppLinkOpensOnceWhenItArrives() {
        Bundle applink = new Bundle();
        applink.putString("target_url", "https://www.fashionmall.example/product/6");
        // What the launcher does when the social SDK answers with the install's link.
        TempInformation.deferAppLinkData = AppLinkData.createFromAlApplinkData(new Intent().putExtra("al_applink_data", applink));
        // Posting DeferAppLinkDataReady on the default bus is what prompts home to read
        // TempInformation.deferAppLinkData.
        EventBus.getDefault().post(new DeferAppLinkDataReady());
        MainLooper.waitFor(() -> true);
        Intent product = shadowOf(home.get()).getNextStartedActivity();
        // The target_url's product path gives id "6", the same rule as an ordinary product link.
        assertEquals("6", product.getStringExtra("EXTRA_PRODUCT_ID"));

        // Home clears the static field once the link is used.
        assertNull(TempInformation.deferAppLinkData);
        // A later intent with no extras starts nothing, so the deferred link does not fire a
        // second time.
        assertEquals(null, open(new Bundle()));
    }
}
