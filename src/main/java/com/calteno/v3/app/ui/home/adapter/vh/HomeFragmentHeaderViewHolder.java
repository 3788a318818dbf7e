/*
 * Builds a row of category tabs from a list of header models and shows the chosen category's
 * adapter in a horizontal RecyclerView below them. bind() rebuilds every tab from scratch, then
 * calls performClick on the first. Each tab's click listener swaps in that category's adapter. It
 * then uses alHeaderView to clear the selected look of all tabs before marking the tapped one.
 */
package com.calteno.v3.app.ui.home.adapter.vh;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calteno.app.R;
import com.calteno.v3.app.base.adapter.BaseViewHolder;
import com.calteno.v3.app.model.v3.HomeFragmentListHeaderModel;
import com.calteno.v3.app.ui.V3HeaderTabItem;

import java.util.ArrayList;

public class HomeFragmentHeaderViewHolder extends BaseViewHolder<ArrayList<HomeFragmentListHeaderModel>> {
    @BindView(R.id.llCategory)
    LinearLayout llCategory;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Holds one entry per tab from createCategoryTextView, in data order, and is replaced on each
     * non-empty bind.
     */
    ArrayList<V3HeaderTabItem> alHeaderView = new ArrayList<>();
    ArrayList<HomeFragmentListHeaderModel> alHeader;

    public HomeFragmentHeaderViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(ArrayList<HomeFragmentListHeaderModel> data, int position) {
        // Stored even when null or empty; in that case the previous tabs stay on screen.
        this.alHeader = data;
        if (data != null && data.size() > 0) {
            // Old tabs are removed and alHeaderView is recreated before the loop, so views and
            // list stay in step and index 0 is the first model.
            llCategory.removeAllViews();
            alHeaderView = new ArrayList<>();
            for(HomeFragmentListHeaderModel item : data) {
                LinearLayout llItem = createCategoryTextView(item);
                llCategory.addView(llItem);
            }
            // This runs after the loop, so alHeaderView holds every tab. Index 0 exists because
            // data is non-empty here.
            alHeaderView.get(0).performClick();
        }
    }

    private LinearLayout createCategoryTextView(final HomeFragmentListHeaderModel item) {
        // Weight 1 with wrap width spreads the tabs across llCategory's width.
        LinearLayout.LayoutParams lpHeader = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lpHeader.weight = 1;
        lpHeader.gravity = Gravity.CENTER;
        // The tab is inflated with no parent; its layout params come from lpHeader on the next
        // line.
        LinearLayout llItem = (LinearLayout) LayoutInflater.from(itemView.getContext()).inflate(R.layout.v3_header_tab_item, null, false);
        llItem.setLayoutParams(lpHeader);
        V3HeaderTabItem vhItem = new V3HeaderTabItem(llItem);
        vhItem.tvTitle.setText(item.title);
        vhItem.tvTitle.setGravity(Gravity.CENTER);
        // The initial look follows the model's selected flag.
        vhItem.setSelected(item.selected);
        vhItem.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //some logic to recreate list content
                LinearLayoutManager llm = new LinearLayoutManager(itemView.getContext());
                llm.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(llm);
                recyclerView.setHasFixedSize(true);
                recyclerView.setAdapter(item.mAdapter);
                item.selected = !item.selected;

                // All tabs are cleared first and then the tapped view is marked. In the reverse
                // order every tab would end up unselected.
                setAllHeaderTextViewToBlack();
                V3HeaderTabItem temp = new V3HeaderTabItem(v);
                temp.setSelected(true);
            }
        });
        alHeaderView.add(vhItem);
        return llItem;
    }

    /**
     * Sets every tab in alHeaderView to the unselected look.
     */
    private void setAllHeaderTextViewToBlack(){
        for(V3HeaderTabItem vhItem : alHeaderView) {
            vhItem.setSelected(false);
        }

    }

}
