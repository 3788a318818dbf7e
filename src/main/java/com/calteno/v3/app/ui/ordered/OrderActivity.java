/*
 * Screen hosting an order list in one fragment container. Merchants get the customer-orders
 * fragment plus a toolbar Scan button. The button asks for camera permission, opens a QR scanner,
 * and posts the scanned hash as a `RequestSearchMPHashEvent` on the default `EventBus`. Other
 * users get their own orders fragment. The title and fragment are chosen in `updateUI` from
 * `AppManager.sUserData.merchant_id`.
 */
package com.calteno.v3.app.ui.ordered;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.utils.AppManager;
import com.calteno.v2.app.fragments.MarketPlaceMyOrderFragment;
import com.calteno.v2.app.utils.FragmentUtils;
import com.calteno.v3.app.base.BaseActivity;
import com.calteno.v3.app.bus.RequestSearchMPHashEvent;
import com.calteno.v3.app.ui.customerorder.MarketPlaceCustomerOrderFragment;
import com.tbruyelle.rxpermissions2.RxPermissions;

import me.taldevex.lib.qrmodule.activity.QrScannerActivity;

import org.greenrobot.eventbus.EventBus;

public class OrderActivity extends BaseActivity {


    public static void start(Activity activity) {
        // Does nothing for a missing or finishing activity, so no start is attempted from a
        // closing screen.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        Intent intent = new Intent(activity, OrderActivity.class);
        activity.startActivity(intent);
    }

    @BindView(R.id.msg)
    protected FWTextView mMsg;
    @BindView(R.id.progressbar)
    protected ProgressBar mProgressBar;

    @Override
    protected void updateUI() {
        super.updateUI();

        // The progress bar from the layout is hidden at once; loading is left to the hosted
        // fragment.
        mProgressBar.setVisibility(View.GONE);

        // A non-null `merchant_id` selects the merchant branch.
        if (AppManager.sUserData.merchant_id != null){
            setActionBarTitle(getString(R.string.MIS__CUSTOMER_ORDERS));

            mRightContainerTxt = new FWTextView(this);

            mRightContainerTxt.setText(getString(R.string.BUTTON__EDIT).toUpperCase());
            mRightContainerTxt.setCustomText("Roboto-Medium.ttf");
            mRightContainerTxt.setGravity(Gravity.CENTER);
            // `getDimension` already returns pixels, so the unit is `PX` to avoid scaling the size
            // a second time.
            mRightContainerTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.default_16));

            int px = getResources().getDimensionPixelOffset(R.dimen.default_16);
            // Padding only on the right, which spaces the text from the toolbar's end edge.
            mRightContainerTxt.setPadding(0, 0, px, 0);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            mRightContainerTxt.setLayoutParams(layoutParams);
            mRightContainerTxt.setText(getString(R.string.BUTTON__SCAN).toUpperCase());

            RxPermissions rxPermissions = new RxPermissions(this);
            mRightContainerTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks for camera permission on each tap. A denial just ends the flow; only a
                    // grant opens the scanner.
                    rxPermissions
                            .request(Manifest.permission.CAMERA)
                            .subscribe(granted -> {
                                if (granted) {
                                    Intent intent = new Intent(OrderActivity.this, QrScannerActivity.class);
                                    // Request code 200 is the one `onActivityResult` checks for a
                                    // scan result.
                                    startActivityForResult(intent, 200);
                                }
                            });

                }
            });

            addCustomMenuRight(mRightContainerTxt);

            FragmentUtils.replaceFragment(getSupportFragmentManager(), MarketPlaceCustomerOrderFragment.newInstance(), R.id.fragment_container, false, 0);
        }
        else{
            setActionBarTitle(getString(R.string.TITLE__MY_ORDERS));

            FragmentUtils.replaceFragment(getSupportFragmentManager(), MarketPlaceMyOrderFragment.newInstance(), R.id.fragment_container, false, 0);
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 200 is handled. The hash is read from the `result`
        // extra and posted for any subscriber on the default bus.
        if (resultCode == RESULT_OK && requestCode == 200) {
            Bundle extras = data.getExtras();
            String hashId = extras.getString("result");
            EventBus.getDefault().post(new RequestSearchMPHashEvent(hashId));
        }
    }

    /**
     * Toolbar text view, created only in the merchant branch; it stays null for other users.
     */
    FWTextView mRightContainerTxt;

    @Override
    public boolean isDisplayHomeAsUp() {
        return true;
    }

    @Override
    public int getLayout() {
        // This layout must contain `fragment_container`, `msg` and `progressbar`, which the
        // fragment swap and the binding look up.
        return R.layout.activity_fragment_container_with_toolbar;
    }
}
