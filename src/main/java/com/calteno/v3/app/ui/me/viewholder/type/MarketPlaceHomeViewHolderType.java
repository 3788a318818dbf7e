/*
 * Matches member home components to one view holder by checking whether the item's `component_id`
 * is in a given set of ids.
 */
package com.calteno.v3.app.ui.me.viewholder.type;

import com.calteno.v3.app.base.adapter.ClassViewHolderType;
import com.calteno.v3.app.model.v3.MemberHomeComponent;

import java.util.Arrays;

public class MarketPlaceHomeViewHolderType extends ClassViewHolderType<MemberHomeComponent> {
    int[] componentIds;

    public MarketPlaceHomeViewHolderType(Class<MemberHomeComponent> memberHomeComponentClass, int[] compontents, int id, ViewHolderFactory<MemberHomeComponent> factory) {
        super(memberHomeComponentClass, id, factory);
        this.componentIds = compontents;
        // Sorts the caller's array in place (it is not copied), which `binarySearch` requires.
        Arrays.sort(this.componentIds);
    }

    @Override
    public boolean isOfItem(Object object, int position) {
        MemberHomeComponent component = (MemberHomeComponent) object;
        // For ids `{5,2,9}`, sorted to `{2,5,9}`, id 5 is found at index 1 and matches; id 3 gives
        // a negative result and does not match.
        return Arrays.binarySearch(componentIds, component.component_id) >= 0;
    }

}
