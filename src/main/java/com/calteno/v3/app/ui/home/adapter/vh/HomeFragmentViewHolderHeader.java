/*
 * Shows one header model's adapter in a horizontal RecyclerView. Each bind with a non-null model
 * installs a fresh horizontal layout manager. When the model carries an adapter, that adapter is
 * attached and told to refresh.
 */
package com.calteno.v3.app.ui.home.adapter.vh;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calteno.app.R;
import com.calteno.v3.app.base.adapter.BaseViewHolder;
import com.calteno.v3.app.model.v3.HomeFragmentListHeaderModel;

public class HomeFragmentViewHolderHeader extends BaseViewHolder<HomeFragmentListHeaderModel> {
    @BindView(R.id.llCategory)
    LinearLayout llCategory;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    public HomeFragmentViewHolderHeader(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(HomeFragmentListHeaderModel homeFragmentListHeaderModel, int position) {
        super.bind(homeFragmentListHeaderModel, position);
        // A null model leaves the list as it was last bound.
        if (homeFragmentListHeaderModel != null) {
            LinearLayoutManager llm = new LinearLayoutManager(itemView.getContext());
            llm.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(llm);
            recyclerView.setHasFixedSize(true);
            // With no adapter on the model, the list keeps whatever adapter an earlier bind
            // attached.
            if (homeFragmentListHeaderModel.mAdapter != null) {
                recyclerView.setAdapter(homeFragmentListHeaderModel.mAdapter);
                // The full refresh redraws the list in case the model's adapter data changed since
                // it was last shown.
                homeFragmentListHeaderModel.mAdapter.notifyDataSetChanged();
            }
        }
    }

}
