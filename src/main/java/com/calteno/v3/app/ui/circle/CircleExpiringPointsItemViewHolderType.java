/*
 * Holder type for the expiring points wrapper item that only passes its class, layout and factory
 * on to ClassViewHolderType.
 */
package com.calteno.v3.app.ui.circle;

import com.calteno.v3.app.base.adapter.ClassViewHolderType;
import com.calteno.v3.app.model.HomeMeExpiringPointsAdapterItem;

public class CircleExpiringPointsItemViewHolderType extends ClassViewHolderType<HomeMeExpiringPointsAdapterItem> {
    public CircleExpiringPointsItemViewHolderType(
            Class<HomeMeExpiringPointsAdapterItem> clazz,
            int layoutId,
            ClassViewHolderType.ViewHolderFactory<HomeMeExpiringPointsAdapterItem> viewHolderFactory
    ) {
        super(clazz, layoutId, viewHolderFactory);
    }
}
