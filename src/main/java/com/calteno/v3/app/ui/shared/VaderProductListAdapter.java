/*
 * Shows VaderProduct items in a recycler list through BaseRecycleViewAdapter and keeps a map from
 * product id to adapter position. Each addAll appends to the base list first, then records
 * positions for the new batch, counted from the list size before it. The empty-list layout gets
 * its own holder, kept so onBindEmptyView can bind it.
 */
package com.calteno.v3.app.ui.shared;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calteno.app.R;
import com.calteno.model.vader.VaderProduct;
import com.calteno.v3.app.base.adapter.BaseRecycleViewAdapter;
import com.calteno.v3.app.base.adapter.BaseViewHolder;
import com.calteno.v3.app.base.adapter.ViewHolderType;
import com.calteno.v3.app.ui.common.adapter.viewholder.ProductViewHolderEmptyView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class VaderProductListAdapter extends BaseRecycleViewAdapter<VaderProduct>{

    /**
     * Product id to position; only ids above zero are stored, a later batch overwrites an id
     * already present, and nothing here ever removes entries.
     */
    public HashMap<Long, Integer>                   itemPositionHashMap = new HashMap<>();
    private ProductViewHolderEmptyView              mProductViewHolderEmptyView;

    /**
     * The given view holder types go to the base adapter unchanged.
     */
    public VaderProductListAdapter(Context context, ViewHolderType... viewHolderTypes) {
        super(context, viewHolderTypes);
    }

    @Override
    public void addAll(Collection<? extends VaderProduct> items) {
        // Items go to the adapter first, then the map is updated with positions counted from the
        // number of products in the adapter before them.
        super.addAll(items);
        // Copied into a list because addToHashMap indexes by position.
        addToHashMap(new ArrayList<>(items));
    }

    @Override
    public void addAll(VaderProduct... items) {
        super.addAll(items);
        // Same order as the other addAll: base list first, then the map.
        addToHashMap(Arrays.asList(items));
    }

    @Override
    protected BaseViewHolder getBaseViewHolderByResId(ViewGroup previewItemView, int viewResId) {
        // The empty-view layout gets a ProductViewHolderEmptyView, kept so onBindEmptyView can
        // bind it later.
        if ( viewResId == getEmptyViewResId() ) {
            View view = LayoutInflater.from(previewItemView.getContext())
                    .inflate(viewResId, previewItemView, false);
            mProductViewHolderEmptyView = new ProductViewHolderEmptyView(view);
            return mProductViewHolderEmptyView;
        }

        return super.getBaseViewHolderByResId(previewItemView, viewResId);
    }

    @Override
    protected void onBindEmptyView(BaseViewHolder holder) {
        // Binds with no product and position 0, and only while the empty view is showing; it
        // relies on the holder created above.
        if ( isShowEmptyView() ) {
            mProductViewHolderEmptyView.bind(null, 0);
        }
    }

    public void addToHashMap(List<VaderProduct> products) {
        // Offset for the new batch: the products the adapter held before it. Example: 20 products and
        // 10 new ones give positions 20 to 29.
        int listCount = products != null ? mItems.size() - products.size() : 0;
        if ( products != null ) {
            for (int i = 0; i < products.size(); i++) {
                VaderProduct product = products.get(i);
                // Ids of zero or below get no entry.
                if ( product.id > 0 ) {
                    itemPositionHashMap.put((long) product.id, i + listCount);
                }
            }
        }
    }

    @Override
    protected int getEmptyViewResId() {
        // Layout inflated for the empty state.
        return R.layout.v3_banner_product_list_empty_view;
    }
}
