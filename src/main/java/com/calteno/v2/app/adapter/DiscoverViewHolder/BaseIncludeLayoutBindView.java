/*
 * Wraps one included layout. The constructor keeps the root view and binds annotated fields
 * through ButterKnife, on() and off() show or remove that root, and the nested click listeners
 * turn taps into EventBus messages or open a photo search screen.
 */
package com.calteno.v2.app.adapter.DiscoverViewHolder;

import android.view.View;

import butterknife.ButterKnife;

import com.calteno.app.utils.AppManager;
import com.calteno.v2.app.activity.looks.PostLookSearchActivity;
import com.calteno.v2.app.bus.MessageEvent;
import com.calteno.v2.app.utils.AnalyticsHelper;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseIncludeLayoutBindView {
    public View mSelfView;

    public BaseIncludeLayoutBindView(View itemView) {
        mSelfView = itemView;
        // ButterKnife looks up the binding class for the runtime subclass, so subclass view fields
        // are already filled when a subclass constructor body runs.
        ButterKnife.bind(this, itemView);
    }

    public void on() {
        mSelfView.setVisibility(View.VISIBLE);
    }

    public void off() {
        // GONE also frees the layout space, unlike INVISIBLE.
        mSelfView.setVisibility(View.GONE);
    }

    public abstract void clear();


    /**
     * Non-static inner listener, so it keeps a reference to its enclosing holder. A tap posts a
     * SHOP_ITEM message whose payload is the shop id as text, e.g. 512 becomes "512".
     */
    protected class OnShopItemClick implements View.OnClickListener {
        int shopid = -1;

        public OnShopItemClick(int shopid) {
            this.shopid = shopid;
        }

        @Override
        public void onClick(View v) {
            EventBus.getDefault().post(new MessageEvent("SHOP_ITEM", Integer.toString(shopid)));
        }
    }

    protected class OnImageSearch implements View.OnClickListener {
        String _imageurl;

        public OnImageSearch(String imageurl) {
            _imageurl = imageurl;
        }

        @Override
        public void onClick(View v) {
            AnalyticsHelper.trackEvent("Upload Photo Search", new AnalyticsHelper.EventMapBuilder().add("type", "discover"));
            PostLookSearchActivity.start(v.getContext(), _imageurl, true);
        }
    }

    /**
     * Open target user profile
     */
    protected class TargetUserProfile implements View.OnClickListener {
        private int mid;

        public TargetUserProfile(int mid) {
            this.mid = mid;
        }

        /**
         * Guests always get the message. Signed-in users get it only for another member, so
         * tapping your own mid (e.g. 42 while signed in as 42) does nothing.
         */
        @Override
        public void onClick(View v) {
            if (AppManager.sUserData.isGuest) {
                EventBus.getDefault().post(new MessageEvent("TargetUserProfile", Integer.toString(mid)));
                return;
            }
            if (AppManager.sUserData.mid != mid) {
                EventBus.getDefault().post(new MessageEvent("TargetUserProfile", Integer.toString(mid)));
            }
        }
    }
}
