/*
 * Shows the URL passed in its arguments in a WebView inside a pull-to-refresh layout. onCreateView
 * reads the URL and binds the views. onActivityCreated restores any saved URL, configures the
 * WebView and starts loading. onDestroy releases the WebView. The refresh spinner is turned on
 * when a page starts loading and off when it finishes. Mailto links open an email intent, and
 * every other link loads inside the same WebView.
 */
package com.calteno.app.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calteno.app.R;
import com.calteno.app.utils.common.StringUtils;

public class BaseWebviewFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    public static final String EXTRA_URL = "EXTRA_URL";

    protected String mUrl;
    protected WebView mWebView;
    protected SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Passing the URL in the arguments bundle lets a recreated fragment read it again in
     * onCreateView.
     */
    public static BaseWebviewFragment getInstance(final String url) {
        final BaseWebviewFragment ins = new BaseWebviewFragment();

        Bundle b = new Bundle();
        b.putString(EXTRA_URL, url);
        ins.setArguments(b);

        return ins;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            mUrl = getArguments().getString(EXTRA_URL, null);
        } else {
            mUrl = null;
        }
        View rootView = inflater.inflate(R.layout.fragment_web, container, false);
        mWebView = (WebView) rootView.findViewById(R.id.webview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        return rootView;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // The current URL is saved so onActivityCreated can restore it after the fragment is
        // recreated.
        outState.putString(EXTRA_URL, mUrl);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // Only saved state replaces the URL taken from the arguments, and an empty saved URL falls
        // back to a fixed default page. On a first launch the argument URL is used as it is.
        if (null != savedInstanceState) {
            mUrl = savedInstanceState.getString(EXTRA_URL);

            if (StringUtils.isNullOrEmpty(mUrl)) {
                mUrl = "http://home.example";
            }
        }

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // Overview mode together with a wide viewport fits the page width to the screen. Zooming
        // works by pinch only, because the on-screen zoom buttons are hidden.
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mSwipeRefreshLayout.setRefreshing(false);
                view.getTitle();
            }

            // Both branches return true, so the WebView never handles navigation itself. Ordinary
            // links are loaded explicitly so they stay in this view instead of opening another
            // app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("mailto:")) {
                    // MailTo splits the link into address, subject and body for the email intent.
                    // The current page is then reloaded.
                    MailTo mt = MailTo.parse(url);
                    Intent i = newEmailIntent(mt.getTo(), mt.getSubject(), mt.getBody());
                    startActivity(i);
                    view.reload();
                    return true;
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            private Intent newEmailIntent(String address, String subject, String body) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
                intent.putExtra(Intent.EXTRA_TEXT, body);
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                // The message/rfc822 type limits the apps that match to ones that handle email.
                intent.setType("message/rfc822");
                return intent;
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });

        mWebView.loadUrl(mUrl);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is cleared after destroy() so no later code uses the released WebView.
        if (null != mWebView) {
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh only clears the spinner. It does not reload the page.
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
