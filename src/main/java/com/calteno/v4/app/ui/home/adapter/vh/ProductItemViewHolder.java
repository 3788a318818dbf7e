/*
 * Plain RecyclerView holder that only wraps the given item view and binds nothing.
 */
package com.calteno.v4.app.ui.home.adapter.vh;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ProductItemViewHolder extends RecyclerView.ViewHolder {
    public ProductItemViewHolder(View itemView) {
        super(itemView);
    }
}
