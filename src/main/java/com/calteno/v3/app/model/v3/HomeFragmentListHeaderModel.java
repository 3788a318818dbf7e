/*
 * Groups a header's title, tab and BranchIcon payload with the adapter that shows it, plus a
 * position and a selection flag; unlike its neighbours, it does not extend BaseModel.
 */
package com.calteno.v3.app.model.v3;

import com.calteno.v3.app.ui.home.adapter.HomeFragmentHeaderAdapter;

import java.util.ArrayList;

public class HomeFragmentListHeaderModel {
    public String title;
    public String tab;
    public ArrayList<BranchIcon> payload;
    public HomeFragmentHeaderAdapter mAdapter;
    /**
     * Starts at zero unless assigned.
     */
    public int position = 0;

    public boolean selected = false;

    public HomeFragmentListHeaderModel() {
    }

}
