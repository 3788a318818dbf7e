/*
 * Click listener that records an analytics event carrying its link, then posts a SHARE_URL message
 * with the same link on the default EventBus, leaving the sharing itself to whichever subscriber
 * receives it.
 */
package com.calteno.app.listener;

import android.view.View;

import com.calteno.v2.app.bus.MessageEvent;
import com.calteno.v2.app.utils.AnalyticsHelper;

import org.greenrobot.eventbus.EventBus;

public class ShareLink implements View.OnClickListener {
    final String _share_url;
    public ShareLink(String s) {
        _share_url = s;
    }

    @Override
    public void onClick(View v) {
        AnalyticsHelper.trackEvent("Share to social media", new AnalyticsHelper.EventMapBuilder().add("LINK", _share_url));
        EventBus.getDefault().post(new MessageEvent("SHARE_URL", _share_url));
    }
}
