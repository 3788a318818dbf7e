/*
 * Decides whether a `HomeMePoint` item should use the transaction-history view holder: an item
 * matches when its history field is non-null.
 */
package com.calteno.v3.app.ui.me.viewholder.type;

import com.calteno.v3.app.base.adapter.ClassViewHolderType;
import com.calteno.v3.app.model.HomeMePoint;

public class HomePointViewHolderTypeTransHistory extends ClassViewHolderType<HomeMePoint> {
    public HomePointViewHolderTypeTransHistory(Class<HomeMePoint> homeMePointClass, int id, ViewHolderFactory<HomeMePoint> factory) {
        super(homeMePointClass, id, factory);
    }

    @Override
    public boolean isOfItem(Object object, int position) {
        // The cast assumes every item checked here is a `HomeMePoint`; any other type throws.
        HomeMePoint homeMePoint = (HomeMePoint)object;
        return homeMePoint.homeMePointTransactionHistory != null;
    }
}
