/*
 * Builds one list row per reward option from the point info cached in AppManager, and enables a
 * row only when the member's points cover its cost. A tapped enabled row is redeemed through the
 * REST service. A successful redeem opens the reference number screen; when that screen returns
 * OK, this screen sets RESULT_OK and finishes, which also closes the gift card screen that started
 * it. Loading is shown with the layout's progress bar.
 */
package com.calteno.v3.app.ui.circle;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calteno.app.R;
import com.calteno.app.utils.AppManager;
import com.calteno.v3.app.base.BaseActivity;
import com.calteno.v3.app.base.adapter.BaseRecycleViewAdapter;
import com.calteno.v3.app.base.adapter.BaseViewHolder;
import com.calteno.v3.app.base.adapter.ClassViewHolderType;
import com.calteno.v3.app.common.PreferenceManager;
import com.calteno.v3.app.model.CircleRedeemRewardResponse;
import com.calteno.v3.app.model.HomeMePointInfo;
import com.calteno.v3.app.model.HomeMePointOptionResponse;
import com.calteno.v3.app.model.HomeMePointRedeemItem;
import com.calteno.v3.app.model.HomeMePointRewardResponse;
import com.calteno.v3.app.response.BaseResponse;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * The gift cards the points can buy: every option of every reward, the ones that cost more
 * points than the member has shown disabled. Redeeming one shows its reference number and closes
 * with RESULT_OK.
 */
public class CircleRedeemGiftCardSelectionActivity extends BaseActivity {
    /**
     * Request code for the reference number screen; only its OK result ends this screen.
     */
    private static final int REQUEST_REFERENCE_NUMBER = 1;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @Override
    public int getLayout() {
        return R.layout.activity_circle_redeem_gift_card_selection;
    }

    @Override
    public boolean isDisplayHomeAsUp() {
        return true;
    }

    @Override
    protected void updateUI() {
        super.updateUI();
        setActionBarTitle(getString(R.string.CIRCLE__GIFT_CARD));
        // Flattens rewards into their options: reward "X" with options "A" at 500 and "B" at 1000
        // points, for a member with 800, gives "X A" enabled (800 vs 500 compares >= 0) and "X B"
        // disabled. Without point info or rewards the list stays empty.
        ArrayList<HomeMePointRedeemItem> items = new ArrayList<>();
        HomeMePointInfo pointInfo = AppManager.sHomeMePointInfo;
        if (pointInfo != null && pointInfo.rewards != null) {
            for (HomeMePointRewardResponse reward : pointInfo.rewards) {
                for (HomeMePointOptionResponse option : reward.options) {
                    HomeMePointRedeemItem item = new HomeMePointRedeemItem();
                    item.id = option.id;
                    item.name = reward.name + " " + option.name;
                    item.description = option.point_required + " " + getString(R.string.CIRCLE__CALTENO_POINTS);
                    // BigDecimal.compareTo ignores scale, so a balance of 800.00 counts as equal
                    // to 800; a null balance disables every row.
                    item.isEnabled = pointInfo.current_points != null
                            && pointInfo.current_points.compareTo(BigDecimal.valueOf(option.point_required)) >= 0;
                    items.add(item);
                }
            }
        }
        BaseRecycleViewAdapter<HomeMePointRedeemItem> adapter = new BaseRecycleViewAdapter<>(this, items,
                new ClassViewHolderType<HomeMePointRedeemItem>(HomeMePointRedeemItem.class, R.layout.item_circle_redeem_gift_card, GiftCardViewHolder::new));
        // onRedeem checks isEnabled itself rather than relying on the row view's disabled state.
        adapter.setOnItemClick(this::onRedeem);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
    }

    private void onRedeem(HomeMePointRedeemItem item) {
        if (!item.isEnabled) {
            return;
        }
        // The request is dropped when the activity is destroyed; it runs on the io scheduler, and
        // its result, error and completion arrive on the main thread.
        addDisposable(mRestService.redeemReward(PreferenceManager.getToken(), item.id)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRedeemed, this::handleOnError, this::handleOnComplete, this::handleOnSubscribe));
    }

    private void onRedeemed(BaseResponse<CircleRedeemRewardResponse> response) {
        hideLoading();
        // With no data the list stays as it is and nothing is opened.
        if (response.data != null) {
            Intent intent = new Intent(this, CircleShowReferenceNumberActivity.class);
            intent.putExtra("reference_number_type", CircleShowReferenceNumberActivity.REFERENCE_NUMBER_TYPE_REDEEM_GIFT_CARD);
            intent.putExtra("reference_number", response.data.reference_id);
            startActivityForResult(intent, REQUEST_REFERENCE_NUMBER);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REFERENCE_NUMBER && resultCode == RESULT_OK) {
            // Passes success back so the gift card screen that started this one closes too.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void showLoading() {
        findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
    }

    @Override
    protected void hideLoading() {
        findViewById(R.id.progressbar).setVisibility(View.GONE);
    }

    static class GiftCardViewHolder extends BaseViewHolder<HomeMePointRedeemItem> {
        private final TextView mName;
        private final TextView mDescription;

        GiftCardViewHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.nameTextView);
            mDescription = itemView.findViewById(R.id.descriptionTextView);
        }

        @Override
        public void bind(HomeMePointRedeemItem item, int position) {
            super.bind(item, position);
            mName.setText(item.name);
            mDescription.setText(item.description);
            itemView.setEnabled(item.isEnabled);
            // Disabled rows are dimmed to 40% opacity as well as disabled; holders are reused, so
            // every bind must set both.
            itemView.setAlpha(item.isEnabled ? 1f : 0.4f);
        }
    }
}
