package com.calteno.app.utils.common;

import android.content.Context;
import android.util.TypedValue;

public class PixelHelper {

    public static float getSizeFromResourcesDimen(Context context, int dimenRes) {
        // The pixel size from the resource is already scaled by density, so it is kept as pixels;
        // at density 2, a 10dp resource gives 20px.
        float dimension = context.getResources().getDimensionPixelSize(dimenRes);
        float conversion = TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_PX, dimension, context.getResources().getDisplayMetrics());
        return conversion;
    }
}
