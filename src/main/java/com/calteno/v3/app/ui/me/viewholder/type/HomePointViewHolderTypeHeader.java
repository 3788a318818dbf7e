/*
 * Decides whether a `HomeMePoint` item should use the header view holder: an item matches when its
 * point info is present.
 */
package com.calteno.v3.app.ui.me.viewholder.type;

import com.calteno.v3.app.base.adapter.ClassViewHolderType;
import com.calteno.v3.app.model.HomeMePoint;

public class HomePointViewHolderTypeHeader extends ClassViewHolderType<HomeMePoint> {
    public HomePointViewHolderTypeHeader(Class<HomeMePoint> homeMePointClass, int id, ViewHolderFactory<HomeMePoint> factory) {
        super(homeMePointClass, id, factory);
    }

    @Override
    public boolean isOfItem(Object object, int position) {
        // Throws `ClassCastException` if the adapter passes an item that is not a `HomeMePoint`.
        HomeMePoint homeMePoint = (HomeMePoint)object;
        return homeMePoint.homeMePointInfo != null;
    }
}
