/*
 * Turns an error code string into a message to show to the user. Codes are matched
 * case-insensitively against the constants in Error; most map to a localized string resource read
 * through the FWApp context, and a few map to fixed English text. Null or empty codes give "", and
 * any unmatched code is returned unchanged.
 */
package com.calteno.app.utils;

import android.text.TextUtils;

import com.calteno.app.FWApp;
import com.calteno.app.R;

public class ErrorHandler {
    /**
     * The values are the codes to match, not messages. getString compares them with
     * equalsIgnoreCase, so "error_server" matches SERVER_ERROR.
     */
    interface Error {
        String SERVER_ERROR = "ERROR_SERVER";
        String DATA_INVALID = "ERROR_APP";
        String NOTEXIST = "NOTEXIST";
        String USER_NOTEXIST = "USER_NOTEXIST";
        String STAR_NOTEXIST = "STAR_NOTEXIST";
        String SOCIAL_NOTEXIST = "SOCIAL_NOTEXIST";
        String EMAIL_EXIST = "EMAIL_EXIST";
        String NICKNAME_EXIST = "NICKNAME_EXIST";
        String SOCIAL_EXIST = "SOCIAL_EXIST";
        String EXIST = "EXIST";
        String PASSWORD_INVALID = "PASSWORD_INVALID";
        String STAR_NOTENOUGH = "STAR_NOTENOUGH";
        /**
         * Compared as text like the other codes, so it matches only when the code string is
         * exactly "50".
         */
        String LIMIT = "50";
        String PASSWORD_LESS_THAN_6 = "PASSWORD_LESS_THAN_6";
        String USERNAME_LESS_THAN_4 = "USERNAME_LESS_THAN_4";
        String USERNAME_LONGER_THAN_20 = "USERNAME_LONGER_THAN_20";
    }

    /**
     * The checks run in order and stop at the first match. For example, "PASSWORD_INVALID" returns
     * R.string.WARNING__PASSWORD_INVALID, and "UNKNOWN_X" is not matched by any branch, so it is
     * returned as "UNKNOWN_X". Resource branches need FWApp.getFWAppContext() to return a context.
     */
    public static String getString(String code) {
        if (TextUtils.isEmpty(code)) {
            return "";
        }
        else if (code.equalsIgnoreCase(Error.DATA_INVALID)) {
            // This branch and the STAR branches return fixed English text that does not change
            // with the device language.
            return "Data went wrong.";
        } else if (code.equalsIgnoreCase(Error.SERVER_ERROR)) {
            return FWApp.getFWAppContext().getString(R.string.WARNING__ERROR_SERVER);
        } else if (code.equalsIgnoreCase(Error.NOTEXIST)) {
            return FWApp.getFWAppContext().getString(R.string.WARNING__NOTEXIST);
        } else if (code.equalsIgnoreCase(Error.USER_NOTEXIST)) {
            return FWApp.getFWAppContext().getString(R.string.WARNING__USER_NOTEXIST);
        } else if (code.equalsIgnoreCase(Error.STAR_NOTEXIST)) {
            return "Star not exist";
        } else if (code.equalsIgnoreCase(Error.SOCIAL_NOTEXIST)) {
            return FWApp.getFWAppContext().getString(R.string.WARNING__SOCIAL_NOTEXIST);
        } else if (code.equalsIgnoreCase(Error.EMAIL_EXIST)) {
            return FWApp.getFWAppContext().getString(R.string.WARNING__EMAIL_EXIST);
        } else if (code.equalsIgnoreCase(Error.NICKNAME_EXIST)) {
            return FWApp.getFWAppContext().getString(R.string.WARNING__NICKNAME_EXIST);
        } else if (code.equalsIgnoreCase(Error.SOCIAL_EXIST)) {
            return FWApp.getFWAppContext().getString(R.string.WARNING__SOCIAL_EXIST);
        } else if (code.equalsIgnoreCase(Error.EXIST)) {
            return FWApp.getFWAppContext().getString(R.string.WARNING__EXIST);
        } else if (code.equalsIgnoreCase(Error.PASSWORD_INVALID)) {
            return FWApp.getFWAppContext().getString(R.string.WARNING__PASSWORD_INVALID);
        } else if (code.equalsIgnoreCase(Error.STAR_NOTENOUGH)) {
            return "Star not enough";
        } else if (code.equalsIgnoreCase(Error.LIMIT)) {
            return FWApp.getFWAppContext().getString(R.string.WARNING__LIMIT);
        } else if (code.equalsIgnoreCase(Error.PASSWORD_LESS_THAN_6)) {
            return FWApp.getFWAppContext().getString(R.string.WARNING__PASSWORD_LESS_THAN_6);
        } else if (code.equalsIgnoreCase(Error.USERNAME_LESS_THAN_4)) {
            return FWApp.getFWAppContext().getString(R.string.WARNING__USERNAME_LESS_THAN_4);
        } else if (code.equalsIgnoreCase(Error.USERNAME_LONGER_THAN_20)) {
            return FWApp.getFWAppContext().getString(R.string.WARNING__USERNAME_LONGER_THAN_20);
        } else {
            return code;
        }
    }
}
