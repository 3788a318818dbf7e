/*
 * Builds the filter dialog's adapter by hand, with one SearchFilter for each row kind and one
 * FilterFragmentItemViewHolderType for each kind, then creates and binds a holder at every
 * position. It checks that each view type equals its position, that each kind gets its own holder
 * class, and that the bound title is the filter's name. No dialog or server is involved.
 */
package com.calteno.v3.app.ui.productsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calteno.app.R;
import com.calteno.v3.app.base.adapter.BaseRecycleViewAdapter;
import com.calteno.v3.app.base.adapter.BaseViewHolder;
import com.calteno.v3.app.model.local.SearchFilter;
import com.calteno.v3.app.ui.productsearch.adapter.viewholder.FilterTypeViewHolder;
import com.calteno.v3.app.ui.productsearch.adapter.viewholder.HeaderViewHolder;
import com.calteno.v3.app.ui.productsearch.adapter.viewholder.SortItemViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** The filter dialog's list: each row kind gets its own layout and holder, as the dialog sets them up. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FilterRowTypeTest {

    @Test
    public void eachRowKindIsShownWithItsOwnLayout() {
        Application context = RuntimeEnvironment.getApplication();
        // The plain Application has no app theme, so AppTheme is set before the row layouts are
        // inflated against this context.
        context.setTheme(R.style.AppTheme);
        // The four row types of FilterListDialogFragment.updateUI, in its order.
        BaseRecycleViewAdapter adapter = new BaseRecycleViewAdapter(context, new ArrayList<>(Arrays.asList(
                new SearchFilter("SORT BY", new ArrayList<>(), SearchFilter.Type.SORT_HEADER),
                new SearchFilter("Newest", new ArrayList<>(), SearchFilter.Type.SORT_BY_NEWEST),
                new SearchFilter("FILTER BY", new ArrayList<>(), SearchFilter.Type.FILTER_HEADER),
                new SearchFilter("Brand", new ArrayList<>(), SearchFilter.Type.FILTER_BY_BRAND))),
                new FilterFragmentItemViewHolderType(SearchFilter.class, 1000, R.layout.row_filter_header, HeaderViewHolder::new),
                new FilterFragmentItemViewHolderType(SearchFilter.class, 1001, R.layout.row_sort_item, SortItemViewHolder::new),
                new FilterFragmentItemViewHolderType(SearchFilter.class, 2000, R.layout.row_filter_header, HeaderViewHolder::new),
                new FilterFragmentItemViewHolderType(SearchFilter.class, 2001, R.layout.row_filter_type_item, FilterTypeViewHolder::new));
        // A detached parent is enough for inflation, giving layout params without adding the
        // holders' views to a window.
        FrameLayout parent = new FrameLayout(context);

        // Both header kinds share HeaderViewHolder and the header layout; only the sort row and
        // the filter row get their own holders.
        Class<?>[] holders = {HeaderViewHolder.class, SortItemViewHolder.class, HeaderViewHolder.class, FilterTypeViewHolder.class};
        String[] titles = {"SORT BY", "Newest", "FILTER BY", "Brand"};
        for (int position = 0; position < 4; position++) {
            int viewType = adapter.getItemViewType(position);
            // The view type is expected to be the index of the matching holder type in argument
            // order, 0 to 3, not the 1000, 1001, 2000 or 2001 passed to the types.
            assertEquals(position, viewType);
            BaseViewHolder holder = adapter.onCreateViewHolder(parent, viewType);
            assertTrue(holders[position].isInstance(holder));
            // Binding copies the SearchFilter's name into titleTextView, which the next lines read
            // back.
            adapter.onBindViewHolder(holder, position);
            TextView title = holder.itemView.findViewById(R.id.titleTextView);
            assertEquals(titles[position], title.getText().toString());
        }
    }
}
