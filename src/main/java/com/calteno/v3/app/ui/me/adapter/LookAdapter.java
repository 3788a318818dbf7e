/*
 * Adapter for a member's posted looks, built on the shared typed adapter. It swaps in its own
 * holder for the empty-state layout, wired to the post-a-look callback. The holder is kept in a
 * field so that onBindEmptyView can bind it later. The base class supplies every other row type
 * from the ViewHolderType list passed to the constructor.
 */
package com.calteno.v3.app.ui.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import com.calteno.app.R;
import com.calteno.v3.app.base.adapter.BaseRecycleViewAdapter;
import com.calteno.v3.app.base.adapter.BaseViewHolder;
import com.calteno.v3.app.base.adapter.ViewHolderType;
import com.calteno.v3.app.model.HomeLookPostModel;
import com.calteno.v3.app.ui.me.viewholder.MeLookTypeViewHolderEmpty;

import io.reactivex.functions.Consumer;

import java.util.List;

public class LookAdapter extends BaseRecycleViewAdapter<HomeLookPostModel> {

	/**
	 * Passed into the empty-state holder so its action reaches the caller.
	 */
	Consumer<String> onPostALookClick;
	MeLookTypeViewHolderEmpty mEmptyViewHolder;
	public LookAdapter(Context context, Consumer<String> onClickListener, List<HomeLookPostModel> list, ViewHolderType... types) {
		super(context, list, types);
		this.onPostALookClick = onClickListener;
	}

	@Override
	protected BaseViewHolder getBaseViewHolderByResId(ViewGroup parent, @LayoutRes int resId) {
		// Only the empty-state layout gets the custom holder; every other layout id falls through
		// to the base class.
		if (resId == getEmptyViewResId()){
			View customView = LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
			// Stored so onBindEmptyView can reach it; each new empty holder replaces the one kept
			// before.
			mEmptyViewHolder = new MeLookTypeViewHolderEmpty(customView, onPostALookClick);
			return mEmptyViewHolder;
		}
		return super.getBaseViewHolderByResId(parent,resId);
	}

	@Override
	protected void onBindEmptyView(BaseViewHolder emptyViewHolder) {
		if (isShowEmptyView()) {
			// Binds the stored holder, not the emptyViewHolder argument, with no data and position
			// 0. The empty view must therefore have been created here first.
			mEmptyViewHolder.bind(null, 0);
		}
	}


	@Override
	protected int getEmptyViewResId() {
		return R.layout.v3_view_me_posts_empty;
	}
}
