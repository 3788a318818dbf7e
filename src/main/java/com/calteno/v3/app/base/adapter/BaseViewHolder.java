/*
 * Base row holder that records the item and position last bound to it, and gives subclasses a
 * Context and an AppUtils built from the row view. ButterKnife.bind runs in the constructor, so a
 * subclass's annotated view fields are filled before any bind call.
 */
package com.calteno.v3.app.base.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.calteno.v3.app.utils.AppUtils;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public T mItem;
    public int position;
    public Context context;
    public AppUtils mUtils;

    public BaseViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        mUtils = new AppUtils(itemView.getContext());

        ButterKnife.bind(this, itemView);
    }

    public void bind(T item, int position) {
        mItem = item;
        this.position = position;
    }
}
