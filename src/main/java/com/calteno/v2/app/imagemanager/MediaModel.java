/*
 * Mutable record for one image entry filled by ImageManagerImpl, with a selection flag defaulting
 * to false.
 */
package com.calteno.v2.app.imagemanager;

public class MediaModel {
    public String bucketname;
    public String title;
    public String path;
    public String date_token;
    public String id;
    public boolean isSelected = false;
    public String uri; // Below Android Q not in use
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
