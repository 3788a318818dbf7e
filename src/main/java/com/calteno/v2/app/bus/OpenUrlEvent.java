/*
 * Carries a single URL string in a public field for a receiver to act on.
 */
package com.calteno.v2.app.bus;

public class OpenUrlEvent {
    public String url;

    public OpenUrlEvent(String url) {
        this.url = url;
    }
}
