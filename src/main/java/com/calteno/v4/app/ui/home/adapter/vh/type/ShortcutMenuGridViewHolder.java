/*
 * Shows a collection as a four-column grid of shortcuts with a row of tab headers above it;
 * tapping a header switches the grid to that tab's adapter. Bind rebuilds the header row from the
 * collection's tabs, keeps the selected tab if it still exists, restyles the headers and installs
 * the selected tab's adapter. The selected index is shared by bind, the header click listeners and
 * the show-all button, which passes the tab at that index to its callback.
 */
package com.calteno.v4.app.ui.home.adapter.vh.type;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calteno.app.R;
import com.calteno.app.ui.CustomFontHelper;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.utils.common.StringUtils;
import com.calteno.model.app.BannerCollection;
import com.calteno.model.app.BannerTab;
import com.calteno.v3.app.base.adapter.BaseViewHolder;
import com.calteno.v3.app.ui.V3HeaderTabItem;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class ShortcutMenuGridViewHolder extends BaseViewHolder<BannerCollection> {

    @BindView(R.id.gridview)
    RecyclerView mRecyclerView;

    @BindView(R.id.text_view_title)
    TextView textViewTitle;

    @BindView(R.id.tvShowAll)
    FWTextView tvShowAll;

    @BindView(R.id.llHeader)
    LinearLayout llHeader;

    @BindView(R.id.linear_layout_trending_container)
    LinearLayout llTrendingContainer;

    /**
     * Rebuilt on every bind together with the header row, so item i here belongs to tab i when
     * headers are restyled.
     */
    ArrayList<V3HeaderTabItem> alHeaderView;
    /**
     * The selected tab survives rebinding this holder, unless the new collection has fewer tabs.
     */
    private int mSelectedPosition = 0;
    /**
     * Optional show-all callback; without it this holder sets no listener on the button.
     */
    Consumer<BannerTab> onClickShowAll;

    public ShortcutMenuGridViewHolder(View v, Consumer<BannerTab> onClickShowAll) {
        super(v);
        this.onClickShowAll = onClickShowAll;
    }

    @Override
    public void bind(BannerCollection collection, int pos) {
        super.bind (collection, pos);

        final GridLayoutManager mainGridLayoutManager =
                new GridLayoutManager(itemView.getContext(), 4);
        mRecyclerView.setLayoutManager(mainGridLayoutManager);

        // The container is hidden for an untitled collection and shown again for a titled one.
        if (StringUtils.isNullOrEmpty(collection.title)) {
            llTrendingContainer.setVisibility(View.GONE);
        } else {
            llTrendingContainer.setVisibility(View.VISIBLE);
        }
        // The title text is always this fixed string resource, whatever the collection's own title
        // is.
        textViewTitle.setText(R.string.BANNER_CATEGORY_101);
        // Headers from the previous bind are removed before new ones are added, so the row and
        // alHeaderView match the current tab list.
        llHeader.removeAllViews();
        alHeaderView = new ArrayList<>();
        if (mItem.tabs != null && mItem.tabs.size() > 0)
            for (int i = 0; i < mItem.tabs.size(); i++) {
                BannerTab tab = mItem.tabs.get(i);
                llHeader.addView(createHeaderTextView(tab.title, i));
                // Any category tab switches the show-all label to the all-categories text;
                // otherwise the label keeps whatever text it already had.
                if (tab.isCategory()) {
                    tvShowAll.setText(R.string.HOME__SHOW_ALL_CATEGORIES);
                }
            }

        // Resets to the first tab when there are no tabs or the old index is past the end: a
        // holder on tab 3 rebound with two tabs goes back to 0.
        if (mItem.tabs == null || mSelectedPosition >= mItem.tabs.size()) {
            mSelectedPosition = 0;
        }
        updateGenderStyles();

        // Skipped when this collection has no tabs; in that case the previous adapter is left in
        // place.
        if (mItem != null && mItem.tabs != null && mSelectedPosition < mItem.tabs.size()) {
            mRecyclerView.setAdapter(mItem.tabs.get(mSelectedPosition).bannerTabItemAdapter);
        }

        if (onClickShowAll != null) {
            // The listener reads mSelectedPosition at click time, so it follows header taps made
            // after bind; a tab list that is null or too short throws inside the try and is only
            // printed.
            tvShowAll.setOnClickListener(view -> {
                try {
                    onClickShowAll.accept(collection.tabs.get(mSelectedPosition));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * Inflates one header item, sets its title in Roboto-Black with default_16 margins on the left
     * and right, and records it in alHeaderView; position is the tab index a tap on it selects.
     */
    private LinearLayout createHeaderTextView(String title, final int position) {
        android.widget.LinearLayout.LayoutParams params =
                new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        int padding_16 =
                itemView.getContext().getResources().getDimensionPixelSize(R.dimen.default_16);
        params.setMargins(padding_16, 0, padding_16, 0);
        LinearLayout llLayout =
                (LinearLayout) LayoutInflater.from(itemView.getContext()).inflate(
                        R.layout.v3_gender_selection_item, null, false);
        llLayout.setLayoutParams(params);
        V3HeaderTabItem view = new V3HeaderTabItem(llLayout);
        view.tvTitle.setText(title);
        CustomFontHelper.setCustomFonts(view.tvTitle, "Roboto-Black.ttf");
        // A tap selects this tab and restyles the headers first, then swaps the grid adapter only
        // if that tab still exists.
        view.view.setOnClickListener(view1 -> {
            mSelectedPosition = position;
            updateGenderStyles();
            // Only switch the adapter when the tab exists
            if (mItem == null
                    || mItem.tabs == null
                    || position >= mItem.tabs.size()) {
                return;
            }
            mRecyclerView.setAdapter(mItem.tabs.get(position).bannerTabItemAdapter);
        });
        alHeaderView.add(view);
        return llLayout;
    }

    /**
     * Marks the header at mSelectedPosition selected and every other one unselected; with an empty
     * list nothing changes.
     */
    private void updateGenderStyles() {
        for (int i = 0; i < alHeaderView.size(); i++) {
            alHeaderView.get(i).setSelected(i == mSelectedPosition);
        }
    }
}
