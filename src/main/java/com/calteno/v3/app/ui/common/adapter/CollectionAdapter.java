/*
 * Adapter for lists of BannerCollection items: it hands the data and view-holder types straight to
 * BaseRecycleViewAdapter and only supplies the layout inflated when the list is empty.
 */
package com.calteno.v3.app.ui.common.adapter;

import android.content.Context;

import com.calteno.app.R;
import com.calteno.model.app.BannerCollection;
import com.calteno.v3.app.base.adapter.BaseRecycleViewAdapter;
import com.calteno.v3.app.base.adapter.ViewHolderType;

import java.util.List;

public class CollectionAdapter extends BaseRecycleViewAdapter<BannerCollection> {

    public CollectionAdapter(Context context, List<BannerCollection> collections, ViewHolderType... classViewHolderTypes) {
        super(context, collections, classViewHolderTypes);
    }

    @Override
    protected int getEmptyViewResId() {
        return R.layout.v3_other_member_collection_list_empty_view;
    }
}
