/*
 * Shows a confirmation screen with a reference number, worded either for a missing-order report or
 * for a gift-card redemption. The caller passes the screen type and the number as intent extras,
 * which onCreate reads before filling the texts in updateUI. Closing the screen with the button or
 * the back key sets RESULT_OK, which CircleReportMissingOrderActivity uses to finish itself too.
 */
package com.calteno.v3.app.ui.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.calteno.app.R;
import com.calteno.app.ui.CustomFontHelper;
import com.calteno.v3.app.base.BaseActivity;

import java.text.MessageFormat;

public class CircleShowReferenceNumberActivity extends BaseActivity {

    /**
     * Values the caller puts in the "reference_number_type" extra to pick which wording updateUI
     * shows.
     */
    public static final int REFERENCE_NUMBER_TYPE_REPORT_MISSING_ORDER = 1;
    public static final int REFERENCE_NUMBER_TYPE_REDEEM_GIFT_CARD = 2;

    /**
     * Start values only; onCreate always overwrites both from the extras.
     */
    private int mReferenceNumberType = REFERENCE_NUMBER_TYPE_REDEEM_GIFT_CARD;
    private String mReferenceNumber = "";

    @BindView(R.id.titleTextView)
    public TextView titleTextView;
    @BindView(R.id.subtitleTextView)
    public TextView subtitleTextView;
    @BindView(R.id.subtitleSecondTextView)
    public TextView subtitleSecondTextView;
    @BindView(R.id.subtitleThirdTextView)
    public TextView subtitleThirdTextView;
    @BindView(R.id.caltenoLoveTextView)
    public TextView caltenoLoveTextView;
    @BindView(R.id.actionButton)
    public Button actionButton;

    @Override
    public int getLayout() {
        return R.layout.v3_activity_circle_show_reference_number;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        // The intent must carry extras. A missing type reads as 0, which matches no case, and a
        // missing number reads as null.
        mReferenceNumberType = extras.getInt("reference_number_type");
        mReferenceNumber = extras.getString("reference_number");

        // Reads the extras before the texts are set, because updateUI needs the type and the
        // number.
        updateUI();
    }

    @Override
    public void updateUI() {
        // A type matching neither case leaves the texts from the layout unchanged. The font and
        // the button listener below are still set.
        switch (mReferenceNumberType) {
            case REFERENCE_NUMBER_TYPE_REPORT_MISSING_ORDER:
                titleTextView.setText(getString(R.string.TITLE__THANK_YOU));
                subtitleTextView.setText(getString(R.string.CIRCLE__REPORT_MISSING_ORDER_SUCCESS_1));
                subtitleSecondTextView.setText(MessageFormat.format(getString(R.string.CIRCLE__REPORT_MISSING_ORDER_SUCCESS_2), mReferenceNumber));
                // A missing-order report has no third line, so that view is hidden rather than
                // left empty.
                subtitleThirdTextView.setVisibility(View.GONE);
                break;

            case REFERENCE_NUMBER_TYPE_REDEEM_GIFT_CARD:
                titleTextView.setText(getString(R.string.CIRCLE__YOU_ARE_ALL_SET));
                subtitleTextView.setText(getString(R.string.CIRCLE__YOUR_GIFT_CARD_IS_ON_THE_WAY));
                subtitleSecondTextView.setText(MessageFormat.format(getString(R.string.CIRCLE__CONFIRMATION_EMAIL_REFERENCE_NUM), mReferenceNumber));
                subtitleThirdTextView.setText(R.string.CIRCLE__YOU_WILL_RECEIVE_AN_EMAIL_WITH_THE_GIFT_CARD);
                break;
        }

        CustomFontHelper.setCustomFonts(titleTextView, "Roboto-Medium.ttf");

        actionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down event of a press counts, so holding back does not call dismiss
        // repeatedly.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            dismiss();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void dismiss() {
        Intent intent = new Intent();
        // The result is set before finish so that the caller sees RESULT_OK. An empty intent is
        // enough, because only the result code is checked.
        setResult(RESULT_OK, intent);
        finish();
    }
}
