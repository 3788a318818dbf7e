/*
 * Loads one merchant's order details over REST and builds the order detail screen row by row
 * inside llContent. Each init method inflates or creates a view and appends it to llContent, so
 * rows appear in exactly the order the methods are called. getMerchantInfo turns a merchant's
 * delivery or pickup status into a label and a click action, and initMerchantInfoHeader displays
 * them. Those actions post EventBus events, open a tracking page or show a warning dialog. The
 * fields mMarketPlaceOrderDetail, merchantId and orderNo are read later, inside messageUser and
 * click listeners, so they must be set before those run.
 */
package com.calteno.v3.app.ui.ordered;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.ui.CaltenoImageView;
import com.calteno.app.utils.AppManager;
import com.calteno.app.utils.common.StringUtils;
import com.calteno.v2.app.fragments.CaltenoMsgBoxDialog;
import com.calteno.v2.app.utils.CurrencyUtils;
import com.calteno.v3.app.base.BaseFragment;
import com.calteno.v3.app.bus.ShowMPMyOrderPickupFragmentEvent;
import com.calteno.v3.app.bus.ShowMPMyOrderPreparingFragmentEvent;
import com.calteno.v3.app.common.PreferenceManager;
import com.calteno.v3.app.model.v3.MarketPlaceOrderDetail;
import com.calteno.v3.app.model.v3.MarketPlaceOrderDetailMerchant;
import com.calteno.v3.app.model.v3.MarketPlaceOrderDetailProduct;
import com.calteno.v3.app.response.BaseResponse;
import com.calteno.v3.app.ui.webactivity.WebViewWithNormalTitleActivity;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.trello.rxlifecycle2.android.FragmentEvent;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.taldevex.lib.qrmodule.encoding.QrGenerator;

import org.greenrobot.eventbus.EventBus;

public class OrderDetailBaseFragment extends BaseFragment {

    /**
     * The companion view binding fills these bound fields and sets them back to null on unbind, so
     * they are only usable between binding and unbind.
     */
    @BindView(R.id.progressbar)
    CircleProgressBar progressbar;
    @BindView(R.id.tvOrderNo)
    FWTextView tvOrderNo;
    @BindView(R.id.tvOrderOn)
    FWTextView tvOrderOn;
    @BindView(R.id.llContent)
    LinearLayoutCompat llContent;
    @BindView(R.id.tvRightButton)
    FWTextView tvRightButton;
    @BindView(R.id.tvMessageSeller)
    FWTextView tvMessageSeller;

    /**
     * messageUser dereferences this for member_email, order_number and order_date, so it must be
     * non-null before messageUser is called.
     */
    protected MarketPlaceOrderDetail mMarketPlaceOrderDetail;

    /**
     * Holds the status view of the most recently added merchant header; each
     * initMerchantInfoHeader call overwrites it.
     */
    TextView statusTextView;
    /**
     * messageUser picks its email source by whether this is null: null means the IMMerchant's
     * email is used, otherwise the order's member_email.
     */
    String merchantId;
    /**
     * Read by the pickup click listener when it is clicked, not when the listener is built, so a
     * later change here is picked up.
     */
    String orderNo;

