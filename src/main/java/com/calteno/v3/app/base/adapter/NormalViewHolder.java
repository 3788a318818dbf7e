/*
 * Plain holder that the adapter uses for empty, header and footer rows; bind only records the item
 * and position.
 */
package com.calteno.v3.app.base.adapter;

import android.view.View;

public class NormalViewHolder extends BaseViewHolder<Object> {
    public NormalViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(Object item, int position) {
        super.bind(item, position);
    }
}
