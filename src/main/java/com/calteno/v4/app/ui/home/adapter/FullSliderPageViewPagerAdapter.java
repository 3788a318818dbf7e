/*
 * Pager adapter that builds one page per banner when it is instantiated. Each page shows the
 * banner image, a title and a description with br tags removed, and an optional background colour.
 * The text layout depends on the banner count: centred on two fixed lines when there are several
 * banners, and aligned to the start with no line limit when there is one. Image clicks pass the
 * page position to a listener set from outside.
 */
package com.calteno.v4.app.ui.home.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.calteno.app.R;
import com.calteno.app.ui.DynamicHeightImageView;
import com.calteno.model.app.BannerCollectionBanner;
import com.calteno.v3.app.base.BaseRecycleViewAdapter;
import com.calteno.v3.app.utils.AppUtils;

import java.util.ArrayList;

public class FullSliderPageViewPagerAdapter extends PagerAdapter {

    private BaseRecycleViewAdapter.OnItemClickListener mOnItemClickListener;
    private LayoutInflater mLayoutInflater;
    private ArrayList<BannerCollectionBanner> mBanners;
    /**
     * A value of 0 leaves the layout's own background; any positive colour resource id paints each
     * page's container when the page is built.
     */
    int colorResId = 0;

    public FullSliderPageViewPagerAdapter(Context context, ArrayList<BannerCollectionBanner> banners) {
        mBanners = banners;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // The banner is read from the list by position, so the list must still hold that index
        // when the pager asks for the page.
        final BannerCollectionBanner banner = mBanners.get(position);
        final LinearLayout itemView = (LinearLayout) mLayoutInflater.inflate(R.layout.v4_banner_collection_full_slider_item, container, false);
        DynamicHeightImageView imageView = itemView.findViewById(R.id.banner_img);
        if (colorResId > 0) {
            LinearLayout container_ll = itemView.findViewById(R.id.llContainar);
            container_ll.setBackgroundColor(container_ll.getResources().getColor(colorResId));
        }
        TextView txtTitle = itemView.findViewById(R.id.banner_title);
        TextView txtMsg = itemView.findViewById(R.id.banner_text);
        LinearLayout llItemDesc = itemView.findViewById(R.id.llItemDesc);
        // Every page image gets the same fixed height ratio of 0.52.
        imageView.setHeightRatio(0.52F);
        imageView.setImageUrl(banner.image);
        // br tags are stripped before trimming, so space left where a tag stood at either end is
        // also removed.
        txtTitle.setText(AppUtils.removeBrTag(banner.title).trim());
        txtMsg.setText(AppUtils.removeBrTag(banner.description).trim());
        // With two or more banners, title and text are centred and set to exactly two lines; a
        // single banner gets start alignment and no line limit.
        if (mBanners.size() > 1) {
            llItemDesc.setGravity(Gravity.CENTER);
            txtTitle.setGravity(Gravity.CENTER);
            txtTitle.setLines(2);
            txtMsg.setGravity(Gravity.CENTER);
            txtMsg.setLines(2);
        } else {
            llItemDesc.setGravity(Gravity.START);
            txtTitle.setGravity(Gravity.START);
            txtTitle.setMaxLines(Integer.MAX_VALUE);
            txtMsg.setGravity(Gravity.START);
            txtMsg.setMaxLines(Integer.MAX_VALUE);
        }
        // The position captured when the page was built is what the click listener receives.
        imageView.setOnClickListener(view -> mOnItemClickListener.onItemClick(view, position));
        // The pager needs the page added to the container, and the same view returned as the key
        // that isViewFromObject later compares.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null banner list gives zero pages.
        return mBanners == null ? 0 : mBanners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    public BannerCollectionBanner getItem(int position) {
        return mBanners.get(position);
    }

    public void setOnItemClickListener(BaseRecycleViewAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

}
