/*
 * Shows a home component's posts as a two-column grid in a nested RecyclerView, with the adapter
 * taken from the component. A white horizontal divider 12 dp wide is created on the first bind and
 * kept in mDividerInset. Each bind sets the bottom margin from vertical_padding and installs a new
 * two-span GridLayoutManager. It then puts the divider back on and attaches
 * item.mHomeComponentPostAdapter.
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

/**
 * Post
 */
public class HomeTabViewHolderComponentPost extends BaseViewHolder<MemberHomeComponent> {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Null until the first bind builds it.
     */
    private InsetDivider mDividerInset;

    public HomeTabViewHolderComponentPost(View itemView) {
        super(itemView);

    }

    @Override
    public void bind(MemberHomeComponent item, int position) {
        super.bind(item, position);


        // The divider is built once per holder, so removing it just before adding keeps a
        // single decoration across rebinds.
        if (mDividerInset == null) {
            mDividerInset = new InsetDivider.Builder(mRecyclerView.getContext())
                    .orientation(LinearLayoutManager.HORIZONTAL)
                    .dividerHeight(mUtils.dp2px(12f))
                    .color(Color.WHITE)
                    .overlay(true)
                    .build();
        }
        InsetDivider dividerInset = mDividerInset;

        // A zero or negative vertical_padding resets the margin to zero, removing any margin left
        // by an earlier component.
        if (item.vertical_padding > 0) {
            ((ViewGroup.MarginLayoutParams) mRecyclerView.getLayoutParams()).setMargins(0, 0, 0, mUtils.dp2px(item.vertical_padding));
        } else {
            ((ViewGroup.MarginLayoutParams) mRecyclerView.getLayoutParams()).setMargins(0, 0, 0, 0);
        }


        RecyclerView.LayoutManager mLayoutManager;
        // The two-column layout is fixed and does not depend on how many posts the component has.
        mLayoutManager = new GridLayoutManager(itemView.getContext(), 2);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mRecyclerView.removeItemDecoration(dividerInset);
        mRecyclerView.addItemDecoration(dividerInset);

        // The adapter belongs to the component, so rebinding the same component reattaches the
        // same adapter and data.
        mRecyclerView.setAdapter(item.mHomeComponentPostAdapter);
    }


}
