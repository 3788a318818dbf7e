/*
 * Shows the loyalty club's about page. Two rows open the partner list with a type extra, and a
 * third opens the club terms URL.
 */
package com.calteno.v3.app.ui.circle;

import android.content.Intent;

import com.calteno.app.R;
import com.calteno.v3.app.base.BaseActivity;

/**
 * About the loyalty club: its two ways to spend points, each leading to its partner list, and its
 * terms.
 */
public class CircleAboutActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_circle_about;
    }

    @Override
    public boolean isDisplayHomeAsUp() {
        return true;
    }

    @Override
    protected void updateUI() {
        super.updateUI();
        setActionBarTitle(getString(R.string.PROFILE__ABOUT));
        // Each row passes one of the TYPE_ constants of the partner screen, which decides which
        // list that screen shows.
        findViewById(R.id.instantRebateRow).setOnClickListener(v -> openPartners(CircleClubPartnersDetailActivity.TYPE_INSTANT));
        findViewById(R.id.giftCardRow).setOnClickListener(v -> openPartners(CircleClubPartnersDetailActivity.TYPE_GIFT));
        findViewById(R.id.caltenoCircleTermsRow).setOnClickListener(v -> openUrl(getString(R.string.link_circle_terms)));
    }

    private void openPartners(int type) {
        Intent intent = new Intent(this, CircleClubPartnersDetailActivity.class);
        // The partner screen reads its list type from the "type" extra.
        intent.putExtra("type", type);
        startActivity(intent);
    }
}
