/*
 * Shows the user's upcoming point expiries, taken from the point info cached in
 * AppManager.sHomeMePointInfo. The outer adapter gets a single HomeMeExpiringPointsAdapterItem,
 * which carries the list of expiring entries and a nested adapter for them. Each nested row is
 * bound by CircleExpiringPointsItemViewHolder as a points value and a date. If no point info is
 * cached, the outer list stays empty and nothing is shown.
 */
package com.calteno.v3.app.ui.circle;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calteno.app.R;
import com.calteno.app.utils.AppManager;
import com.calteno.v3.app.base.BaseActivity;
import com.calteno.v3.app.base.adapter.BaseRecycleViewAdapter;
import com.calteno.v3.app.base.adapter.ClassViewHolderType;
import com.calteno.v3.app.model.HomeMeExpiringPointsAdapterItem;
import com.calteno.v3.app.model.HomeMePointFutureExpiringPointResponse;
import com.calteno.v3.app.model.HomeMePointInfo;

import java.util.ArrayList;

public class CircleExpiringPointsActivity extends BaseActivity{

    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;

    private BaseRecycleViewAdapter<HomeMeExpiringPointsAdapterItem> mAdapter;

    private LinearLayoutManager mVerticalLinearLayoutManager;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        mVerticalLinearLayoutManager = new LinearLayoutManager(this);
        mVerticalLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        // The outer adapter starts empty and uses the expiring points layout. Its only row is the
        // wrapper item added below.
        mAdapter = new BaseRecycleViewAdapter<HomeMeExpiringPointsAdapterItem>(
                mContext,
                new ArrayList<HomeMeExpiringPointsAdapterItem>(),
                new CircleExpiringPointsItemViewHolderType(
                        HomeMeExpiringPointsAdapterItem.class,
                        R.layout.v3_circle_expiring_points_recycleview,
                        (itemView) -> new BaseCircleExpiringPointsItemViewHolder(itemView)
                )
        );

        mRecyclerView.setLayoutManager(mVerticalLinearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setBackgroundColor(Color.WHITE);
        mRecyclerView.setAdapter(mAdapter);

        // Without cached point info nothing is added, so the screen shows an empty list.
        if (AppManager.sHomeMePointInfo != null) {
            HomeMePointInfo homeMePointInfo = AppManager.sHomeMePointInfo;

            ArrayList<HomeMeExpiringPointsAdapterItem> comps = new ArrayList<>();
            HomeMeExpiringPointsAdapterItem data = new HomeMeExpiringPointsAdapterItem();
            // The wrapper item and the nested adapter both use the same future_expiring_points
            // list object.
            data.futureExpiringPoints = homeMePointInfo.future_expiring_points;
            data.itemAdapter = new BaseRecycleViewAdapter<HomeMePointFutureExpiringPointResponse>(
                    mContext,
                    homeMePointInfo.future_expiring_points,
                    new ClassViewHolderType<HomeMePointFutureExpiringPointResponse>(
                            HomeMePointFutureExpiringPointResponse.class,
                            R.layout.v3_circle_expiring_points_item,
                            (itemView) -> new CircleExpiringPointsItemViewHolder(itemView)
                    )
            );
            comps.add(data);
            // The outer list always holds exactly one item here.
            mAdapter.addAll(comps);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.v3_activity_circle_expiring_points;
    }

    @Override
    public void updateUI() {

    }
}
