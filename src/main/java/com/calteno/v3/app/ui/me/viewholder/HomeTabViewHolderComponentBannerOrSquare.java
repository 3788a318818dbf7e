/*
 * Lays out a home component's image tiles in a nested RecyclerView as a grid with one column per
 * image. bind builds a white horizontal divider sized from horizontal_padding and sets a bottom
 * margin from vertical_padding. When there are images, it installs the grid and replaces all
 * decorations with the divider. It then picks the component's rectangle or square adapter by
 * looking up component_id in the banner and square id arrays of Constants. The adapters are stored
 * on the MemberHomeComponent, so this holder only attaches them.
 */
package com.calteno.v3.app.ui.me.viewholder;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calteno.app.R;
import com.calteno.v3.app.base.adapter.BaseViewHolder;
import com.calteno.v3.app.decoration.InsetDivider;
import com.calteno.v3.app.model.v3.MemberHomeComponent;
import com.calteno.v3.app.ui.Constants;

/**
 * 新版首页 banner & square
 */
public class HomeTabViewHolderComponentBannerOrSquare extends BaseViewHolder<MemberHomeComponent> {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    public HomeTabViewHolderComponentBannerOrSquare(View itemView) {
        super(itemView);

    }

    @Override
    public void bind(MemberHomeComponent item, int position) {
        super.bind(item, position);


        // Built fresh on every bind; horizontal_padding is given in dp and converted to pixels for
        // the divider size.
        InsetDivider dividerInset = new InsetDivider.Builder(mRecyclerView.getContext())
                .orientation(LinearLayoutManager.HORIZONTAL)
                .dividerHeight(mUtils.dp2px(item.horizontal_padding))
                .color(Color.WHITE)
                .overlay(true)
                .build();

        // The else branch resets the margin to zero so a recycled holder drops the previous
        // component's bottom margin.
        if (item.vertical_padding > 0) {
            ((ViewGroup.MarginLayoutParams) mRecyclerView.getLayoutParams()).setMargins(0,0,0, mUtils.dp2px(item.vertical_padding));
        } else {
            ((ViewGroup.MarginLayoutParams) mRecyclerView.getLayoutParams()).setMargins(0,0,0,0);
        }

        // With null or empty images, the layout manager, decorations and adapter are left as they
        // were.
        if (item.images != null && item.images.size() > 0) {
            // Span count equals the image count, so three images give three columns; the size
            // check keeps the count at 1 or more, as GridLayoutManager requires.
            GridLayoutManager mLayoutManager = new GridLayoutManager(itemView.getContext(), item.images.size());
            mRecyclerView.setLayoutManager(mLayoutManager);


            // Clears every decoration, including a divider from an earlier bind, so only the new
            // divider applies.
            while (mRecyclerView.getItemDecorationCount() > 0) {
                mRecyclerView.removeItemDecorationAt(0);
            }
            mRecyclerView.addItemDecoration(dividerInset);
            // Banner ids are checked first; if component_id is in neither array, no adapter is set
            // here.
            if (mUtils.containsIntArray(Constants.HOME_TAB_TYPE_BANNER, item.component_id)) {
                mRecyclerView.setAdapter(item.mHomeComponentRectangleAdapter);
            } else if (mUtils.containsIntArray(Constants.HOME_TAB_TYPE_SQUARE, item.component_id)) {
                mRecyclerView.setAdapter(item.mSquareAdapter);
            }
        }

    }

}
