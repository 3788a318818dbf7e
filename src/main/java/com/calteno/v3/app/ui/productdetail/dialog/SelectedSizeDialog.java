/*
 * A size picker popup. It adds one chip per size to rowLayout, keeps a single selected size, and
 * on confirm posts UpdateProductDetailSizeEvent with that size on the default EventBus. sizes and
 * views are parallel lists: initSizeButton appends views in the same order as sizes, and
 * updateStyle pairs them by index. The confirm button starts disabled and dimmed, and updateStyle
 * enables it once a size is chosen.
 */
package com.calteno.v3.app.ui.productdetail.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;
import com.calteno.v2.app.bus.UpdateProductDetailSizeEvent;
import com.calteno.v2.app.model.ProductDetailSize;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * product detail 上 点击add button 显示 popup
 */
public class SelectedSizeDialog extends BaseAddToBagPopupResultDialog {

    /**
     * Also creates the empty views list; updateUI dismisses the dialog when either list is null.
     */
    public static SelectedSizeDialog newInstance(final int iconResId, final String msg, final ArrayList<ProductDetailSize> sizes) {
        SelectedSizeDialog fragment = new SelectedSizeDialog();
        fragment.iconResId = iconResId;
        fragment.msg = msg;
        fragment.sizes = sizes;
        fragment.views = new ArrayList<>();
        return fragment;
    }

    private ArrayList<ProductDetailSize> sizes;
    /**
     * Null until a chip is tapped; only in-stock sizes have a listener, so only they can become
     * selected, and nothing resets it to null.
     */
    private ProductDetailSize selectedSize;
    /**
     * Entry i is the chip for sizes.get(i).
     */
    private ArrayList<View> views;

    @Override
    protected void updateUI() {
        if (sizes == null || views == null) {
            // Rebuilt by the system without newInstance, so there are no sizes to show.
            dismiss();
            return;
        }
        // Called only after the null check, so the base setup runs only for an instance with sizes
        // to show.
        super.updateUI();
        rowLayout.setVisibility(View.VISIBLE);

        for (ProductDetailSize size : sizes) {
            initSizeButton(size);
        }

        tvLeft.setText(getString(R.string.ALERT__CANCEL).toUpperCase());
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setOnClickListener(view -> {

            dismiss();
        });

        tvRight.setText(getString(R.string.BUTTON__CONFIRM).toUpperCase());
        // Dimmed to 0.4 and disabled until updateStyle finds a selected size; a disabled view does
        // not fire its click listener.
        tvRight.setEnabled(false);
        tvRight.setAlpha(0.4f);
        tvRight.setOnClickListener(view -> {
            // Reached only once the button is enabled, that is, after selectedSize has been set.
            EventBus.getDefault().post(new UpdateProductDetailSizeEvent(selectedSize, true));
            dismiss();
        });
        mUtils.updateBackgroundResourceWithRetainedPadding(tvRight, R.drawable.bg_mp_calteno_button);

        // First pass with nothing selected styles every chip as either not-selected or disabled by
        // stock.
        updateStyle();

    }

    /**
     * Inflates with no parent, so explicit wrap_content params are passed when adding to
     * rowLayout. Out-of-stock sizes get no listener and stay untappable. The view is appended to
     * views to keep the index pairing with sizes.
     */
    public void initSizeButton(ProductDetailSize size) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.product_size_popup_item, null);
        FWTextView tvSize = view.findViewById(R.id.tvSize);
        tvSize.setText(size.text);

        rowLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (size.inStock) {  //非缺货状态下才能点击
            view.setOnClickListener(view1 -> {
                // The tapped size replaces any earlier choice, and all chips are restyled.
                selectedSize = size;

                updateStyle();
            });
        }
        views.add(view);

    }

    /**
     * Restyles every chip by index. Example: sizes [S in stock, M out of stock, L in stock], L
     * tapped. L gets the button background and white text, S gets not_selected with grey text, M
     * gets disabled with light grey text, and confirm goes to alpha 1 and is enabled.
     */
    public void updateStyle() {

        for (int i = 0; i < sizes.size(); i++) {
            ProductDetailSize size = sizes.get(i);
            View view = views.get(i);

            FWTextView tvSize = view.findViewById(R.id.tvSize);

            // Matches by id rather than by reference.
            if (selectedSize != null && size.id.equals(selectedSize.id)) {
                mUtils.updateBackgroundResourceWithRetainedPadding(tvSize, R.drawable.bg_mp_calteno_button);
                tvSize.setTextColorRes(R.color.white);
                tvRight.setEnabled(true);
                tvRight.setAlpha(1.0f);
            } else {
                //没选择中
                if (size.inStock) {
                    mUtils.updateBackgroundResourceWithRetainedPadding(tvSize, R.drawable.product_item_size_not_selected);
                    tvSize.setTextColorRes(R.color.color_5d5d5d);

                } else {
                    mUtils.updateBackgroundResourceWithRetainedPadding(tvSize, R.drawable.product_item_size_disabled);
                    tvSize.setTextColorRes(R.color.color_cccccc);
                }

            }

        }

    }

}
