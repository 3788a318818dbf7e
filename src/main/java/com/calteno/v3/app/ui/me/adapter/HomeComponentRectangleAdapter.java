/*
 * A list adapter that shows a component's images as image-only banners. The constructor turns the
 * component's ratio into a height ratio, and each holder applies it to its banner image when
 * created. On bind, the holder gets the image URL, and the title and text views are hidden every
 * time. The layout's text fields therefore never show content from this adapter.
 */
package com.calteno.v3.app.ui.me.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calteno.app.R;
import com.calteno.app.ui.DynamicHeightImageView;
import com.calteno.app.ui.FWTextView;
import com.calteno.v3.app.base.BaseRecycleViewAdapter;
import com.calteno.v3.app.model.v3.MemberHomeComponent;
import com.calteno.v3.app.model.v3.MemberHomeComponentImage;

import java.util.ArrayList;

public class HomeComponentRectangleAdapter extends BaseRecycleViewAdapter<MemberHomeComponentImage> {
    /**
     * Shared by every holder this adapter creates; read once in getItemVH.
     */
    double mHeightRatio;

    public HomeComponentRectangleAdapter(Context context, ArrayList<MemberHomeComponentImage> items, MemberHomeComponent component) {
        super(context, items);

        final DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) mmContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        // With a ratio of 4, each banner is 1.0 / 4 = 0.25 times as tall as it is wide.
        this.mHeightRatio = 1.0 / component.ratio;
    }

    @Override
    protected RecyclerView.ViewHolder getItemVH(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.v3_home_item_type_1000_item, parent, false);
        return new VHItem(itemView, mHeightRatio);
    }

    @Override
    protected void onBindItemView(RecyclerView.ViewHolder holder, int position) {
        final MemberHomeComponentImage item = getItem(position);
        VHItem vh = (VHItem) holder;
        vh.mBannerImg.setImageUrl(item.url);
        // Hidden on every bind, so a recycled holder never shows a title or text even if the
        // layout makes them visible.
        vh.mBannerTitle.setVisibility(View.GONE);
        vh.mBannerText.setVisibility(View.GONE);
    }

    /**
     * Holds the banner image and its two text views for one row.
     */
    class VHItem extends RecyclerView.ViewHolder {
        @BindView(R.id.banner_img)
        DynamicHeightImageView mBannerImg;

        @BindView(R.id.banner_title)
        FWTextView mBannerTitle;

        @BindView(R.id.banner_text)
        FWTextView mBannerText;

        public VHItem(View itemView, double ratio) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Applied once here after binding, because mBannerImg is null until ButterKnife fills
            // it.
            mBannerImg.setHeightRatio(ratio);
        }
    }
}
