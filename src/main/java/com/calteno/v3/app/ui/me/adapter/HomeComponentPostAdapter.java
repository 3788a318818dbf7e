/*
 * A grid adapter that shows a component's images, each with its title under it. The height ratio
 * is worked out once in the constructor from the component's ratio and handed to every holder as
 * it is created. Binding then only sets the image URL and the title text. Because the ratio is
 * fixed at creation, a change to component.ratio after construction does not reach existing or new
 * holders.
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

public class HomeComponentPostAdapter extends BaseRecycleViewAdapter<MemberHomeComponentImage> {
    /**
     * Set only in the constructor and copied into each VHItem when it is created.
     */
    double mHeightRatio;

    public HomeComponentPostAdapter(Context context, ArrayList<MemberHomeComponentImage> items, MemberHomeComponent component) {
        super(context, items);

        final DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) mmContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);

        this.mHeightRatio = ((double) (metrics.widthPixels)) / component.ratio;
        // Height ratio is the inverse of the width-over-height ratio; a ratio of 2 makes each image
        // half as tall as it is wide.
        this.mHeightRatio = 1.0 / component.ratio;
    }

    @Override
    protected RecyclerView.ViewHolder getItemVH(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.v3_mp_home_item_type_post_item, parent, false);
        // The ratio goes in at creation time, so recycled holders keep their sizing and
        // onBindItemView never resets it.
        return new VHItem(itemView, mHeightRatio);
    }

    @Override
    protected void onBindItemView(RecyclerView.ViewHolder holder, int position) {
        // Rows come from the list given to the base class, one MemberHomeComponentImage per
        // position.
        final MemberHomeComponentImage item = getItem(position);
        VHItem vh = (VHItem) holder;
        vh.img.setImageUrl(item.url);
        vh.title.setText(item.title);
    }

    /**
     * Holds the bound image and title views for one grid cell.
     */
    class VHItem extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        DynamicHeightImageView img;

        @BindView(R.id.title)
        FWTextView title;

        public VHItem(View itemView, double ratio) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Must follow ButterKnife.bind, since img is null until the binding fills it.
            img.setHeightRatio(ratio);
        }
    }
}
