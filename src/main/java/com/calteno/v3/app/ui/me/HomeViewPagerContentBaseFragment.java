/*
 * Base for the pages inside the profile view pager: a toolbar-less recycler-view fragment that
 * paints its list white and subscribes to the scroll-to-top event.
 */
package com.calteno.v3.app.ui.me;

import android.graphics.Color;

import com.calteno.v3.app.base.BaseWithoutToolbarWithRecycleViewFragment;
import com.calteno.v3.app.bus.MeViewPageContentFragmentScrollTopTo0;

import org.greenrobot.eventbus.Subscribe;

public class HomeViewPagerContentBaseFragment extends BaseWithoutToolbarWithRecycleViewFragment {


    int position = 0;

    @Override
    protected void updateUI() {
        super.updateUI();

        // Applied after super.updateUI, so white overrides any colour the base set.
        mRecyclerView.setBackgroundColor(Color.WHITE);
    }


    @Subscribe
    public void onEvent(MeViewPageContentFragmentScrollTopTo0 msg) {
        int pos = msg.position;
    }

}
