/*
 * Shows products as cards using the same product layout as the search adapter. It reads the list
 * passed to the constructor without adding or removing items, and a tapped card opens the product
 * detail screen.
 */
package com.calteno.v4.app.ui.home.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calteno.app.R;
import com.calteno.model.kylo.KyloProduct;
import com.calteno.v3.app.base.adapter.BaseViewHolder;
import com.calteno.v3.app.ui.productdetail.ProductDetailActivity;
import com.calteno.v4.app.ui.home.adapter.vh.SingleItemViewHolder;

import java.util.ArrayList;

public class SingleItemAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private ArrayList<KyloProduct> list;

    public SingleItemAdapter(ArrayList<KyloProduct> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SingleItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.v4_product_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.bind(list.get(position), position);
        // The numeric id is turned into a string for the detail screen, the third argument is
        // passed as null, and the product's override shop link is forwarded as it is.
        holder.itemView.setOnClickListener(view -> ProductDetailActivity.start(holder.itemView.getContext(), String.valueOf(list.get(position).id), null, list.get(position).overrideShopLink));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
