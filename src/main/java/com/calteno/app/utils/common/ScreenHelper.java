/*
 * Reports screen width, the height of the top system bar and the height left for an activity, all
 * in pixels. Screen width reads the default display through the stored application context, so
 * setApplicationContext must be called first. The bar height is measured once from an activity's
 * visible frame and cached for all later calls.
 */
package com.calteno.app.utils.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenHelper {

    /**
     * -1 marks a height not yet measured.
     */
    private static int sNotificationBarHeight = -1;
    private static Context sApplicationContext;

    /**
     * Setter.
     */
    public static void setApplicationContext(Context context) {
        sApplicationContext = context;
    }

    /**
     * Returns the size of screen.
     */
    private static DisplayMetrics getDisplaySize(WindowManager wm) {
        DisplayMetrics metrics = new DisplayMetrics();

        wm.getDefaultDisplay().getMetrics(metrics);

        return metrics;
    }

    /**
     * Returns system notification bar height.
     */
    public static int getNotificationBarHeight(Activity activity) {
        if (sNotificationBarHeight == -1) {
            Rect rectangle = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rectangle);
            // The top edge of the visible frame equals the space the bar takes above it.
            sNotificationBarHeight = rectangle.top;
        }
        return sNotificationBarHeight;
    }

    /**
     * Returns Screen Width.
     */
    public static int getScreenWidth() {
        WindowManager wm = (WindowManager) sApplicationContext
                .getSystemService(Context.WINDOW_SERVICE);
        return getDisplaySize(wm).widthPixels;
    }

    /**
     * Returns activity height.
     */
    public static int getActivityHeight(Activity activity) {
        DisplayMetrics metrics = getDisplaySize(activity.getWindowManager());
        // subtract the height of notification bar
        int notiHeight = getNotificationBarHeight(activity);
        // A 1920-pixel display with a 72-pixel bar gives 1848.
        return (metrics.heightPixels) - notiHeight;
    }

}
