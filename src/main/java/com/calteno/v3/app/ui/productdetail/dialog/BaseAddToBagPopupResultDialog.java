/*
 * A popup base with a top icon, a message and two bottom buttons, inflated from
 * v3_popup_layout_with_top_icon and wired by its ViewBinding class. Factories here and in
 * subclasses write iconResId and msg (and, in some subclasses, visibleRight) straight into the new
 * instance. updateUI copies those values into the views only when they are set. bindEvent gives
 * the right button a plain dismiss listener. A view keeps only its latest click listener, so a
 * subclass that sets tvRight's listener in updateUI replaces this one if it runs later.
 */
package com.calteno.v3.app.ui.productdetail.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.ui.RowLayout;
import com.calteno.v3.app.base.BaseDialogFragment;

/**
 * product detail 上 点击add button 显示 popup
 */
public class BaseAddToBagPopupResultDialog extends BaseDialogFragment {

    @BindView(R.id.ivTopIcon)
    ImageView ivTopIcon;


    @BindView(R.id.llBottoms)
    LinearLayout llBottoms;

    @BindView(R.id.tvMessage)
    FWTextView tvMessage;

    @BindView(R.id.tvLeft)
    public FWTextView tvLeft;

    @BindView(R.id.tvRight)
    public FWTextView tvRight;

    @BindView(R.id.llCenterContent)
    LinearLayout llCenterContent;


    @BindView(com.calteno.app.R.id.rowLayout)
    RowLayout rowLayout;

    /**
     * 0 means no icon; valid resource ids are positive, so the check in updateUI leaves the
     * layout's own image.
     */
    int iconResId = 0;
    /**
     * When null or empty, the message view keeps whatever text the layout gives it.
     */
    String msg;
    /**
     * The base never reads this; AddSuccessDialog uses it to decide whether the right button
     * shows.
     */
    boolean visibleRight = true;

    public static BaseAddToBagPopupResultDialog newInstance(final int iconResId, final String msg) {
        BaseAddToBagPopupResultDialog fragment = new BaseAddToBagPopupResultDialog();
        fragment.iconResId = iconResId;
        fragment.msg = msg;
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.v3_popup_layout_with_top_icon;
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void updateUI() {
        super.updateUI();

        if (iconResId > 0) {
            ivTopIcon.setImageResource(iconResId);
        }

        if (!TextUtils.isEmpty(msg)) {
            tvMessage.setText(msg);
        }
    }


}
