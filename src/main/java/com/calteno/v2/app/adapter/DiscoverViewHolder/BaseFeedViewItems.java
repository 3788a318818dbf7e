/*
 * Abstract base for feed row parts that fill their views from one post item; clear() does nothing
 * unless a subclass overrides it.
 */
package com.calteno.v2.app.adapter.DiscoverViewHolder;

import android.content.Context;
import android.view.View;

import com.calteno.app.models.APIModel;

public abstract class BaseFeedViewItems extends BaseIncludeLayoutBindView {

    public BaseFeedViewItems(View itemView) {
        super(itemView);
    }

    public void clear() {
    }

    public abstract void bindView(Context context, APIModel.CaltenoEshopPostItem item);
}
