/*
 * Turns each BranchIcon of the list it was built with into a row, with a round image from its
 * image url and its text as title. Rows have no click handling here.
 */
package com.calteno.v3.app.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calteno.app.R;
import com.calteno.app.ui.FWCircleImageView;
import com.calteno.app.ui.FWTextView;
import com.calteno.v3.app.base.BaseRecycleViewAdapter;
import com.calteno.v3.app.model.v3.BranchIcon;

import java.util.ArrayList;

/**
 * The horizontal row under a home header tab: one round picture and name per brand or store of
 * the tab's payload.
 */
public class HomeFragmentHeaderAdapter extends BaseRecycleViewAdapter<BranchIcon> {

    /**
     * The list goes to the base adapter, which getItem reads by position.
     */
    public HomeFragmentHeaderAdapter(Context context, ArrayList<BranchIcon> payload) {
        super(context, payload);
    }

    @Override
    protected RecyclerView.ViewHolder getItemVH(ViewGroup parent, int viewType) {
        // Inflated without attaching, as the RecyclerView adds the row.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.v3_item_home_fragment_header, parent, false);
        return new VHItem(itemView);
    }

    @Override
    protected void onBindItemView(RecyclerView.ViewHolder holder, int position) {
        final BranchIcon item = getItem(position);
        VHItem vh = (VHItem) holder;
        // Both views are set on every bind, so a recycled row never keeps an earlier brand's image
        // or name.
        vh.imageView.setImageUrl(item.image);
        vh.titleTextView.setText(item.text);
    }

    class VHItem extends RecyclerView.ViewHolder {
        FWCircleImageView imageView;
        FWTextView titleTextView;

        public VHItem(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            titleTextView = itemView.findViewById(R.id.titleTextView);
        }
    }
}
