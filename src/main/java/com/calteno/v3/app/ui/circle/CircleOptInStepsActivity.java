/*
 * Runs the two-step join flow for the loyalty club. updateUI looks up the views, fills in the
 * offer text with a tappable terms link, and wires the button to optIn. optIn calls the membership
 * endpoint off the main thread. When it succeeds, onOptedIn marks the user as just joined and
 * turns the same views into the confirmation step. The view fields are set in updateUI and reused
 * by onOptedIn, so updateUI must run first.
 */
package com.calteno.v3.app.ui.circle;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calteno.app.R;
import com.calteno.app.utils.AppManager;
import com.calteno.v3.app.base.BaseActivity;
import com.calteno.v3.app.common.PreferenceManager;
import com.calteno.v3.app.model.HomeMeOptIn;
import com.calteno.v3.app.response.BaseResponse;
import com.calteno.v3.app.utils.AppUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;

/**
 * Joining the loyalty club in two steps: the offer with its terms and a join button, then the
 * confirmation once the membership is opted in.
 */
public class CircleOptInStepsActivity extends BaseActivity {
    /**
     * Filled in updateUI and changed again by onOptedIn for the confirmation step.
     */
    private TextView mTitleTextView;
    private TextView mTermsTextView;
    private Button mActionButton;

    @Override
    public int getLayout() {
        return R.layout.activity_circle_opt_in_steps;
    }

    @Override
    public boolean isDisplayHomeAsUp() {
        return true;
    }

    @Override
    protected void updateUI() {
        super.updateUI();
        mTitleTextView = findViewById(R.id.titleTextView);
        mTermsTextView = findViewById(R.id.optInTermsTextView);
        mActionButton = findViewById(R.id.actionButton);

        // The same offer text as the points tab shows to members who have not joined.
        String joinString = getString(R.string.CIRCLE__CLICK_HERE_TO_JOIN);
        String termsString = getString(R.string.BUTTON__TERMS_CONDITIONS);
        mTitleTextView.setText(R.string.CIRCLE__YOU_MISSING_OUT);
        // The template is filled with the join label and the terms label. buildSpannable then
        // colours the terms label in the main colour.
        mTermsTextView.setText(AppUtils.buildSpannable(MessageFormat.format(getString(R.string.CIRCLE__AGREE_TERMS), joinString, termsString),
                termsString, ContextCompat.getColor(this, R.color.v3_color_mainColor)), TextView.BufferType.SPANNABLE);
        // A tap anywhere on the terms text opens the terms URL.
        mTermsTextView.setOnClickListener(v -> openUrl(getString(R.string.link_circle_terms)));
        // The button uses the same join label that the terms sentence refers to.
        mActionButton.setText(joinString);
        mActionButton.setOnClickListener(v -> optIn());
    }

    private void optIn() {
        // The call is bound to the activity until DESTROY. It runs on the io scheduler and
        // delivers on the main thread. Results go to onOptedIn, and errors, completion and
        // subscription go to the base class handlers.
        addDisposable(mRestService.optInMembership(PreferenceManager.getToken())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onOptedIn, this::handleOnError, this::handleOnComplete, this::handleOnSubscribe));
    }

    /**
     * The member counts as in the club from now on, before the stored member data says so.
     */
    private void onOptedIn(BaseResponse<HomeMeOptIn> response) {
        // The progress bar is hidden here on success.
        hideLoading();
        // Sets the app-wide flag through AppManager.
        AppManager.setIsJustJoinedCaltenoCircle(true);
        mTitleTextView.setText(R.string.CIRCLE__YOU_ARE_ALL_SET);
        mTermsTextView.setVisibility(View.GONE);
        mActionButton.setText(R.string.BUTTON__DONE);
        // The button now closes the screen instead of joining again.
        mActionButton.setOnClickListener(v -> finish());
    }

    @Override
    protected void showLoading() {
        // The progress bar belongs to this screen's layout, so loading is shown by toggling it.
        findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
    }

    @Override
    protected void hideLoading() {
        findViewById(R.id.progressbar).setVisibility(View.GONE);
    }
}
