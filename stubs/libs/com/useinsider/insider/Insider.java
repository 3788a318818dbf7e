// Stand-in for the marketing SDK: accepts and drops.
package com.useinsider.insider;

import android.app.Application;

public class Insider {
    public static final Insider Instance = new Insider();

    private final InsiderUser mUser = new InsiderUser();

    /**
     * Does nothing, where the SDK sets itself up.
     */
    public void init(Application application, String partnerName) {
    }

    public void setSplashActivity(Class<?> splashActivity) {
    }

    public InsiderUser getCurrentUser() {
        return mUser;
    }
}
