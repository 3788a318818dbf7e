/*
 * Bus event carrying an image URL and a search-only flag, both set once by the constructor.
 */
package com.calteno.v3.app.bus;

public class OpenPostLookSearchActivityEvent {
    public String imageUrl;
    public boolean isSearchOnly;

    public OpenPostLookSearchActivityEvent(String imageUrl, boolean isSearchOnly) {
        this.imageUrl = imageUrl;
        this.isSearchOnly = isSearchOnly;
    }
}
