/*
 * Starts the in-app browser activity, or its titled subclass, with an address extra, and drives
 * its WebView through Robolectric's shadows. open builds the activity and stores its controller in
 * browser, which close tears down after each test, so every test must call open. Link handling is
 * tested by calling the installed WebViewClient directly, and the title by calling the
 * WebChromeClient, the way a real page load would.
 */
package com.calteno.v3.app.ui.webactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.calteno.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The in-app browser: it loads the address it is given, keeps web links, hands other links out, shares the page. */
@RunWith(RobolectricTestRunner.class)
public class WebViewTest {
    /**
     * Set by open. close assumes it has been set.
     */
    private ActivityController<? extends WebViewActivity> browser;

    @After
    public void close() {
        // Takes the activity through pause, stop and destroy, so it does not outlive the test.
        browser.pause().stop().destroy();
    }

    private <T extends WebViewActivity> WebView open(Class<T> type, String url) {
        // setup runs create, start and resume with the URL extra already in the intent.
        browser = Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra(WebViewActivity.EXTRA_NORMAL_URL, url)).setup();
        return browser.get().findViewById(R.id.webView);
    }

    @Test
    public void loadsItsPageKeepsWebLinksAndHandsOtherLinksOut() {
        WebView page = open(WebViewActivity.class, "https://www.shop.example/magazine/mobile/linen-for-the-heat");
        assertEquals("https://www.shop.example/magazine/mobile/linen-for-the-heat", shadowOf(page).getLastLoadedUrl());

        // false means the WebView goes on loading the web link itself.
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://www.shop.example/product/3"));
        // true means the client took the mailto link, starting the view intent that is checked
        // next.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "mailto:help@shop.example"));
        Intent mail = shadowOf(browser.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto:help@shop.example", mail.getDataString());

        ViewGroup menu = browser.get().findViewById(R.id.toolbarCustomMenuContainerRight);
        // The first view in the right-hand toolbar menu is the share button.
        menu.getChildAt(0).performClick();
        Intent share = shadowOf(browser.get()).getNextStartedActivity();
        // The started intent is a chooser, and the actual share intent travels inside it as its
        // EXTRA_INTENT extra.
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("https://www.shop.example/magazine/mobile/linen-for-the-heat"));
    }

    @Test
    public void theNormalTitleBrowserShowsThePagesTitle() {
        WebView page = open(WebViewWithNormalTitleActivity.class, "https://track.shop.example/CT100001");
        // Stands in for the page reporting its title.
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "Parcel CT100001: on its way");
        TextView title = browser.get().findViewById(R.id.toolbar_title);
        assertEquals("Parcel CT100001: on its way", title.getText().toString());
        assertEquals(View.VISIBLE, title.getVisibility());
        // The page title replaces the logo in the toolbar.
        assertEquals(View.GONE, browser.get().findViewById(R.id.toolbar_logo).getVisibility());
    }
}
