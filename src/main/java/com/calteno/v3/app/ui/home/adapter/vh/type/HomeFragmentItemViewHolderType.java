/*
 * Selects the home layout and holder factory for a BannerCollection whose type field equals the
 * number given at construction. Several instances with different numbers can therefore split one
 * list of collections among layouts.
 */
package com.calteno.v3.app.ui.home.adapter.vh.type;

import com.calteno.model.app.BannerCollection;
import com.calteno.v3.app.base.adapter.ClassViewHolderType;

public class HomeFragmentItemViewHolderType extends ClassViewHolderType<BannerCollection> {
    int type;

    public HomeFragmentItemViewHolderType(Class<BannerCollection> itemClass,
                                          int type,
                                          int layout,
                                          ClassViewHolderType.ViewHolderFactory<BannerCollection> mViewHolderFactory) {
        super(itemClass, layout, mViewHolderFactory);
        this.type = type;
    }

    @Override
    public boolean isOfItem(Object item, int position) {
        return ((BannerCollection)item).type == type;
    }
}
