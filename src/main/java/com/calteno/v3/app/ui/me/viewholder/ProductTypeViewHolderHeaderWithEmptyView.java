/*
 * Header row for a product-type list that shows an empty-state message and a filter icon. The
 * message text is set once in the constructor and `bind` adds nothing beyond the base class. The
 * companion `_ViewBinding` class fills the annotated fields and routes filter taps to
 * `showFilterListDialog`, which forwards them to the callback given to the constructor.
 */
package com.calteno.v3.app.ui.me.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;
import com.calteno.v3.app.base.adapter.BaseRecycleViewAdapter;
import com.calteno.v3.app.base.adapter.BaseViewHolder;
import com.calteno.v3.app.decoration.HorizontalSpaceItemDecoration;

import io.reactivex.functions.Consumer;

public class ProductTypeViewHolderHeaderWithEmptyView extends BaseViewHolder<BaseRecycleViewAdapter> {
    @BindView(R.id.llContainar)
    public LinearLayout llContainar;
    @BindView(R.id.filterImageView)
    public ImageView filterImageView;
    @BindView(R.id.incEmptyView)
    public View incEmptyView;

    // empty data view
    @BindView(R.id.msg)
    public FWTextView mEmptyMessage;


    HorizontalSpaceItemDecoration mHorizontalSpaceItemDecoration;

    /**
     * Callback run on filter taps; if it is null, taps do nothing.
     */
    private Consumer<String> mOnClickFilter;

    public ProductTypeViewHolderHeaderWithEmptyView(View itemView, Consumer<String> mOnClickFilter) {
        super(itemView);
        this.mOnClickFilter = mOnClickFilter;
        mHorizontalSpaceItemDecoration = new HorizontalSpaceItemDecoration(24);
        // Runs right after `super(itemView)`, so `mEmptyMessage` must already be bound by then or
        // this line throws.
        mEmptyMessage.setText(itemView.getContext().getString( R.string.PRODUCT__NO_PRODUCTS_YET));
    }


    @Override
    public void bind(BaseRecycleViewAdapter object, int position) {
        super.bind(object, position);}


    @OnClick(R.id.filterImageView)
    @Optional
    public void showFilterListDialog() {
        if (mOnClickFilter != null) {
            try {
                // `Consumer.accept` declares `Exception`, so any failure in the callback is
                // printed here and not rethrown.
                mOnClickFilter.accept("");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
