/*
 * Bus event carrying a chosen Locale, plus either a language string or a flag for whether it came
 * from a dialog.
 */
package com.calteno.v3.app.bus;

import java.util.Locale;

public class AfterSelectedLanguageEvent {
    public Locale locale;

    public String lang;
    public boolean isFromDialog = false;

    /**
     * Leaves isFromDialog at false.
     */
    public AfterSelectedLanguageEvent(Locale locale, String lang) {
        this.locale = locale;
        this.lang=lang;
    }

    /**
     * Leaves lang null.
     */
    public AfterSelectedLanguageEvent(Locale locale, boolean isFromDialog) {
        this.locale = locale;
        this.isFromDialog = isFromDialog;
    }
}
