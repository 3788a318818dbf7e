/*
 * A confirmation popup whose left button is always shown and closes the dialog, labelled with the
 * given text or Cancel, uppercased. A Confirm button appears only when a callback is supplied, and
 * tapping it calls the callback with the dialog itself. That tap does not dismiss on its own, so
 * the callback decides whether to close the dialog through the instance it receives.
 */
package com.calteno.v3.app.ui.productdetail.dialog;

import android.text.TextUtils;
import android.view.View;

import com.calteno.app.R;

import io.reactivex.functions.Consumer;

public class TwoButtonDialog extends BaseAddToBagPopupResultDialog {


    /**
     * When null, the right button is hidden.
     */
    Consumer<TwoButtonDialog> onTvRightClick;
    /**
     * When null or empty, the left button falls back to the Cancel string.
     */
    String tvLefftStr;

    public static TwoButtonDialog newInstance(final int iconResId, final String msg, Consumer<TwoButtonDialog> onTvRightClick) {
        TwoButtonDialog fragment = new TwoButtonDialog();
        fragment.iconResId = iconResId;
        fragment.msg = msg;
        fragment.onTvRightClick = onTvRightClick;
        return fragment;
    }

    public static TwoButtonDialog newInstance(final int iconResId, final String msg, Consumer<TwoButtonDialog> onTvRightClick, String tvLefftStr) {
        TwoButtonDialog fragment = new TwoButtonDialog();
        fragment.iconResId = iconResId;
        fragment.msg = msg;
        fragment.onTvRightClick = onTvRightClick;
        fragment.tvLefftStr = tvLefftStr;
        return fragment;
    }


    @Override
    protected void updateUI() {
        super.updateUI();
        tvLeft.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(tvLefftStr)) {
            tvLeft.setText(getString(R.string.ALERT__CANCEL).toUpperCase());
        } else {
            tvLeft.setText(tvLefftStr.toUpperCase());
        }
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        if (onTvRightClick != null) {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(getString(R.string.BUTTON__CONFIRM).toUpperCase());
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Consumer.accept is declared to throw Exception; any failure is printed
                        // and the dialog stays open.
                        onTvRightClick.accept(TwoButtonDialog.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            tvRight.setVisibility(View.GONE);
        }

    }

}
