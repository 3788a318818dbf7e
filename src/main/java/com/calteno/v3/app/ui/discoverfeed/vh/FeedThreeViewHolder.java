/*
 * Extends the two-image feed row with a third image. bind lets the parent fill the main image and
 * the first two list images. It then sets the image at index 2 with its click handler, and shows
 * the d_three container when the layout has one. The model's imglist must hold at least three
 * entries, or bind throws.
 */
package com.calteno.v3.app.ui.discoverfeed.vh;

import android.view.View;

import butterknife.BindView;

import com.calteno.app.R;
import com.calteno.app.ui.CaltenoImageView;
import com.calteno.v3.app.model.DiscoverFeedModel;
import com.calteno.v3.app.model.CaltenoEshopPostItem;

import io.reactivex.functions.Consumer;

import javax.annotation.Nullable;

public class FeedThreeViewHolder extends FeedTwoViewHolder {

    /**
     * This field hides the container field of FeedTwoViewHolder. The parent's field points at
     * d_two and this one at d_three, so bind makes both visible.
     */
    @BindView(R.id.d_three)
    @Nullable
    View container;

    @BindView(R.id.img_3)
    CaltenoImageView img3;


    public FeedThreeViewHolder(View itemView,
                               Consumer<Integer> onShopItemClick, Consumer<Integer> onLikeClick, Consumer<CaltenoEshopPostItem> onCaltenoClick,
                               Consumer<CaltenoEshopPostItem> onUngoxipClick, Consumer<String> onShareClick, Consumer<Integer> onUserClick, Consumer<Integer> onMoreClick, Consumer<String> onReportClick, Consumer<Integer> onFollowClick) {
        super(itemView, onShopItemClick, onLikeClick, onCaltenoClick, onUngoxipClick, onShareClick, onUserClick, onMoreClick, onReportClick, onFollowClick);
    }

    @Override
    public void bind(DiscoverFeedModel forcastModel, int forcastPos) {
        super.bind(forcastModel, forcastPos);
        img3.setImageUrl(data.imglist.get(2).getImage());
        img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onShopItemClick(data.imglist.get(2).shopid);
            }
        });
        if (container != null)
            container.setVisibility(View.VISIBLE);

    }
}
