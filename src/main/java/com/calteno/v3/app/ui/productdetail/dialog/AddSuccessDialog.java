/*
 * A result popup that always shows an OK button that closes it, plus an optional second button
 * that opens the basket screen and then closes it. Each factory sets the inherited icon, message
 * and visibleRight fields on a new instance. updateUI lets the base fill in the icon and message
 * first, then sets up the buttons.
 */
package com.calteno.v3.app.ui.productdetail.dialog;

import android.view.View;

import com.calteno.app.R;
import com.calteno.v3.app.ui.checkout.BasketActivity;

/**
 * product detail 上 点击add button 显示 popup
 */
public class AddSuccessDialog extends BaseAddToBagPopupResultDialog {

    /**
     * Shorthand for the three-argument factory with visibleRight set to true, so the view-bag
     * button is shown.
     */
    public static AddSuccessDialog newInstance(final int iconResId, final String msg) {
        AddSuccessDialog fragment = new AddSuccessDialog();
        fragment.iconResId = iconResId;
        fragment.msg = msg;
        fragment.visibleRight = true;
        return fragment;
    }

    public static AddSuccessDialog newInstance(final int iconResId, final String msg, final boolean visibleRight) {
        AddSuccessDialog fragment = new AddSuccessDialog();
        fragment.iconResId = iconResId;
        fragment.msg = msg;
        fragment.visibleRight = visibleRight;
        return fragment;
    }


    @Override
    protected void updateUI() {
        // Must run first so the base applies iconResId and msg before the buttons are configured.
        super.updateUI();
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setText(getString(R.string.ALERT__OK).toUpperCase());
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        if (visibleRight) {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(getString(R.string.ALERT__VIEW_BAG).toUpperCase());
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts the basket screen from the hosting activity before closing the popup.
                    BasketActivity.start(AddSuccessDialog.this.getActivity());
                    dismiss();
                }
            });
        } else {
            // With the right button gone, the lone left button is given the bg_calteno_button
            // background instead of its layout default.
            tvRight.setVisibility(View.GONE);
            mUtils.updateBackgroundResourceWithRetainedPadding(tvLeft, R.drawable.bg_calteno_button);
        }

    }


}
