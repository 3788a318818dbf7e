/*
 * Pairs an ImageView with a saved flag in public fields so the two travel together.
 */
package com.calteno.v2.app.data;

import android.widget.ImageView;

public class MPProductLikedImageViewItem {
    public ImageView imageView;
    public boolean saved;

    public MPProductLikedImageViewItem(ImageView imageView, boolean saved) {
        this.imageView = imageView;
        this.saved = saved;
    }
}
