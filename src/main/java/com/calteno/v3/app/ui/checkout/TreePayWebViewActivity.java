/*
 * Shows a web page for card authentication and reports its result on the default EventBus as a
 * TreePayWebEvent. handleUri checks each navigated URL. A success marker posts true and a 3-D
 * failure marker posts false, each then closing the screen, and any other URL keeps loading in the
 * same WebView. Leaving with back posts null instead.
 */
package com.calteno.v3.app.ui.checkout;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.calteno.v3.app.ui.webactivity.WebViewActivity;

import org.greenrobot.eventbus.EventBus;

public class TreePayWebViewActivity extends WebViewActivity {
    /**
     * The URL travels under the NormalUrl extra key of the launch intent.
     */
    public static void startWebViewActivity(Activity activity, String url) {
        Intent intent = new Intent(activity, TreePayWebViewActivity.class);
        intent.putExtra("NormalUrl", url);
        activity.startActivity(intent);
    }

    @Override
    protected void updateUI() {
        super.updateUI();

        toolbarCustomMenuContainerRight.removeAllViews();
        mToolBarLogo.setVisibility(View.GONE);

        setActionBarTitle("Authentication");
    }

    @Override
    protected boolean handleUri(Uri uri, WebView webView) {
        String url = uri.toString();
        // indexOf > 0 means a marker found at the very start of the string does not count. Success
        // is tested first, so a URL such as .../pay?result=success&is_3d_failed=1 posts true. The
        // method always returns true, including for URLs it loads itself.
        if (url.indexOf("success") > 0) {
            EventBus.getDefault().post(new TreePayWebEvent(true));
            finish();
        } else if (url.indexOf("is_3d_failed") > 0){
            EventBus.getDefault().post(new TreePayWebEvent(false));
            finish();
        } else {
            webView.loadUrl(url);
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        // The null event is posted before the activity closes, so listeners can tell an abandoned
        // authentication apart from an explicit result.
        EventBus.getDefault().post(new TreePayWebEvent(null));

        super.onBackPressed();
    }
}
