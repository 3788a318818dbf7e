/*
 * Product list adapter with a filter header. The header also takes the place of the empty state
 * when there are no products. Alongside the base list, it keeps a map from product id to the
 * product's index in the order products were added. addAll updates that map on every add, and
 * clear resets it. getItemViewType picks the row type, with onCreateViewHolder and
 * getBaseViewHolderByResId building the header holders, each holding the filter callback.
 */
package com.calteno.v3.app.ui.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import com.calteno.app.R;
import com.calteno.model.vader.VaderProduct;
import com.calteno.v3.app.base.adapter.BaseRecycleViewAdapter;
import com.calteno.v3.app.base.adapter.BaseViewHolder;
import com.calteno.v3.app.base.adapter.ViewHolderType;
import com.calteno.v3.app.ui.me.viewholder.ProductTypeViewHolderHeader;
import com.calteno.v3.app.ui.me.viewholder.ProductTypeViewHolderHeaderWithEmptyView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class ProductAdapter extends BaseRecycleViewAdapter<VaderProduct> {

	/**
	 * Given to both header holders; the types-only constructor leaves it null.
	 */
	private Consumer<String> mOnClickFilter;
	ProductTypeViewHolderHeader mProductTypeViewHolderHeader;
	ProductTypeViewHolderHeaderWithEmptyView mProductTypeViewHolderHeaderWithEmptyView;
	/**
	 * The value is the index among added products, counted from 0 with no header row. mMappedCount
	 * is the next index to hand out.
	 */
	public HashMap<Long, Integer> itemPositionHashMap = new HashMap<>();
	private int mMappedCount = 0;

	public ProductAdapter(Context context, Consumer<String> onClickFilter, List<VaderProduct> productList, ViewHolderType... types) {
		super(context, productList, types);
		this.mOnClickFilter = onClickFilter;
		// Replaces the map from the field initializer; the types-only constructor keeps the
		// initializer's empty map.
		this.itemPositionHashMap = new HashMap<>();
		addToHashMap(productList);
	}

	public ProductAdapter(Context context, ViewHolderType... types) {
		super(context, types);
	}

	@Override
	public void addAll(Collection<? extends VaderProduct> collection) {
		super.addAll(collection);
		// Copied into a List because addToHashMap indexes by position.
		addToHashMap(new ArrayList<>(collection));
	}

	@Override
	public void addAll(VaderProduct... product) {
		super.addAll(product);
		addToHashMap(Arrays.asList(product));
	}

	@Override
	public void clear() {
		super.clear();
		itemPositionHashMap.clear();
		// Reset with the map so the next add starts numbering again from 0.
		mMappedCount = 0;
	}

	@Override
	protected BaseViewHolder getBaseViewHolderByResId(ViewGroup parent, @LayoutRes int resId) {
		if (resId == getHeaderViewResId()) {
			return getHeaderViewHolder(parent);
		}
		return super.getBaseViewHolderByResId(parent, resId);
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// HEADER_WITH_EMPTY is caught before the base class, which builds the combined header and
		// empty holder.
		if (viewType == TYPE.HEADER_WITH_EMPTY) {
			return getHeaderWithEmptyViewHolder(parent);
		}
		return super.onCreateViewHolder(parent, viewType);
	}

	@Override
	public int getItemViewType(int position) {
		// Checks run in order. Position 0 with no products and the empty view on gives the
		// combined row. Otherwise position 0 is the header, since its layout id is set. EMPTY
		// applies only to later positions of an empty list. The last position is the footer if a
		// footer layout exists, and anything else goes to getItemType.
		if (position == 0 && mItems.size() == 0 && isShowEmptyView()) {
			return TYPE.HEADER_WITH_EMPTY;
		} else if (position == 0 && getHeaderViewResId() > 0) {
			return TYPE.HEADER;
		} else if (mItems.size() == 0 && getEmptyViewResId() > 0) {
			return TYPE.EMPTY;
		} else if (position == getItemCount() - 1 && getFooterViewResId() > 0) {
			return TYPE.FOOTER;
		} else {
			return getItemType(position);
		}
	}

	@LayoutRes
	@Override
	protected int getHeaderViewResId() {
		return R.layout.v3_mp_me_fragment_product_header;
	}

	/**
	 * Keeps the latest header holder in a field, replacing any earlier one.
	 */
	public BaseViewHolder getHeaderViewHolder(ViewGroup parent) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(getHeaderViewResId(), parent, false);
		mProductTypeViewHolderHeader = new ProductTypeViewHolderHeader(itemView, mOnClickFilter);
		return mProductTypeViewHolderHeader;
	}

	public BaseViewHolder getHeaderWithEmptyViewHolder(ViewGroup parent) {
		// Inflates the same header layout as the plain header; only the holder class differs.
		View itemView = LayoutInflater.from(parent.getContext()).inflate(getHeaderViewResId(), parent, false);
		mProductTypeViewHolderHeaderWithEmptyView = new ProductTypeViewHolderHeaderWithEmptyView(itemView, mOnClickFilter);
		return mProductTypeViewHolderHeaderWithEmptyView;
	}

	/**
	 * Appends ids with positions continuing after the products already mapped; with 3 mapped, a new
	 * list gets 3, 4, 5. A duplicate id overwrites its earlier position with the newer one.
	 */
	public void addToHashMap(List<VaderProduct> productList){
		int positionOffset = 0;
		// With nothing mapped yet, the offset stays 0 and numbering starts at 0.
		if(itemPositionHashMap != null && mMappedCount > 0){
			positionOffset = mMappedCount;
		}
		// A null or empty list changes neither the map nor the count.
		if(productList != null && productList.size() > 0){
			for(int i = 0; i < productList.size(); i++){
				VaderProduct product = productList.get(i);
				// The id is widened to long to match the map's key type.
				itemPositionHashMap.put((long) product.id, i + positionOffset);
			}
			mMappedCount += productList.size();
		}
	}

	/**
	 * Row type codes, all negative, that getItemViewType returns before it asks getItemType.
	 */
	public interface TYPE {
		int HEADER = -1;
		int FOOTER = -2;
		int EMPTY = -3;
		int HEADER_WITH_EMPTY = -4;
	}



}
