/*
 * Shows a feed row with a main image and two list images, on top of the like, comment and share
 * behaviour of its parent. The constructor passes every handler except the shop handler up to the
 * parent. bind runs the parent's bind first, so the inherited data is set before this class reads
 * it. A tap on a list image reports the shop id of that entry through onShopItemClick.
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

public class FeedTwoViewHolder extends LikeCommentShareViewHolder {

    @BindView(R.id.d_two)
    @Nullable
    View container;
    @BindView(R.id.mainimg)
    public CaltenoImageView mainimg;
    @BindView(R.id.img_1)
    public CaltenoImageView img1;
    @BindView(R.id.img_2)
    public CaltenoImageView img2;

    Consumer<Integer> onShopItemClick;

    public FeedTwoViewHolder(View itemView,
                             Consumer<Integer> onShopItemClick,
                             Consumer<Integer> onLikeClick, Consumer<CaltenoEshopPostItem> onCaltenoClick,
                             Consumer<CaltenoEshopPostItem> onUngoxipClick, Consumer<String> onShareClick,
                             Consumer<Integer> onUserClick,
                             Consumer<Integer> onMoreClick, Consumer<String> onReportClick,
                             Consumer<Integer> onFollowClick) {
        super(itemView, onLikeClick, onCaltenoClick, onUngoxipClick, onShareClick, onUserClick, onMoreClick, onReportClick, onFollowClick);
        this.onShopItemClick = onShopItemClick;
    }

    @Override
    public void bind(DiscoverFeedModel forcastModel, int forcastPos) {
        super.bind(forcastModel, forcastPos);
        mainimg.setImageUrl(data.mainimg);
        // imglist needs at least two entries here; with fewer, bind throws an
        // IndexOutOfBoundsException.
        img1.setImageUrl(data.imglist.get(0).getImage());
        img2.setImageUrl(data.imglist.get(1).getImage());

        // The listener reads data when it is tapped, not when it is bound, so after a rebind it
        // reports the shop of the current model.
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onShopItemClick(data.imglist.get(0).shopid);
            }
        });


        img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onShopItemClick(data.imglist.get(1).shopid);
            }
        });

        if (container != null)
            container.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing when there is no handler. An exception thrown by the handler is printed and
     * swallowed, so a failing handler does not crash the tap.
     */
    public void onShopItemClick(int shopid) {
        if (onShopItemClick != null) {
            try {
                onShopItemClick.accept(shopid);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
