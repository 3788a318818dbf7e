/*
 * Lists main categories as rows that show each item's name, description and image. getItemVH
 * inflates the v4_item_main_category layout into a VHItem, ButterKnife fills that holder's view
 * fields, and onBindItemView copies the item at a position into them. Item storage and getItem
 * come from BaseRecycleViewAdapter.
 */
package com.calteno.v4.app.ui.keywordsearch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.ui.CaltenoImageView;
import com.calteno.model.app.TopCategoryItem;
import com.calteno.v3.app.base.BaseRecycleViewAdapter;

public class GenderMainCategoryAdapter extends BaseRecycleViewAdapter<TopCategoryItem> {

    public GenderMainCategoryAdapter(Context c) {
        super(c);
    }

    @Override
    protected RecyclerView.ViewHolder getItemVH(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is still passed so the layout params resolve.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.v4_item_main_category, parent, false);
        return new VHItem(v);
    }

    @Override
    protected void onBindItemView(RecyclerView.ViewHolder vh, int position) {
        final TopCategoryItem item = getItem(position);
        // The cast relies on getItemVH returning a VHItem for each row it creates.
        VHItem h = (VHItem) vh;
        h.tvTitle.setText(item.name);
        h.tvDesc.setText(item.description);
        h.ivPicture.setImageUrl(item.image);
    }

    class VHItem extends RecyclerView.ViewHolder {

        @BindView(R.id.tvTitle)
        FWTextView tvTitle;
        @BindView(R.id.ivPicture)
        CaltenoImageView ivPicture;
        @BindView(R.id.tvDesc)
        FWTextView tvDesc;

        public VHItem(View v) {
            super(v);
            // Binding must happen here, before onBindItemView reads tvTitle, tvDesc and ivPicture.
            ButterKnife.bind(this, v);
        }
    }
}
