/*
 * Shows a dialog for the first-purchase voucher that AppManager returns, filling its title,
 * subtitle, discount code and action label. show() puts a fresh instance into a FragmentManager
 * and dismisses any instance already there under the same tag. init() loads the voucher into
 * mAppVoucher, and the click handlers read that field. They do nothing while it is null. The copy
 * button puts the code on the clipboard. The action button dismisses the dialog and passes its URL
 * to UrlHelper, and only marketplace-home and magazine-home links open an activity. The view
 * fields and click routing are set up by AppFirstPurchaseVoucherDialog_ViewBinding.
 */
package com.calteno.app.fragments.dialog;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.calteno.app.R;
import com.calteno.app.models.AppVoucher;
import com.calteno.app.utils.AppManager;
import com.calteno.app.utils.UrlHelper;
import com.calteno.app.utils.common.AppLog;
import com.calteno.app.utils.common.StringUtils;
import com.calteno.v2.app.fragments.BaseDialogFragment;
import com.calteno.v3.app.ui.magazine.MagazineHomeActivity;
import com.calteno.v3.app.ui.marketplace.MarketplaceHomeActivity;

/*
    Shows voucher popup/modal which allows user to:
        - view the voucher promo code
        - copy the promo code to the clipboard
        - follow the voucher's action link
 */
public class AppFirstPurchaseVoucherDialog extends BaseDialogFragment {

    /**
     * Tag that show() uses to find and replace an instance added earlier.
     */
    private static String DIALOG_TAG = "AppFirstPurchaseVoucherDialog";

    /**
     * Set in init(). While it stays null, the copy and action handlers do nothing.
     */
    private AppVoucher mAppVoucher = null;

    /**
     * Assigned by AppFirstPurchaseVoucherDialog_ViewBinding, which sets them back to null in its
     * unbind().
     */
    @BindView(R.id.titleTextView) TextView titleTextView;

    @BindView(R.id.descriptionTextView) TextView descriptionTextView;
    @BindView(R.id.codeTextView) TextView codeTextView;
    @BindView(R.id.copyButtonTextView) TextView copyButtonTextView;

    @BindView(R.id.actionButtonTextView) TextView actionButtonTextView;

