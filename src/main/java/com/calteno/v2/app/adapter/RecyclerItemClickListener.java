/*
 * A callback pair for reporting a tap or a long press on the item at a given position.
 */
package com.calteno.v2.app.adapter;

import android.view.View;

public interface RecyclerItemClickListener {
    void onItemClick(View view, int position);
    void onItemLongClick(View view, int position);
}
