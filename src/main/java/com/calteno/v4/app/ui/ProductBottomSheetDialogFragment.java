/*
 * Shows a list of products in a bottom sheet as a horizontal row with spacing between items.
 * newInstance stores the list in the fragment arguments, onCreate reads it back into products, and
 * onCreateView then passes that list to the row's adapter, so onCreate must have run before the
 * view is built.
 */
package com.calteno.v4.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calteno.app.R;
import com.calteno.model.kylo.KyloProduct;
import com.calteno.v4.app.ui.home.adapter.SingleItemAdapter;
import com.telderia.QuickActionDialogFragment;

import java.util.ArrayList;

public class ProductBottomSheetDialogFragment extends QuickActionDialogFragment {
    private ArrayList<KyloProduct> products;

    public static ProductBottomSheetDialogFragment newInstance(ArrayList<KyloProduct> item) {
        ProductBottomSheetDialogFragment fragment = new ProductBottomSheetDialogFragment();
        Bundle args = new Bundle();
        // The list is kept in the arguments bundle under "item" so it is restored with the
        // fragment, which requires every KyloProduct in it to be serializable.
        args.putSerializable("item", item);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast assumes newInstance created the fragment, since only it puts a list under
        // "item".
        products = (ArrayList<KyloProduct>) getArguments().getSerializable("item");
    }

    @Override
    protected int getLayout() {
        // Overridden to give the parent class the layout that must contain rvProductsList.
        return R.layout.bottom_sheet_item;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        RecyclerView rvProducts = view.findViewById(R.id.rvProductsList);
        rvProducts.setHasFixedSize(true);
        // The default_8 dimension is converted to pixels once and used as the gap around every
        // item.
        rvProducts.addItemDecoration(new ItemOffsetDecoration(getResources().getDimensionPixelSize(R.dimen.default_8)));
        rvProducts.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvProducts.setAdapter(new SingleItemAdapter(products));

        return view;
    }

    @Override
    protected int getArrowImageViewId() {
        return 0;
    }
}
