/*
 * Shows the member's current points and two ways forward. A partners row opens the gift partners
 * list. A next button opens the gift card selection for a result, and once that selection reports
 * success this screen closes too.
 */
package com.calteno.v3.app.ui.circle;

import android.content.Intent;
import android.widget.TextView;

import com.calteno.app.R;
import com.calteno.app.utils.AppManager;
import com.calteno.v2.app.utils.CurrencyUtils;
import com.calteno.v3.app.base.BaseActivity;

/**
 * Spending points on a gift card: the points at hand and the gift card partners, then the choice
 * of card on the next screen. Closes when a card has been redeemed there.
 */
public class CircleRedeemGiftCardActivity extends BaseActivity {
    /**
     * Request code for the selection screen, matched in onActivityResult.
     */
    private static final int REQUEST_REDEEM = 1;

    @Override
    public int getLayout() {
        return R.layout.activity_circle_redeem_gift_card;
    }

    @Override
    public boolean isDisplayHomeAsUp() {
        return true;
    }

    @Override
    protected void updateUI() {
        super.updateUI();
        setActionBarTitle(getString(R.string.CIRCLE__GIFT_CARD));
        // The points info is the one the points tab loaded last.
        if (AppManager.sHomeMePointInfo != null) {
            ((TextView) findViewById(R.id.pointsTextView)).setText(getString(R.string.CIRCLE__CALTENO_POINTS) + " "
                    + CurrencyUtils.getFormatedPriceWithOutCurrency("HKD", AppManager.sHomeMePointInfo.current_points));
        }
        // Opens the partners screen in its gift mode; nothing comes back from it.
        findViewById(R.id.partnersRow).setOnClickListener(v -> {
            Intent intent = new Intent(this, CircleClubPartnersDetailActivity.class);
            intent.putExtra("type", CircleClubPartnersDetailActivity.TYPE_GIFT);
            startActivity(intent);
        });
        findViewById(R.id.nextButton).setOnClickListener(v ->
                startActivityForResult(new Intent(this, CircleRedeemGiftCardSelectionActivity.class), REQUEST_REDEEM));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The selection screen sets RESULT_OK only after a redeemed card's reference number screen
        // returns OK; a back press gives RESULT_CANCELED and leaves this screen open.
        if (requestCode == REQUEST_REDEEM && resultCode == RESULT_OK) {
            finish();
        }
    }
}
