/*
 * List adapter for shop items that also keeps a map from each item's shop id, or its product id
 * when the shop id is null, to its adapter position. Each add path updates the map after the base
 * class has appended the items, and updateItemLike uses the map to flip one item's saved flag
 * without scanning the list. The empty-view holder is created in getBaseViewHolderByResId and kept
 * in a field so onBindEmptyView can refresh it.
 */
package com.calteno.v3.app.ui.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import com.calteno.app.R;
import com.calteno.v3.app.base.adapter.BaseRecycleViewAdapter;
import com.calteno.v3.app.base.adapter.BaseViewHolder;
import com.calteno.v3.app.base.adapter.ViewHolderType;
import com.calteno.v3.app.model.CaltenoShopItem;
import com.calteno.v3.app.ui.common.adapter.viewholder.ProductViewHolderEmptyView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class ProductListAdapter extends BaseRecycleViewAdapter<CaltenoShopItem> {
    public ProductListAdapter(Context context, ViewHolderType... classViewHolderTypes) {
        super(context, classViewHolderTypes);
    }

    public ProductListAdapter(Context context, List<CaltenoShopItem> caltenoShopItemList, ViewHolderType... classViewHolderTypes) {
        super(context, caltenoShopItemList, classViewHolderTypes);

        addToHashMap(caltenoShopItemList);
    }

    /**
     * Shop ids and product ids share one map, and put replaces any earlier entry with the same
     * key, so the last added item with a given id wins.
     */
    public HashMap<Long, Integer> hmCaltenoShopItemPosition = new HashMap<>();

    @Override
    public void addAll(Collection<? extends CaltenoShopItem> collection) {
        super.addAll(collection);
        // Runs after super.addAll so that the offset in addToHashMap already sees the new items
        // counted in mItems.
        addToHashMap(new ArrayList<>(collection));
    }

    @Override
    public void addAll(CaltenoShopItem... items) {
        super.addAll(items);
        addToHashMap(Arrays.asList(items));
    }

    /**
     * The class to display the empty view
     */
    ProductViewHolderEmptyView mProductViewHolderEmptyView;

    @Override
    protected int getEmptyViewResId() {
        return R.layout.v3_banner_product_list_empty_view;
    }

    @Override
    protected BaseViewHolder getBaseViewHolderByResId(ViewGroup parent, @LayoutRes int viewType) {
        if (viewType == getEmptyViewResId()) {
            // Kept in a field because onBindEmptyView binds this instance, not the holder it is
            // handed.
            mProductViewHolderEmptyView = new ProductViewHolderEmptyView(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
            return mProductViewHolderEmptyView;
        }
        return super.getBaseViewHolderByResId(parent, viewType);
    }

    @Override
    protected void onBindEmptyView(BaseViewHolder holder) {
        if (isShowEmptyView()) {

            // Depends on getBaseViewHolderByResId having created the empty holder first; the model
            // and position passed here are unused by its bind.
            mProductViewHolderEmptyView.bind(null, 0);
        }
    }

    /**
     * Clears every item's selection, then selects each item whose shop id equals any id in the
     * list; e.g. ids [5, 7] select only items with shop id 5 or 7.
     */
    public void reSelected(ArrayList<Integer> selectedIdList) {
        for (int i = 0; i < getItemCount(); i++) {
            getItem(i).isSelected = false;
        }

        for (int i = 0; i < getItemCount(); i++) {

            for (int shopid : selectedIdList) {
                // items without a shop id (product-only entries) cannot match
                if (getItem(i).shopid != null && getItem(i).shopid.intValue() == shopid) {
                    getItem(i).isSelected = true;
                }
            }
        }

        notifyDataSetChanged();
    }

    public void addToHashMap(List<CaltenoShopItem> items) {
        // New entries continue numbering after the items already in the adapter, e.g. 10 items
        // plus 3 added gives positions 10, 11 and 12.
        int position = 0;

        if (items != null && mItems != null) {
            // Called after the base add, so mItems already holds the new items and subtracting
            // their count gives the index of the first new one.
            position = mItems.size() - items.size();
        }

        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                CaltenoShopItem caltenoShopItem = items.get(i);
                if (caltenoShopItem.shopid != null) {
                    hmCaltenoShopItemPosition.put((long) caltenoShopItem.shopid.intValue(), Integer.valueOf(i + position));
                } else if (caltenoShopItem.calteno_product_id != null) {
                    hmCaltenoShopItemPosition.put(Long.valueOf(caltenoShopItem.calteno_product_id), Integer.valueOf(i + position));
                }
            }
        }
    }

    public void updateItemLike(boolean isLiked, Long shopid) {

        // A shop id with no entry in the map, including null, leaves the list untouched and
        // triggers no redraw.
        Integer position = hmCaltenoShopItemPosition.get(shopid);
        if (position != null) {
            mItems.get(position).saved = isLiked;
            notifyDataSetChanged();
        }
    }
}
