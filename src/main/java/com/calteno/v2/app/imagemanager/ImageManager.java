/*
 * Contract for loading image entries as a list of MediaModel objects.
 */
package com.calteno.v2.app.imagemanager;

import java.util.ArrayList;

public interface ImageManager {
    public ArrayList<MediaModel> getList();
}
