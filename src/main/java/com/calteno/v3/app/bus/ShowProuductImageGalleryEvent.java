/*
 * Bus event carrying a list of image URLs and an int position; the list field holds the same
 * reference the caller passed in.
 */
package com.calteno.v3.app.bus;

import java.util.ArrayList;

public class ShowProuductImageGalleryEvent {
    public int  position;
    public ArrayList<String> alImageUrl;

    public ShowProuductImageGalleryEvent(int  position, ArrayList<String> alImageUrl){
        this.position = position;
        this.alImageUrl = alImageUrl;
    }
}
