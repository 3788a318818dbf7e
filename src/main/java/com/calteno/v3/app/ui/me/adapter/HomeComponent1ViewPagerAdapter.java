/*
 * Turns one component's image list into ViewPager pages. For each page, instantiateItem inflates a
 * banner layout and sizes the image from the component's ratio. It loads the image URL, hides the
 * title and text, and makes a tap report the page position to the listener. The inflated layout
 * doubles as the page key: isViewFromObject matches it against the view, and destroyItem removes
 * it from the container. Call setOnItemClickListener before any page image can be tapped, because
 * the click handler uses the listener with no check.
 */
package com.calteno.v3.app.ui.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.calteno.app.R;
import com.calteno.app.ui.DynamicHeightImageView;
import com.calteno.v3.app.base.BaseRecycleViewAdapter;
import com.calteno.v3.app.model.v3.MemberHomeComponent;
import com.calteno.v3.app.model.v3.MemberHomeComponentImage;

import java.util.ArrayList;

public class HomeComponent1ViewPagerAdapter extends PagerAdapter {
    /**
     * Kept so every page created reads the same ratio when sizing its image.
     */
    private MemberHomeComponent component;
    private ArrayList<MemberHomeComponentImage> pagerItems;
    private LayoutInflater inflater;
    private Context context;
    private BaseRecycleViewAdapter.OnItemClickListener listener;

    public HomeComponent1ViewPagerAdapter(Context context, MemberHomeComponent component) {
        this.component = component;
        // Takes the component's own list reference, so getCount, getItem and instantiateItem all
        // index that same list.
        this.pagerItems = component.images;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        MemberHomeComponentImage componentImage = this.pagerItems.get(position);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.v3_home_item_type_1001_item, view, false);
        DynamicHeightImageView bannerImg = (DynamicHeightImageView) layout.findViewById(R.id.banner_img);
        TextView bannerTitle = (TextView) layout.findViewById(R.id.banner_title);
        TextView bannerText = (TextView) layout.findViewById(R.id.banner_text);

        // Height is the inverse of the ratio; a ratio of 2 gives 1.0 / 2 = 0.5, half as tall as
        // wide.
        bannerImg.setHeightRatio(1.0 / this.component.ratio);
        bannerImg.setImageUrl(componentImage.url);
        bannerTitle.setText(componentImage.title);
        bannerTitle.setVisibility(View.GONE);

        bannerText.setText(componentImage.description);
        bannerText.setVisibility(View.GONE);

        bannerImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the pager position captured when this page was created, which getItem
                // turns back into its image.
                listener.onItemClick(view, position);
            }
        });
        // The page must be added to the container here; returning the layout makes it the key
        // destroyItem later removes.
        view.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return pagerItems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view.equals(o);
    }

    public MemberHomeComponentImage getItem(int position) {
        return this.pagerItems.get(position);
    }

    public void setOnItemClickListener(BaseRecycleViewAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }
}
