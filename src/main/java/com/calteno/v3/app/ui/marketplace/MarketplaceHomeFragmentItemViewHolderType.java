/*
 * Matches marketplace components to this holder type by their type string: isOfItem reports a
 * match only when the item's type equals the type given to the constructor.
 */
package com.calteno.v3.app.ui.marketplace;

import com.calteno.v3.app.base.adapter.ClassViewHolderType;
import com.calteno.v3.app.model.v3.marketplace.MarketplaceComponent;

public class MarketplaceHomeFragmentItemViewHolderType extends ClassViewHolderType<MarketplaceComponent> {

    String type;

    public MarketplaceHomeFragmentItemViewHolderType(final Class<MarketplaceComponent> itemClass, final String type, int viewType, ViewHolderFactory<MarketplaceComponent> viewHolderFactory) {
        super(itemClass, viewType, viewHolderFactory);
        this.type = type;
    }

    @Override
    public boolean isOfItem(Object item, int position) {
        // The cast is unchecked, so every item passed in must be a MarketplaceComponent whose type
        // is non-null.
        return ((MarketplaceComponent)item).type.equals(type);
    }
}
