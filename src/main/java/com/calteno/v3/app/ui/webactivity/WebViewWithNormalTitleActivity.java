/*
 * Same browser as WebViewActivity, but the action bar shows each page's title as the WebView
 * reports it.
 */
package com.calteno.v3.app.ui.webactivity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The in-app browser with the page's own title in the toolbar instead of the logo.
 */
public class WebViewWithNormalTitleActivity extends WebViewActivity {

    /**
     * This overload takes an Activity; called with a plain Context, the inherited Context version
     * is chosen and opens WebViewActivity instead.
     */
    public static void startWebViewActivity(Activity activity, String url) {
        Intent intent = new Intent(activity, WebViewWithNormalTitleActivity.class);
        intent.putExtra(EXTRA_NORMAL_URL, url);
        activity.startActivity(intent);
    }

    @Override
    protected void updateUI() {
        super.updateUI();
        // Set after super.updateUI so mWebView exists; every new page's title replaces the last
        // one.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setActionBarTitle(title);
            }
        });
    }
}
