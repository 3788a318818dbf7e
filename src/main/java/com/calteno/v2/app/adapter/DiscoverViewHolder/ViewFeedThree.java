/*
 * Shows a post as one main image plus three shop thumbnails. The main image opens a photo search
 * with its own URL. Thumbnails 1 to 3 take their image and shop id from imglist entries 0 to 2,
 * and a tap on one posts that shop id.
 */
package com.calteno.v2.app.adapter.DiscoverViewHolder;

import android.content.Context;
import android.view.View;

import butterknife.BindView;

import com.calteno.app.R;
import com.calteno.app.models.APIModel;
import com.calteno.app.ui.CaltenoImageView;

public class ViewFeedThree extends BaseFeedViewItems {
    @BindView(R.id.img_1)
    CaltenoImageView img1;

    @BindView(R.id.img_2)
    CaltenoImageView img2;

    @BindView(R.id.img_3)
    CaltenoImageView img3;

    @BindView(R.id.mainimg)
    CaltenoImageView mainimg;

    public ViewFeedThree(View itemView) {
        super(itemView);
    }

    @Override
    public void bindView(Context context, APIModel.CaltenoEshopPostItem item) {
        mainimg.setImageUrl(item.mainimg);

        // imglist must hold at least three entries, or get throws IndexOutOfBoundsException; any
        // extra entries are ignored.
        img1.setImageUrl(item.imglist.get(0).img);
        img2.setImageUrl(item.imglist.get(1).img);
        img3.setImageUrl(item.imglist.get(2).img);

        // Listeners are replaced on each bind, and clear() is the inherited no-op.
        mainimg.setOnClickListener(new OnImageSearch(item.mainimg));
        img1.setOnClickListener(new OnShopItemClick(item.imglist.get(0).shopid));
        img2.setOnClickListener(new OnShopItemClick(item.imglist.get(1).shopid));
        img3.setOnClickListener(new OnShopItemClick(item.imglist.get(2).shopid));

        on();
    }
}
