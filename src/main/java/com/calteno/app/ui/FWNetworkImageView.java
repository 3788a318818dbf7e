package com.calteno.app.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * Handles fetching an image from a URL as well as the life-cycle of the
 * associated request.
 */
public class FWNetworkImageView extends NetworkImageView {


    /**
     * Adds no behaviour of its own; request handling and life cycle come from NetworkImageView.
     */
    public FWNetworkImageView(Context context) {
        super(context);
    }

    public FWNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FWNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
