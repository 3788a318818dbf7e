/*
 * Formats the time since a "yyyy-MM-dd HH:mm:ss" timestamp as a count followed by a localized unit
 * string, with helpers that parse such text into epoch milliseconds and format the current moment.
 * transformCaltenoNotificationTime measures the gap in whole minutes and picks seconds, minutes,
 * hours, days, weeks or years by its size.
 */
package com.calteno.app.utils.common;

import android.content.Context;

import com.calteno.app.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateHelper {
    private static final long MILLISECS_PER_MINS = 60 * 1000;
    private static final long MILLISECS_PER_SECONDS = 1000;

    public static String transformCaltenoNotificationTime(Context context, String date) {
        long milli = getTimeStamp(date, DateFormat.Y_M_D_H_M_S);
        // Now is printed as UTC wall-clock text and reparsed in the default zone, the same way the
        // input is parsed, so the gap is true elapsed time when the input is UTC text.
        long currentTime = _StringDateToDate(
                getCurrentDateTime(DateFormat.Y_M_D_H_M_S, TimeZone.getTimeZone("UTC"))).getTime();

        // The absolute value means a date slightly in the future is treated like a past one.
        int different = Math.abs((int) ((currentTime - milli) / MILLISECS_PER_MINS));
        // Thresholds are in minutes: 1440 is one day, 10080 one week, 483840 is 48 weeks; 3000
        // minutes shows 3000/60/24 = 2 days, and 483840 minutes shows 483840/60/24/28/12 = 1 year.
        if (different < 60) {
            // minutes
            if (different > 0) {
                return different + String
                        .format(context.getString(R.string.notification_past_mins), "");
            } else {
                // Under one minute the count is given in seconds, so a 42-second gap shows 42.
                return Math.abs((int) ((currentTime - milli) / MILLISECS_PER_SECONDS)) + String
                        .format(context.getString(R.string.notification_past_seconds), "");
            }
        } else if (different < 1440) {
            // hours
            return Math.abs(different / 60) + String
                    .format(context.getString(R.string.notification_past_hours), "");
        } else if (different < 10080) {
            // days
            return Math.abs(different / 60 / 24) + String
                    .format(context.getString(R.string.notification_past_days), "");
        } else if (different < 483840) {
            // weeks
            return Math.abs(different / 60 / 24 / 7) + String
                    .format(context.getString(R.string.notification_past_weeks), "");
        } else {
            // years
            return Math.abs(different / 60 / 24 / 28 / 12) + String
                    .format(context.getString(R.string.notification_past_year), "");
        }
    }

    public static Date _StringDateToDate(String StrDate) {
        Date dateToReturn = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            dateToReturn = dateFormat.parse(StrDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dateToReturn;
    }

    public static long getTimeStamp(String date, String format) {
        return getTimeStamp(date, TimeZone.getDefault(), format);
    }

    public static long getTimeStamp(String date, TimeZone tz, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        sdf.setTimeZone(tz);
        try {
            Date dateObj = sdf.parse(date);
            return dateObj.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 0 is returned when parsing fails, after the stack trace is printed.
        return 0;
    }

    public static String getCurrentDateTime(String format, TimeZone tz) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        sdf.setTimeZone(tz);
        return sdf.format(new Date());
    }

    public interface DateFormat {
        String Y_M_D_H_M_S = "yyyy-MM-dd HH:mm:ss";
    }
}