    /**
     * A null manager returns silently. commitAllowingStateLoss lets the add go through even after
     * the host has saved its state; in that case the dialog is not restored if that state is later
     * recreated.
     */
    public static void show(FragmentManager fragmentManager) {
        if (null == fragmentManager) {
            return;
        }
        AppFirstPurchaseVoucherDialog existing = (AppFirstPurchaseVoucherDialog) fragmentManager.findFragmentByTag(DIALOG_TAG);
        if (null != existing) {
            existing.dismiss();
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Created with no arguments, because all content comes from AppManager in init().
        AppFirstPurchaseVoucherDialog dialog = new AppFirstPurchaseVoucherDialog();
        ft.add(dialog, DIALOG_TAG);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.closeButton)
    public void onClose(View view) {
        dismiss();
    }

    /**
     * Copies the discount code as a plain-text clip labelled "Copied Text". It then relabels the
     * button with the copied string, replacing the copy label that init() set.
     */
    @OnClick(R.id.copyButton)
    public void onCopyCode(View view) {
        if (null != mAppVoucher) {
            Activity activity = getActivity();
            ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Copied Text", mAppVoucher.discountCode);
            clipboardManager.setPrimaryClip(clip);
            copyButtonTextView.setText(activity.getString(R.string.PRODUCT__COPIED));
        }
    }

    @OnClick(R.id.actionButton)
    public void onTapActionButton(View view) {
        if (null != mAppVoucher) {
            String actionButtonUrl = mAppVoucher.contents.codePopup.general.actionButtonUrl;
            // With a null or empty URL the dialog stays open. Otherwise it is dismissed before the
            // link is parsed and any activity starts.
            if (!StringUtils.isNullOrEmpty(actionButtonUrl)) {
                dismiss();
                handleLink(actionButtonUrl);
            }
        }
    }

    @Override
    public void init() {
        // Fetches the voucher again each time init() runs, so the handlers act on the latest one.
        mAppVoucher = AppManager.getAppFirstPurchaseVoucher();

        // The empty defaults clear every view when there is no voucher.
        String title = "";
        String description = "";
        String code = "";
        String actionButton = "";

        if (null != mAppVoucher) {
            title = mAppVoucher.contents.codePopup.general.getTitle();
            description = mAppVoucher.contents.codePopup.general.subtitle;
            code = mAppVoucher.discountCode;
            // Upper-cased with the default locale, so a label of "shop now" shows as "SHOP NOW".
            actionButton = mAppVoucher.contents.codePopup.general.getActionButton().toUpperCase();
        }

        titleTextView.setText(title);
        descriptionTextView.setText(description);
        codeTextView.setText(code);
        // Resets the button to the copy label. onCopyCode swaps it to the copied label after a
        // copy.
        copyButtonTextView.setText(getActivity().getString(R.string.PRODUCT__COPY));
        actionButtonTextView.setText(actionButton);
    }

    @Override
    public void onActivityCreated(Bundle state) {
        super.onActivityCreated(state);
        // Hands the style from getTheme() to the base class setup, after the superclass's
        // onActivityCreated has run.
        setupDialog(false, getTheme());
    }

    /**
     * Reads the host activity once, before parsing, and every callback below uses that reference.
     * Only the marketplace-home and magazine-home callbacks start an activity. All the others,
     * including failure(), only write an error log entry naming the callback.
     */
    public void handleLink(final String url) {
        final Activity activity = getActivity();
        UrlHelper.INSTANCE.parse(url, new UrlHelper.OnParseHandler() {

            @Override
            public void showMarketplaceHome(String title) {
                Intent intent = new Intent(activity, MarketplaceHomeActivity.class);
                // With CLEAR_TOP, if a marketplace home activity is already in the task, the
                // activities above it are finished and that instance comes to the front instead of
                // a new one stacking on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            }

            @Override
            public void showMagazineHome(String title) {
                Intent intent = new Intent(activity, MagazineHomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            }

            // Product, search, profile, banner, browser, email and intent links end here or below.
            // Each writes a log entry, and the user stays wherever the dismissed dialog left them.
            @Override
            public void showProduct(int productId) {
                AppLog.e("UNHANDLED: com.calteno.app.fragments.dialog.AppFirstPurchaseVoucherDialog::showProduct()");
            }

            @Override
            public void showProductSearch(String query) {
                AppLog.e("UNHANDLED: com.calteno.app.fragments.dialog.AppFirstPurchaseVoucherDialog::showProductSearch()");
            }

            @Override
            public void showFindSimilarResult(int findId) {
                AppLog.e("UNHANDLED: com.calteno.app.fragments.dialog.AppFirstPurchaseVoucherDialog::showFindSimilarResult()");
            }

            @Override
            public void showBrandProfile(String brandId, String title) {
                AppLog.e("UNHANDLED: com.calteno.app.fragments.dialog.AppFirstPurchaseVoucherDialog::showBrandProfile()");
            }

            @Override
            public void showStoreProfile(String storeId, String title) {
                AppLog.e("UNHANDLED: com.calteno.app.fragments.dialog.AppFirstPurchaseVoucherDialog::showStoreProfile()");
            }

            @Override
            public void showBanner(String title) {
                AppLog.e("UNHANDLED: com.calteno.app.fragments.dialog.AppFirstPurchaseVoucherDialog::showBanner()");
            }

            @Override
            public void showMagazine(String title) {
                AppLog.e("UNHANDLED: com.calteno.app.fragments.dialog.AppFirstPurchaseVoucherDialog::showMagazine()");
            }

            @Override
            public void openWebBrowser(String href) {
                AppLog.e("UNHANDLED: com.calteno.app.fragments.dialog.AppFirstPurchaseVoucherDialog::openWebBrowser()");
            }

            @Override
            public void sendEmail(String emailAddress, String emailSubject, String emailMessage) {
                AppLog.e("UNHANDLED: com.calteno.app.fragments.dialog.AppFirstPurchaseVoucherDialog::sendEmail()");
            }

            @Override
            public void handleIntentUri(String intentUri) {
                AppLog.e("UNHANDLED: com.calteno.app.fragments.dialog.AppFirstPurchaseVoucherDialog::handleIntentUri()");
            }

            // UrlHelper reports a URL it could not parse here, and like the others it is only
            // logged.
            @Override
            public void failure() {
                AppLog.e("UNHANDLED: com.calteno.app.fragments.dialog.AppFirstPurchaseVoucherDialog::failure()");
            }
        });
    }

    /**
     * Layout whose views the binding class looks up by id.
     */
    @Override
    public int getResourceLayout() {
        return R.layout.app_first_purchase_voucher_dialog;
    }

    /**
     * Style that onActivityCreated passes to setupDialog.
     */
    @Override
    public int getTheme() {
        return R.style.DialogAnimation_from_down_to_up;
    }
}