    /**
     * The arguments are only passed to the request; the merchantId and orderNo fields are not
     * updated here. The request runs on the io scheduler and callbacks come back on the main
     * thread, so handlers may touch views. bindUntilEvent(DESTROY) stops delivery once the
     * fragment is destroyed, and addDisposable keeps the subscription so it can be disposed.
     */
    public void getMerchantData(String orderNo, String merchantId) {
        this.addDisposable(mRestService.getCustomerOrderedInfo(PreferenceManager.getToken(), merchantId, orderNo)
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleOnResponse, this::handleOnError, this::handleOnComplete, this::handleOnSubscribe))
        ;
    }

    /**
     * Does nothing here, so a successful response is discarded unless this method is overridden.
     */
    public void handleOnResponse(BaseResponse<MarketPlaceOrderDetail> response) {

    }

    /**
     * The row is inflated with a null parent, so the root's XML layout params are not applied; the
     * explicit MATCH_PARENT by WRAP_CONTENT params passed to addView replace them. resTitle must
     * be a string resource id.
     */
    public void initTheGrayHeader(int resTitle) {
        View inflaterView = LayoutInflater.from(getActivity()).inflate(R.layout.v3_order_detail_content_header, null);
        FWTextView txt = inflaterView.findViewById(R.id.txt);
        txt.setText(resTitle);
        llContent.addView(inflaterView, new ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
    }

    public void initTheLeftRightContent(String leftHintValue, String rightValue) {
        View inflaterView = LayoutInflater.from(getActivity()).inflate(R.layout.v3_order_detail_content, null);

        FWTextView txt1 = inflaterView.findViewById(R.id.txt1);
        FWTextView txt2 = inflaterView.findViewById(R.id.txt2);
        // An empty or null label is hidden with GONE, so it takes no space; the right value is set
        // either way, even when empty.
        if (TextUtils.isEmpty(leftHintValue)) {
            txt1.setVisibility(View.GONE);
        } else {
            txt1.setText(leftHintValue);
        }
        txt2.setText(rightValue);
        llContent.addView(inflaterView, new ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
    }

    public void initTheLeftRightPriceContent(String leftHintValue, boolean leftBold, String rightValue, boolean rightBold) {
        View inflaterView = LayoutInflater.from(getActivity()).inflate(R.layout.v3_order_detail_price_content, null);

        FWTextView txt1 = inflaterView.findViewById(R.id.txt1);
        FWTextView txt2 = inflaterView.findViewById(R.id.txt2);
        txt1.setText(leftHintValue);
        txt2.setText(rightValue);
        // Bold is applied on top of the current typeface, so the font family set in the layout is
        // kept.
        if (leftBold) {
            txt1.setTypeface(txt1.getTypeface(), Typeface.BOLD);
        }
        if (rightBold) {
            txt2.setTypeface(txt2.getTypeface(), Typeface.BOLD);
        }
        llContent.addView(inflaterView, new ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
    }

    /**
     * Adds one merchant header row followed by a divider. statusWording empty means no badge,
     * showArrow controls the right arrow and isBlackStatus picks the badge background.
     * onClickListener is attached to the whole row and may be null, as getMerchantInfo returns for
     * completed orders.
     */
    public void initMerchantInfoHeader(final MarketPlaceOrderDetailMerchant merchant, boolean showArrow, final String statusWording, boolean isBlackStatus, final View.OnClickListener onClickListener) {
        View inflaterView = LayoutInflater.from(getActivity()).inflate(R.layout.row_order_merchant, null);

        final CircleImageView merchantLogoImageView = inflaterView.findViewById(R.id.merchantLogoImageView);
        // Glide shows the loading image while the logo loads and keeps it if the load fails.
        RequestOptions options = new RequestOptions()
                .fitCenter()
                .placeholder(R.drawable.img_loading)
                .error(R.drawable.img_loading);
        Glide.with(merchantLogoImageView.getContext())
                .load(merchant.merchant_member_info.img)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(new DrawableImageViewTarget(merchantLogoImageView) {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        super.onResourceReady(resource, transition);
                        merchantLogoImageView.setImageDrawable(resource);
                    }
                });

        TextView merchantNameTextView = inflaterView.findViewById(R.id.merchantNameTextView);
        // The name is upper-cased with the default locale and wrapped in strong tags for bold
        // text; a null name throws NullPointerException.
        merchantNameTextView.setText(Html.fromHtml("<strong>" + merchant.merchant_member_info.name.toUpperCase() + "</strong>"));

        statusTextView = inflaterView.findViewById(R.id.statusTextView);
        ImageView arrowImageView = inflaterView.findViewById(R.id.arrowImageView);

        if (TextUtils.isEmpty(statusWording)) {
            // INVISIBLE rather than GONE keeps the badge's space, so the name and arrow do not
            // shift between merchants with and without a status.
            statusTextView.setVisibility(View.INVISIBLE);
        } else {
            statusTextView.setVisibility(View.VISIBLE);
            statusTextView.setText(statusWording);
        }

        if (isBlackStatus) {
            statusTextView.setBackgroundResource(R.drawable.bg_transparent_round_black_with_coner_);
        } else {
            statusTextView.setBackgroundResource(R.drawable.bg_transparent_round_appcolor_with_coner_);
        }
        inflaterView.setOnClickListener(onClickListener);

        if (showArrow) {
            arrowImageView.setVisibility(View.VISIBLE);
            // A rotation of 270 degrees turns the arrow drawable to point another way.
            arrowImageView.setRotation(270);
        } else {
            arrowImageView.setVisibility(View.GONE);

            // Without the arrow the badge would sit at the row's edge, so a default_10 right
            // margin is added. The cast assumes the badge's parent supplies MarginLayoutParams.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) statusTextView.getLayoutParams();
            layoutParams.setMargins(0, 0, (int) getResources().getDimension(R.dimen.default_10), 0);
        }

        View vLine = inflaterView.findViewById(R.id.vLine);

        // The row's own line is hidden because initGrayLine appends a separate divider right after
        // the row.
        vLine.setVisibility(View.GONE);

        llContent.addView(inflaterView);

        initGrayLine();
    }

    /**
     * Adds one row per product, with dividers between rows only. With 3 products, dividers follow
     * indices 0 and 1, giving 2 lines; an empty list adds nothing.
     */
    public void initMerchantProducts(MarketPlaceOrderDetailMerchant merchant) {
        for (int i = 0; i < merchant.products.size(); i++) {
            final MarketPlaceOrderDetailProduct product = merchant.products.get(i);
            View inflaterView = LayoutInflater.from(getActivity()).inflate(R.layout.row_order_item, null);

            CaltenoImageView productImageView = inflaterView.findViewById(R.id.productImageView);
            productImageView.setImageUrl(product.main_image);
            TextView brandNameTextView = inflaterView.findViewById(R.id.brandNameTextView);
            // An empty brand clears the text explicitly, so the layout's default text never shows.
            if (!TextUtils.isEmpty(product.brand_name)) {
                brandNameTextView.setText(Html.fromHtml("<strong>" + product.brand_name.toUpperCase() + "</strong>"));
            } else {
                brandNameTextView.setText("");
            }

            TextView productNameTextView = inflaterView.findViewById(R.id.productNameTextView);
            // product_name and variant_name are upper-cased without null checks, so both must be
            // non-null.
            productNameTextView.setText(product.product_name.toUpperCase());

            TextView sizeTextView = inflaterView.findViewById(R.id.sizeTextView);
            sizeTextView.setText(getString(R.string.PRODUCT__SIZE_UPPERCASE) + ": " + product.variant_name.toUpperCase());

            TextView priceTextView = inflaterView.findViewById(R.id.priceTextView);
            // Price formatting, including currency, is left to CurrencyUtils.
            CurrencyUtils.showOrderDetailProductPrice(priceTextView, product, getActivity());

            TextView quantityTitleTextView = inflaterView.findViewById(R.id.quantityTitleTextView);
            TextView quantityValueTextView = inflaterView.findViewById(R.id.quantityValueTextView);
            quantityTitleTextView.setText(getString(R.string.PRODUCT__QTY));
            quantityValueTextView.setText(String.valueOf(product.quantity));
            // The quantity value is forced visible, so it shows whatever its default visibility in
            // row_order_item is.
            quantityValueTextView.setVisibility(View.VISIBLE);

            llContent.addView(inflaterView);

            if (i < merchant.products.size() - 1) {
                initGrayLine();
            }
        }
    }

    /**
     * Appends a full-width divider 1dp high, converted to pixels through mUtils.dp2px. The params
     * are set on the view itself, so addView keeps them.
     */
    public void initGrayLine() {
        final View gap = new View(getContext());
        gap.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mUtils.dp2px(1f)));
        gap.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_shopdetail_line_gap));
        llContent.addView(gap);
    }

    /**
     * Renders strURL as a QR bitmap default_300 in size, with the app logo drawn at default_52 in
     * the centre.
     */
    public void initQRCode(String strURL) {
        View inflaterView = LayoutInflater.from(getActivity()).inflate(R.layout.v3_order_detail_qr_code, null);

        ImageView imageView = inflaterView.findViewById(R.id.imageView);

        int qrSize = (int) getResources().getDimension(R.dimen.default_300);
        int overlaySize = (int) getResources().getDimension(R.dimen.default_52);
        try {
            Bitmap bitmap = new QrGenerator.Builder()
                    .content(strURL)
                    .qrSize(qrSize)
                    .margin(2)
                    .color(Color.BLACK)
                    .bgColor(Color.WHITE)
                    .ecc(ErrorCorrectionLevel.H)
                    .overlay(getActivity(), R.mipmap.ic_calteno_logo_white_border)
                    .overlaySize(overlaySize) /* Size of central overlay */
                    .overlayAlpha(255)
                    .overlayXfermode(PorterDuff.Mode.SRC_ATOP)
                    .encode()
                    ;
            imageView.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        llContent.addView(inflaterView, new ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
    }

    /**
     * Result of getMerchantInfo; for an unrecognised status the fields keep their defaults: null
     * wording, null listener, isCompleted false.
     */
    public class MerchantInfo {
        public String statusWording;
        public View.OnClickListener onClickListener;
        public boolean isCompleted = false;
    }

    /**
     * A non-empty delivery_status always wins: "new" becomes preparingForShipment and any other
     * value passes through unchanged. Otherwise pickup_status is mapped, and an unknown value
     * leaves status null. For example, an empty delivery_status with pickup_status
     * "ready_to_pickup" gives readyToPickUp, so the label is PICK UP NOW and a click posts a
     * pickup event. Comparisons are case-insensitive and start from literals, so null statuses do
     * not throw.
     */
    public MerchantInfo getMerchantInfo(final MarketPlaceOrderDetailMerchant merchant) {
        String status = null;
        if (!TextUtils.isEmpty(merchant.delivery_status)) {
            if ("new".equalsIgnoreCase(merchant.delivery_status)) {
                status = "preparingForShipment";
            } else {
                status = merchant.delivery_status;
            }
        } else {
            if ("new".equalsIgnoreCase(merchant.pickup_status)) {
                status = "preparingForPickUp";
            } else if ("ready_to_pickup".equalsIgnoreCase(merchant.pickup_status)) {
                status = "readyToPickUp";
            } else if ("picked_up".equalsIgnoreCase(merchant.pickup_status)) {
                status = "pickedUp";
            }
        }

        MerchantInfo merchantInfo = new MerchantInfo();
        // Both preparing states share the PREPARING label but post different image and message
        // resources.
        if ("preparingForShipment".equalsIgnoreCase(status) || "preparingForPickUp".equalsIgnoreCase(status)) {
            merchantInfo.statusWording = getString(R.string.ORDER__PREPARING).toUpperCase();
            if ("preparingForShipment".equalsIgnoreCase(status)) {
                merchantInfo.onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new ShowMPMyOrderPreparingFragmentEvent(R.drawable.processing_delivery, R.string.ORDER__MERCHANT_IS_PREPARING_DELIVER));
                    }
                };
            } else {
                merchantInfo.onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new ShowMPMyOrderPreparingFragmentEvent(R.drawable.processing_pick_up, R.string.ORDER__MERCHANT_IS_PREPARING_PICK_UP));
                    }
                };
            }
        } else if ("shipped".equalsIgnoreCase(status)
                || "delivered".equalsIgnoreCase(status)) {
            merchantInfo.statusWording = getString(R.string.ORDER__TRACK_SHIPMENT).toUpperCase();
            merchantInfo.onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A missing delivery or tracking URL is passed on as null, and showWebView
                    // turns that into a "tracking not yet available" warning.
                    if (merchant.delivery != null && merchant.delivery.tracking_url != null) {
                        showWebView(merchant.delivery.tracking_url);
                    } else {
                        showWebView(null);
                    }
                }
            };
        } else if ("readyToPickUp".equalsIgnoreCase(status)) {
            merchantInfo.statusWording = getString(R.string.ORDER__PICK_UP_NOW).toUpperCase();
            merchantInfo.onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // merchant_id is converted with String.valueOf, so a null id would be sent as
                    // the text "null".
                    EventBus.getDefault().post(new ShowMPMyOrderPickupFragmentEvent(String.valueOf(merchant.merchant_id), orderNo));
                }
            };
        } else if ("pickedUp".equalsIgnoreCase(status)) {
            // A picked-up order gets a completed label and no click listener.
            merchantInfo.statusWording = getString(R.string.ORDER__COMPLETED).toUpperCase();
            merchantInfo.isCompleted = true;
        }

        return merchantInfo;
    }

    /**
     * Pairs a member id with an email address; messageUser only reads the email.
     */
    public class IMMerchant {
        public Long memberId;
        public String email;

        public IMMerchant(Long memberId, String email) {
            this.memberId = memberId;
            this.email = email;
        }
    }

    /**
     * Guests get no action. The recipient comes from the IMMerchant when the merchantId field is
     * null, otherwise from the order's member_email. An empty address also does nothing. If no app
     * accepts the intent, startActivity throws ActivityNotFoundException.
     */
    public void messageUser(IMMerchant merchant) {
        if (!AppManager.sUserData.isGuest) {
            String email = null;

            if (this.merchantId == null) {
                email = merchant.email;
            } else {
                email = mMarketPlaceOrderDetail.member_email;
            }

            if (!StringUtils.isNullOrEmpty(email)) {
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:")); // only email apps should handle this
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
                intent.putExtra(Intent.EXTRA_SUBJECT, "Enquires on Order number: " + mMarketPlaceOrderDetail.order_number + " (ordered on " + mMarketPlaceOrderDetail.order_date + ")");

                startActivity(intent);
            }
        }
    }

    /**
     * A null or empty URL shows a dialog with an empty title instead of opening a page. Requires
     * the fragment to be attached, since getActivity() is dereferenced in both branches.
     */
    public void showWebView(String url) {
        if (TextUtils.isEmpty(url)) {
            CaltenoMsgBoxDialog.show(getActivity().getSupportFragmentManager(), "", getString(R.string.WARNING__TRACKING_INFORMATION_NOT_YET_AVAILABLE));
        } else {
            WebViewWithNormalTitleActivity.startWebViewActivity(getActivity(), url);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_mp_my_order_detail;
    }

}
