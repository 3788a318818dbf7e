/*
 * Pairs a display string with a Locale, storing both exactly as passed to the constructor.
 */
package com.calteno.v3.app.model.v3.locale;

import java.util.Locale;

public class LocaleObj {
    public String diplayName;
    public Locale locale;

    public LocaleObj(String displayName, Locale locale) {
        this.diplayName = displayName;
        this.locale = locale;
    }
}
