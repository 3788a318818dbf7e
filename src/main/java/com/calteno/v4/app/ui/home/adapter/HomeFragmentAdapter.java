/*
 * Banner-collection list adapter with a header row. When the base adapter asks for the header
 * layout, this class makes the header holder and keeps it, and every later bind of the header,
 * from the base class or from setHeader, goes to that kept holder with the stored header model.
 */
package com.calteno.v4.app.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.calteno.app.R;
import com.calteno.model.app.BannerCollection;
import com.calteno.v3.app.base.adapter.BaseRecycleViewAdapter;
import com.calteno.v3.app.base.adapter.BaseViewHolder;
import com.calteno.v3.app.base.adapter.ViewHolderType;
import com.calteno.v3.app.model.v3.HomeFragmentListHeaderModel;
import com.calteno.v3.app.ui.home.adapter.vh.HomeFragmentViewHolderHeader;

import java.util.List;

public class HomeFragmentAdapter extends BaseRecycleViewAdapter<BannerCollection> {

    public HomeFragmentAdapter(Context context, List<BannerCollection> items, ViewHolderType... viewHolderTypes) {
        super(context, items, viewHolderTypes);
    }

    public HomeFragmentViewHolderHeader mHomeFragmentTypeViewHolderHeader;

    @Override
    protected BaseViewHolder getBaseViewHolderByResId(ViewGroup parent, int resId) {
        if (resId == getHeaderViewResId()) {
            // The holder is kept at creation so that setHeader can rebind it directly, without
            // going through the recycler.
            return mHomeFragmentTypeViewHolderHeader = new HomeFragmentViewHolderHeader(LayoutInflater.from(parent.getContext()).inflate(resId, parent, false));
        }
        return super.getBaseViewHolderByResId(parent, resId);
    }

    @Override
    protected void onBindHeaderView(BaseViewHolder holder) {
        // The kept holder is bound rather than the one passed in, always at position 0.
        mHomeFragmentTypeViewHolderHeader.bind(header, 0);
    }

    HomeFragmentListHeaderModel header;

    public void setHeader(HomeFragmentListHeaderModel header) {
        this.header = header;
        // The header holder has to exist first, so this can only be called after the recycler has
        // created the header row.
        mHomeFragmentTypeViewHolderHeader.bind(header, 0);
    }

    @Override
    protected int getHeaderViewResId() {
        return R.layout.v3_home_fragment_header;
    }
}
