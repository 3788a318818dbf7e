/*
 * Shows a story post as an optional main image above a grid of shop items. The grid and its
 * adapter are built once per holder. bindView adds the post's image list to that adapter without
 * emptying it, and clear is what empties it, so clear belongs before each rebind. Tapping a grid
 * cell posts a SHOP_ITEM message with that item's shop id.
 */
package com.calteno.v2.app.adapter.DiscoverViewHolder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.calteno.app.R;
import com.calteno.app.models.APIModel;
import com.calteno.app.ui.DynamicHeightImageView;
import com.calteno.app.ui.ExpandableHeightGridView;
import com.calteno.app.utils.common.StringUtils;
import com.calteno.v2.app.adapter.PostStoryAdapter;
import com.calteno.v2.app.bus.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class ViewFeedStory extends BaseFeedViewItems {
    @BindView(R.id.grid_view)
    ExpandableHeightGridView mGridView;

    @BindView(R.id.mainimg)
    DynamicHeightImageView mainimg;

    @BindView(R.id.story_mainimg_container)
    RelativeLayout story_mainimg_container;

    PostStoryAdapter adapter;

    public ViewFeedStory(View itemView) {
        // The base constructor has already bound the views, so mGridView is usable here.
        super(itemView);

        mGridView.setBackgroundColor(itemView.getResources().getColor(R.color.white));
        mGridView.setExpanded(true);
        adapter = new PostStoryAdapter(itemView.getContext());
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener((parent1, view, position, id) -> {
            // Assumes the adapter's items are CaltenoShopItem; any other type fails the cast.
            APIModel.CaltenoShopItem item = (APIModel.CaltenoShopItem) adapter.getItem(position);
            EventBus.getDefault().post(new MessageEvent("SHOP_ITEM", Integer.toString(item.shopid)));
        });
    }

    @Override
    public void clear() {
        adapter.clear();
    }

    @Override
    public void bindView(Context context, APIModel.CaltenoEshopPostItem item) {
        // A null or empty URL hides the whole image container and skips loading.
        if (StringUtils.isNullOrEmpty(item.mainimg)) {
            story_mainimg_container.setVisibility(View.GONE);
        } else {
            story_mainimg_container.setVisibility(View.VISIBLE);
            // img_loading shows until Glide finishes loading the main image.
            Glide.with(context)
                    .load(item.mainimg)
                    .placeholder(R.drawable.img_loading)
                    .into(mainimg);
        }

        adapter.addAll(item.imglist);
        on();
    }
}
