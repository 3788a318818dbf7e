/*
 * The two-thumbnail form of the three-image row: the main image opens a photo search and each
 * thumbnail posts its shop id.
 */
package com.calteno.v2.app.adapter.DiscoverViewHolder;

import android.content.Context;
import android.view.View;

import butterknife.BindView;

import com.calteno.app.R;
import com.calteno.app.models.APIModel;
import com.calteno.app.ui.CaltenoImageView;

public class ViewFeedTwo extends BaseFeedViewItems {
    @BindView(R.id.img_1)
    CaltenoImageView img1;

    @BindView(R.id.img_2)
    CaltenoImageView img2;

    @BindView(R.id.mainimg)
    CaltenoImageView mainimg;


    public ViewFeedTwo(View itemView) {
        super(itemView);
    }

    @Override
    public void bindView(Context context, APIModel.CaltenoEshopPostItem item) {
        mainimg.setImageUrl(item.mainimg);

        // imglist needs at least two entries or get throws; entry 0 feeds img1 and entry 1 feeds
        // img2.
        img1.setImageUrl(item.imglist.get(0).img);
        img2.setImageUrl(item.imglist.get(1).img);

        img1.setOnClickListener(new OnShopItemClick(item.imglist.get(0).shopid));
        img2.setOnClickListener(new OnShopItemClick(item.imglist.get(1).shopid));

        // The search receives the same URL that is shown in the main image.
        mainimg.setOnClickListener(new OnImageSearch(item.mainimg));
        on();
    }
}
