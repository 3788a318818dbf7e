/*
 * Fragment that gives its base class a layout and gets a pull-to-zoom list bound from it; no
 * adapter or data is set on the list here.
 */
package com.calteno.v4.app.ui.home;

import butterknife.BindView;

import com.dinuscxj.pullzoom.PullZoomRecyclerView;
import com.calteno.app.R;
import com.calteno.v3.app.base.BaseFragment;

public class FeaturedInfluencersFragment extends BaseFragment {
    @BindView(R.id.rvInfluencer)
    PullZoomRecyclerView rvInfluencer;

    /**
     * The position argument is ignored.
     */
    public static FeaturedInfluencersFragment getInstance(int position) {
        return new FeaturedInfluencersFragment();
    }

    @Override
    public int getLayout() {
        return R.layout.v4_featured_influencers_detail;
    }
}
