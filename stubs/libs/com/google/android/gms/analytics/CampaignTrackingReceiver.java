// Stand-in for the analytics SDK's install-referrer receiver: accepts and drops.
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CampaignTrackingReceiver extends BroadcastReceiver {
    /**
     * Drops the referrer broadcast; the SDK records its campaign data.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
