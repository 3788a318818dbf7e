/*
 * Loads the address from the NormalUrl extra in a WebView with JavaScript and DOM storage turned
 * on. updateUI finds the views, installs a client that passes every navigation to handleUri and
 * shows the progress bar from page start to page finish, adds the toolbar share button, and only
 * then loads the address.
 */
package com.calteno.v3.app.ui.webactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.calteno.app.R;
import com.calteno.app.utils.AppManager;
import com.calteno.v2.app.utils.SimpleShareUtils;
import com.calteno.v3.app.base.BaseActivity;

/**
 * The in-app browser: shows the page given as "NormalUrl" under the toolbar logo, with a share
 * button for its address. Links go through handleUri, which subclasses override.
 */
public class WebViewActivity extends BaseActivity {
    public static final String EXTRA_NORMAL_URL = "NormalUrl";

    protected WebView mWebView;
    private ProgressBar mProgressBar;

    public static void startWebViewActivity(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_NORMAL_URL, url);
        context.startActivity(intent);
    }

    /**
     * Magazine pages are the site's mobile pages, the same addresses the link parser reads back as
     * "magazine/mobile/{slug}".
     */
    public static void startMagazineWebViewActivity(Activity activity, String slug) {
        // The slug is appended as it is to AppManager's web domain, so slug "summer" gives the
        // domain followed by /magazine/mobile/summer.
        startWebViewActivity(activity, AppManager.getWebDomain() + "/magazine/mobile/" + slug);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_web_view;
    }

    @Override
    public boolean isDisplayHomeAsUp() {
        return true;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void updateUI() {
        super.updateUI();
        String url = getIntent().getStringExtra(EXTRA_NORMAL_URL);
        mProgressBar = findViewById(R.id.progressbar);
        mWebView = findViewById(R.id.webView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the link itself; true means handleUri
                // dealt with it and the view stays on the current page.
                return handleUri(Uri.parse(url), view);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Fires for every page the view starts, links followed inside it included, so the
                // bar comes back on each navigation.
                showLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hideLoading();
            }
        });

        ImageView shareButton = new ImageView(this);
        shareButton.setImageResource(R.drawable.ic_share_default);
        // getUrl is read at click time, so after browsing inside the view the current page is
        // shared, not the starting address.
        shareButton.setOnClickListener(v -> SimpleShareUtils.show(this, mWebView.getUrl()));
        addCustomMenuRight(shareButton);

        // The client is already set by now, so the first page also shows and hides the progress
        // bar.
        mWebView.loadUrl(url);
    }

    /**
     * Returns true when the link was handled here. Web links stay in the page; other schemes
     * (mail, phone, app links) go to the app that takes them.
     */
    protected boolean handleUri(Uri uri, WebView webView) {
        // The test ignores case, so "HTTPS" links stay in the page; a missing scheme is not http
        // either and goes to openUrl.
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        openUrl(uri.toString());
        return true;
    }

    @Override
    protected void showLoading() {
        // mProgressBar is found in updateUI, so these two work only after updateUI has run.
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void hideLoading() {
        mProgressBar.setVisibility(View.GONE);
    }
}
