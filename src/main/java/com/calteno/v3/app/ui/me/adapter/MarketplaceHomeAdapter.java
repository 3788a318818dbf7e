/*
 * Adapter for another member's home components; the base class does all the row handling, and only
 * the empty-state layout is chosen here.
 */
package com.calteno.v3.app.ui.me.adapter;

import android.content.Context;

import com.calteno.app.R;
import com.calteno.v3.app.base.adapter.BaseRecycleViewAdapter;
import com.calteno.v3.app.base.adapter.ViewHolderType;
import com.calteno.v3.app.model.v3.MemberHomeComponent;

import java.util.List;

public class MarketplaceHomeAdapter extends BaseRecycleViewAdapter<MemberHomeComponent> {

	public MarketplaceHomeAdapter(Context context, List<MemberHomeComponent> items, ViewHolderType... types) {
		super(context, items, types);
	}

	/**
	 * Layout the base class inflates when the component list has nothing to show.
	 */
	@Override
	protected int getEmptyViewResId() {
		return R.layout.v3_other_member_home_list_empty_view;
	}

}
