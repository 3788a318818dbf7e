/*
 * Decides which SearchFilter rows a view-holder type accepts, chosen by one of five integer codes.
 * TYPE_NONE accepts every item, the sort and filter codes test the item's type, and any other code
 * accepts none.
 */
package com.calteno.v3.app.ui.productsearch;

import com.calteno.v3.app.base.adapter.ClassViewHolderType;
import com.calteno.v3.app.model.local.SearchFilter;

public class FilterFragmentItemViewHolderType extends ClassViewHolderType<SearchFilter> {
    /**
     * Chosen once in the constructor and compared in isOfItem. The codes are only used within this
     * class.
     */
    private int mType = TYPE_NONE;

    static public final int TYPE_NONE = 0;
    static public final int TYPE_SORT_HEADER = 1000;
    static public final int TYPE_SORT_ITEM = 1001;
    static public final int TYPE_FILTER_HEADER = 2000;
    static public final int TYPE_FILTER_ITEM = 2001;

    public FilterFragmentItemViewHolderType(Class<SearchFilter> type, int itemType, int layoutRes, ViewHolderFactory<SearchFilter> viewHolderFactory) {
        super(type, layoutRes, viewHolderFactory);

        mType = itemType;
    }

    @Override
    public boolean isOfItem(Object object, int i) {
        // The cast means any item handed to this type must be a SearchFilter.
        SearchFilter filter = (SearchFilter) object;

        if (mType == TYPE_NONE) {
            return true;
        }

        if (mType == TYPE_SORT_HEADER) {
            return filter.getType() == SearchFilter.Type.SORT_HEADER;
        }

        if (mType == TYPE_SORT_ITEM) {
            return filter.isTypeOfSortBy();
        }

        if (mType == TYPE_FILTER_HEADER) {
            return filter.getType() == SearchFilter.Type.FILTER_HEADER;
        }

        if (mType == TYPE_FILTER_ITEM) {
            return filter.isTypeOfFilterBy();
        }

        // An itemType outside the five constants makes this type match no item.
        return false;
    }
}
