/*
 * Checks that the notification "time ago" label counts elapsed time in the largest whole unit.
 * Each input is a UTC timestamp a set number of minutes before the current clock, and most spans
 * sit a few minutes past a unit boundary so that only whole units can appear in the label.
 */
package com.calteno.app.utils.common;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/** The notification list's "time ago" label. */
@RunWith(RobolectricTestRunner.class)
public class DateHelperTest {
    /**
     * Steps back minutes × 60,000 ms from now. The pattern has no zone field, so setting UTC is
     * what fixes which instant the string means.
     */
    private static String utcMinutesAgo(long minutes) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(System.currentTimeMillis() - minutes * 60_000));
    }

    @Test
    public void labelsTheElapsedTimeInTheLargestWholeUnit() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("5 mins ago", DateHelper.transformCaltenoNotificationTime(context, utcMinutesAgo(5)));
        // 3 × 60 + 2 = 182 minutes. The 2 spare minutes drop out, which gives "3 hours".
        assertEquals("3 hours ago", DateHelper.transformCaltenoNotificationTime(context, utcMinutesAgo(3 * 60 + 2)));
        // 2 × 1440 + 5 = 2885 minutes, which is two days and five minutes.
        assertEquals("2 days ago", DateHelper.transformCaltenoNotificationTime(context, utcMinutesAgo(2 * 1440 + 5)));
        // 3 × 10080 = 30240 minutes, exactly three weeks. The clock moves on before the label is
        // made, so the elapsed time is just over three weeks.
        assertEquals("3 weeks ago", DateHelper.transformCaltenoNotificationTime(context, utcMinutesAgo(3 * 10080)));
    }
}
