/*
 * Fills the points tab of the membership screen with one of two layouts: a points summary for
 * members or a join prompt for everyone else. bind picks the layout from global state in
 * AppManager rather than from the item, then fills and wires only that section. Member data comes
 * from homeMePoint.homeMePointInfo. Every tap only posts a MessageEvent with a string key and a
 * null payload to the default EventBus, so whatever subscribes to those keys decides what opens.
 * The views must already be bound by PointTabYourCaltenoPointsViewHolder_ViewBinding before bind
 * runs.
 */
package com.calteno.v3.app.ui.me.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.calteno.app.R;
import com.calteno.app.ui.CustomFontHelper;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.ui.CaltenoImageView;
import com.calteno.app.utils.AppManager;
import com.calteno.app.utils.AppPref;
import com.calteno.v2.app.bus.MessageEvent;
import com.calteno.v2.app.utils.CurrencyUtils;
import com.calteno.v3.app.base.adapter.BaseViewHolder;
import com.calteno.v3.app.model.HomeMePoint;
import com.calteno.v3.app.utils.AppUtils;
import com.calteno.v3.app.utils.language.AppLanguageUtils;

import java.text.MessageFormat;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class PointTabYourCaltenoPointsViewHolder extends BaseViewHolder<HomeMePoint> {
    /**
     * Fields from here through pointRedeemedTextView, together with the three rows at the end,
     * belong to the member section; optedOutLinearLayout through coverVideoImageView belong to the
     * join prompt.
     */
    @BindView(R.id.optedInLinearLayout)
    LinearLayout optedInLinearLayout;

    @BindView(R.id.membershipCardImageView)
    CaltenoImageView membershipCardImageView;

    @BindView(R.id.membershipTextView)
    FWTextView membershipTextView;

    @BindView(R.id.membershipNumberTextView)
    FWTextView membershipNumberTextView;

    @BindView(R.id.totalPointTextView)
    FWTextView totalPointTextView;

    @BindView(R.id.discountOnNextPurchaseTextView)
    FWTextView discountOnNextPurchaseTextView;

    @BindView(R.id.expiringPointsButton)
    Button expiringPointsButton;

    @BindView(R.id.pointEarnedTextView)
    FWTextView pointEarnedTextView;

    @BindView(R.id.pointRedeemedTextView)
    FWTextView pointRedeemedTextView;

    @BindView(R.id.optedOutLinearLayout)
    LinearLayout optedOutLinearLayout;

    @BindView(R.id.optedOutTextView)
    FWTextView optedOutTextView;

    @BindView(R.id.optInButton)
    Button optInButton;

    @BindView(R.id.optInTermsTextView)
    FWTextView optInTermsTextView;

    @BindView(R.id.coverVideoImageView)
    CaltenoImageView coverVideoImageView;

    @BindView(R.id.aboutRow)
    RelativeLayout aboutRow;

    @BindView(R.id.faqsRow)
    RelativeLayout faqsRow;

    @BindView(R.id.reportMissingOrderRow)
    RelativeLayout reportMissingOrderRow;

    public PointTabYourCaltenoPointsViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(HomeMePoint homeMePoint, int pos) {
        super.bind(homeMePoint, pos);

        // Membership is read from the shared user data plus the just-joined flag, not from
        // homeMePoint. Because of that, a user who has just joined sees the member layout before
        // their user data reports membership.
        boolean isCaltenoCircleUser = AppManager.sUserData.hasCaltenoCircle() || AppManager.sIsJustJoinedCaltenoCircle;

        // The two sections are toggled together, so exactly one of them is visible after each
        // bind.
        optedInLinearLayout.setVisibility(isCaltenoCircleUser ? View.VISIBLE : View.GONE);
        optedOutLinearLayout.setVisibility(isCaltenoCircleUser ? View.GONE : View.VISIBLE);

        if (isCaltenoCircleUser && homeMePoint.homeMePointInfo != null) {
            //Loading Membership Info
            membershipCardImageView.setImageUrl(homeMePoint.homeMePointInfo.membership_tier.img);
            membershipTextView.setText(homeMePoint.homeMePointInfo.membership_tier.name);
            // Zero-pads the member number to eight digits, so 1234 is shown as "00001234".
            membershipNumberTextView.setText(String.format("%08d", homeMePoint.homeMePointInfo.member_number));
            // The currency code passed here is always "HKD", whatever the user's location currency
            // is.
            totalPointTextView.setText(CurrencyUtils.getFormatedPriceWithOutCurrency("HKD", homeMePoint.homeMePointInfo.current_points));
            // Any exception in this block, such as a null point_conversion or null current_points,
            // is swallowed. The discount text then keeps whatever an earlier bind of this recycled
            // holder put there.
            try {
                // Divides the current points by the product of point and amount, e.g. 1000 points
                // with point 10 and amount 5 gives 1000 / 50 = 20, formatted on the next line as
                // "20.00" plus the location currency.
                float currentExchanger = homeMePoint.homeMePointInfo.current_points.floatValue() / (homeMePoint.homeMePointInfo.point_conversion.point * homeMePoint.homeMePointInfo.point_conversion.amount);
                String total = String.format("%.2f", currentExchanger) + " " + AppPref.getUserLocationCurrency();
                // MessageFormat treats a single quote in the resource pattern as a quoting
                // character, so a translation that contains an apostrophe must double it or the
                // placeholder is not substituted.
                discountOnNextPurchaseTextView.setText(MessageFormat.format(context.getString(R.string.CIRCLE__CALTENO_POINTS_CONVERSION), total));
            } catch (Exception e) {
            }

            // When there is no next tier name, the earned and redeemed figures are replaced by
            // "---" even if the totals are present.
            if (homeMePoint.homeMePointInfo.next_membership_tier_name != null) {
                pointEarnedTextView.setText(CurrencyUtils.getFormatedPriceWithOutCurrency("HKD", homeMePoint.homeMePointInfo.point_earned_last_12_month));
                pointRedeemedTextView.setText(CurrencyUtils.getFormatedPriceWithOutCurrency("HKD", homeMePoint.homeMePointInfo.point_redeemed_last_12_month));
            } else {
                //No next membership tier: show placeholders instead of point totals
                pointEarnedTextView.setText("---");
                pointRedeemedTextView.setText("---");
            }

            // Listeners are set again on every bind, which replaces any listener left from a
            // previous bind. The string keys must match exactly what the EventBus subscribers
            // check for.
            expiringPointsButton.setOnClickListener(view -> EventBus.getDefault().post(new MessageEvent("OPEN_CALTENO_CIRCLE_EXPIRING_POINTS", null)));

            //Bottom Section
            aboutRow.setOnClickListener(view -> {
                EventBus.getDefault().post(new MessageEvent("OPEN_ABOUT_CALTENO_CIRCLE", null));
            });

            faqsRow.setOnClickListener(view -> {
                EventBus.getDefault().post(new MessageEvent("OPEN_CALTENO_CIRCLE_FAQ", null));
            });

            reportMissingOrderRow.setOnClickListener(view -> {
                EventBus.getDefault().post(new MessageEvent("OPEN_CALTENO_CIRCLE_REPORT_MISSING_ORDER", null));
            });


        } else {
            //Section for users who haven't opted in
            optedOutTextView.setText(context.getText(R.string.CIRCLE__YOU_MISSING_OUT));
            CustomFontHelper.setCustomFonts(optedOutTextView, "Roboto-Medium.ttf");

            String fullString = context.getString(R.string.CIRCLE__CLICK_HERE_TO_JOIN);
            String termsString = context.getString(R.string.BUTTON__TERMS_CONDITIONS);
            // Fills {0} with the join text and {1} with the terms text, and keeps termsString
            // separate so the next line can find it inside the sentence.
            String optInTermsString = MessageFormat.format(context.getString(R.string.CIRCLE__AGREE_TERMS), fullString, termsString);

            // Passes the full sentence, the terms substring and the main color to
            // AppUtils.buildSpannable, and stores the result as a spannable buffer.
            optInTermsTextView.setText(AppUtils.buildSpannable(optInTermsString, termsString, ContextCompat.getColor(context, R.color.v3_color_mainColor)), TextView.BufferType.SPANNABLE);

            String videoUrl;
            Locale localeTH = new Locale("th", "TH");
            // Locale.equals needs both language and country to match, so zh_TW matches
            // TRADITIONAL_CHINESE here, while zh_HK matches no branch and gets the default image.
            if (Locale.TRADITIONAL_CHINESE.equals(AppLanguageUtils.getLocale())) {
                videoUrl = "https://cdn.shopapp.example/res/cover-circle-tc-v2.jpg";
            } else if (Locale.SIMPLIFIED_CHINESE.equals(AppLanguageUtils.getLocale())) {
                videoUrl = "https://cdn.shopapp.example/res/cover-circle-sc-v2.jpg";
            } else if (localeTH.equals(AppLanguageUtils.getLocale())) {
                // Thai currently gets the same cover image as the default branch.
                videoUrl = "https://cdn.shopapp.example/res/cover-circle-v2.jpg";
            } else {
                videoUrl = "https://cdn.shopapp.example/res/cover-circle-v2.jpg";
            }
            coverVideoImageView.setImageUrl(videoUrl);


            optInButton.setOnClickListener(view -> {
                EventBus.getDefault().post(new MessageEvent("OPEN_CALTENO_CIRCLE_POP_UP", null));
            });

            // The listener covers the whole text view, so tapping anywhere in the sentence, not
            // only the terms part, posts the terms event.
            optInTermsTextView.setOnClickListener(view -> {
                EventBus.getDefault().post(new MessageEvent("OPEN_CALTENO_CIRCLE_TERMS", null));
            });

            coverVideoImageView.setOnClickListener(view -> {
                EventBus.getDefault().post(new MessageEvent("OPEN_CALTENO_CIRCLE_COVER_VIDEO", null));
            });
        }
    }
}
