/*
 * Shows e-shop post items as product cards from the list passed to the constructor, which the
 * adapter only reads and never adds to or removes from. A tapped card opens the post content
 * screen for that item.
 */
package com.calteno.v4.app.ui.home.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calteno.app.R;
import com.calteno.app.models.APIModel;
import com.calteno.v2.app.activity.CaltenoPostContentActivity;
import com.calteno.v3.app.base.adapter.BaseViewHolder;
import com.calteno.v4.app.ui.home.adapter.vh.SearchSingleItemViewHolder;

import java.util.ArrayList;

public class SearchSingleItemAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private ArrayList<APIModel.CaltenoEshopPostItem> list;

    public SearchSingleItemAdapter(ArrayList<APIModel.CaltenoEshopPostItem> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SearchSingleItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.v4_product_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.bind(list.get(position), position);
        // The tap passes the fixed source tag "UGC" and the item's id, which is read from the list
        // when the tap happens rather than when the row is bound.
        holder.itemView.setOnClickListener(view -> CaltenoPostContentActivity.start(holder.itemView.getContext(), "UGC", list.get(position).id));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
