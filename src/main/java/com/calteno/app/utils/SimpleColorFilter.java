/*
 * Tints drawables by setting a PorterDuff color filter from a color resource, either on a newly
 * loaded drawable or on the one an ImageView already shows.
 */
package com.calteno.app.utils;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class SimpleColorFilter {
    public static Drawable updateWhiteImgToDrawable(Resources res, int id_color, int id_drawable) {
        Drawable imgDrawable = res.getDrawable(id_drawable);
        // SRC_ATOP paints the color only where the drawable has pixels and keeps their alpha, so a
        // white icon takes on the color and keeps its shape.
        imgDrawable.setColorFilter(res.getColor(id_color), PorterDuff.Mode.SRC_ATOP);
        return imgDrawable;
    }

    public static void updateWhiteImageViewToOther(Resources res, ImageView imageView, int id_color) {
        // The filter is set on the view's current drawable itself, so the view shows the new color
        // without a new drawable being assigned.
        Drawable imgDrawable = imageView.getDrawable();
        imgDrawable.setColorFilter(res.getColor(id_color), PorterDuff.Mode.SRC_ATOP);
    }
}
