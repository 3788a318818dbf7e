/*
 * Matches a BannerCollection item to one holder layout by its numeric type. isOfItem returns true
 * only when the item's type field equals the type given at construction, so each registered
 * instance claims one banner type.
 */
package com.calteno.v4.app.ui.home.adapter.vh.type;

import com.calteno.model.app.BannerCollection;
import com.calteno.v3.app.base.adapter.ClassViewHolderType;

public class BaseBannerCollectionViewHolder extends ClassViewHolderType<BannerCollection> {
    /**
     * The banner type this instance accepts, compared with BannerCollection.type in isOfItem.
     */
    int type;

    public BaseBannerCollectionViewHolder(Class<BannerCollection> itemClass, int type, int layout, ViewHolderFactory<BannerCollection> factory) {
        super(itemClass, layout, factory);
        this.type = type;
    }

    @Override
    public boolean isOfItem(Object item, int position) {
        // Every item passed in must be a BannerCollection, because any other class makes this cast
        // throw.
        BannerCollection banner = (BannerCollection) item;
        if (banner.type == type) {
            return true;
        }
        return false;
    }
}
