/*
 * Shows shop items as image tiles in a grid or list. A position whose item is null becomes an
 * "add" tile instead of a picture. getView reuses recycled views through the holder in the tag, so
 * both branches set the visibility of the image container and of the add container.
 */
package com.calteno.v2.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.calteno.app.R;
import com.calteno.app.models.APIModel;
import com.calteno.app.ui.FWSquareImageView;
import com.calteno.app.ui.RoundedRelativeLayout;
import com.calteno.app.utils.common.ArrayAdapter;

public class PostStoryAdapter extends ArrayAdapter<APIModel.CaltenoShopItem> {
    public PostStoryAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // On first inflation the three child views are looked up once and cached in the holder;
        // recycled views read them back from the tag.
        if(convertView == null){
            convertView = LayoutInflater.from(mmContext).inflate(
                    R.layout.view_add_fashion_item, parent, false);
            holder = new ViewHolder();

            holder.mImgContainer = (RoundedRelativeLayout)convertView.findViewById(R.id.img_container);
            holder.mImg = (FWSquareImageView)convertView.findViewById(R.id.img);
            holder.mAddContainer = (LinearLayout)convertView.findViewById(R.id.add_container);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        final APIModel.CaltenoShopItem item = getItem(position);
        // The rounded container is set to white on every bind, whichever tile type follows.
        int bCol= R.color.white;
        holder.mImgContainer.updateColor(bCol);

        if(item != null) {
            // Glide shows the loading drawable until the item's image arrives, then puts it into
            // the square view.
            Glide.with(mmContext)
                    .load(item.img)
                    .placeholder(R.drawable.img_loading)
                    .into(holder.mImg);
            // Both visibilities are set explicitly because a recycled view may last have shown the
            // other tile type.
            holder.mAddContainer.setVisibility(View.GONE);
            holder.mImgContainer.setVisibility(View.VISIBLE);
        } else {
            holder.mImgContainer.setVisibility(View.GONE);
            holder.mAddContainer.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public class ViewHolder{

        /**
         * The holder only caches view references; the item itself is fetched again on each bind.
         */
        RoundedRelativeLayout mImgContainer;
        FWSquareImageView mImg;
        LinearLayout mAddContainer;
    }
}
