/*
 * Describes one picture-source tile by its Type, icon resource and title. The background resource
 * is derived from the Type alone.
 */
package com.calteno.v3.app.ui.choosepic.model;

import com.calteno.app.R;

/**
 * One tile of the "search by image" grid: where the picture comes from, its small icon and title.
 */
public class ChoosePictureModel {

    public enum Type {ALBUM, TAKE_PHOTO, INSTAGRAM}

    public Type type;
    /**
     * A drawable resource id for the tile's small icon.
     */
    public int smallIconResId;
    public String title;

    public ChoosePictureModel(Type type, int smallIconResId, String title) {
        this.type = type;
        this.smallIconResId = smallIconResId;
        this.title = title;
    }

    /**
     * The camera tile shows a camera picture; the album tile shows the last album photo instead,
     * and the last tile a plain background, so they have none.
     */
    public int getBackgroundResId() {
        // 0 stands for no background resource.
        return type == Type.TAKE_PHOTO ? R.drawable.v4_camera_icon : 0;
    }
}
