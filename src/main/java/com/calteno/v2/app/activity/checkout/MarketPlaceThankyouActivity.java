/*
 * Shows the thank-you screen after a marketplace order. init reads the order from the launch
 * intent, builds the thank-you text with an inline link to message the seller, wires the close and
 * review buttons, logs analytics and loads the order's location onto the map. It then shows a
 * one-time app-rating dialog. After that dialog, or straight away if rating was already offered,
 * it prompts the user to return to an earlier stored location. Accepting restores that location,
 * its currency and English, then posts events.
 */
package com.calteno.v2.app.activity.checkout;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.calteno.app.R;
import com.calteno.app.models.APIModel;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.utils.AppPref;
import com.calteno.app.utils.TextViewHelper;
import com.calteno.app.utils.common.AppStorage;
import com.calteno.v2.app.activity.BaseActivity;
import com.calteno.v2.app.activity.MPMyOrderDetailActivity;
import com.calteno.v2.app.bus.CloseAllMPCheckoutFlowActivityEvent;
import com.calteno.v2.app.utils.AnalyticsHelper;
import com.calteno.v2.app.utils.CurrencyUtils;
import com.calteno.v3.app.bus.AfterSelectedLanguageEvent;
import com.calteno.v3.app.bus.OnGetLocationSuccessEvent;
import com.calteno.v3.app.common.PreferenceManager;
import com.calteno.v3.app.model.v3.MarketPlaceOrderLocation;
import com.calteno.v3.app.network.NetworkModule;
import com.calteno.v3.app.response.BaseResponse;
import com.calteno.v3.app.ui.productdetail.dialog.TwoButtonDialog;
import com.calteno.v3.app.utils.language.AppLanguageUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;

import org.greenrobot.eventbus.EventBus;

public class MarketPlaceThankyouActivity extends BaseActivity
{
	@BindView(R.id.mapView)
	MapView mapView;
    @BindView(R.id.tvContent)
    FWTextView tvContent;
    @BindView(R.id.tvReviewOrder)
    FWTextView tvReviewOrder;
    @BindView(R.id.tvClose)
    FWTextView tvClose;
    
    /**
     * Set from the ORDER_DETAIL extra in init; the click handlers, analytics and location request
     * all dereference it.
     */
    private APIModel.MPMyOrderModel orderDetail;
    /**
     * Kept from initView only so getOrderLocation can hand it to mapView.onCreate.
     */
    private Bundle savedInstanceState;
	    
    /**
     * Clicks are handled by lambdas set in init, so this override does nothing.
     */
    @Override
    public void onClick(View v)
    {
    }
    
    /**
     * Does nothing when the caller is null or already finishing. The order travels as a
     * Serializable extra under ORDER_DETAIL, the same key init reads back, so the two must change
     * together.
     */
    public static void start(Activity activity, APIModel.MPMyOrderModel order)
    {
    	if(activity == null || activity.isFinishing()) return;
    	Intent intent = new Intent(activity, MarketPlaceThankyouActivity.class);
    	intent.putExtra("ORDER_DETAIL", order);
        activity.startActivity(intent);
    }

    @Override
    protected boolean withToolBar() {
        return true;
    }

    @Override
	protected void initView(Bundle savedInstanceState)
	{
    	this.savedInstanceState=savedInstanceState;
	}
	
	@Override
	protected void init()
	{
        setActionBarTitle(getString(R.string.TITLE__THANK_YOU));

        // Requires launching through start: both the getExtras() call and the cast depend on the
        // ORDER_DETAIL extra being there.
        this.orderDetail = (APIModel.MPMyOrderModel)getIntent().getExtras().getSerializable("ORDER_DETAIL");

        tvContent.setLinkTextColor(getResources().getColor(R.color.v3_color_mainColor));

        // chat with seller.
        TextViewHelper.LinkSpanClass linkSpanClass = new TextViewHelper.LinkSpanClass();
        // Registers the seller-message string with a click action; the same string is substituted
        // into the message below. Tapping it opens the order detail with both flags true, and
        // unlike the review button it leaves this screen open.
        linkSpanClass.AddNewItems(getString(R.string.CHECKOUT__MESSAGE_YOUR_SELLER), v -> {
            MPMyOrderDetailActivity.start(getActivity(), true, true, String.valueOf(orderDetail.order_number));
        });
        tvContent.setLinkTextColor(getResources().getColor(R.color.color3));

        // render
        TextViewHelper.makeLinksFocusable(tvContent);
        // Cleared first because the message is added with append.
        tvContent.setText("");

        // Formatting happens in two passes. The first fills {0} with the order number and {1} with
        // a literal {0}; the second fills that {0} with the seller link text. For a template like
        // 'Order {0} placed. {1}' and order 123, the first pass gives 'Order 123 placed. {0}' and
        // the second replaces {0} with the seller text.
        String message = MessageFormat.format(getString(R.string.CHECKOUT__THANK_YOU_MESSAGE), orderDetail.order_number, "{0}");
        tvContent.append(TextViewHelper.makeLinkSpans(MessageFormat.format(message, getString(R.string.CHECKOUT__MESSAGE_YOUR_SELLER)), linkSpanClass));

        // close, or review my order
        tvClose.setOnClickListener(v -> finish());
        // Opens the order detail with a single flag, then finishes so Back does not return here.
        tvReviewOrder.setOnClickListener(v -> {
            MPMyOrderDetailActivity.start(getActivity(), true, String.valueOf(orderDetail.order_number));
            finish();
        });

        // Logs one Place order event per product with its id and quantity; a null list skips
        // these, but the order-level event below still fires.
        if(orderDetail.products != null)
        {
            for (APIModel.MPOrderedProductsModel product : orderDetail.products)
            {
                AnalyticsHelper.trackEvent("Place order", new AnalyticsHelper.EventMapBuilder()
                        .add("mp product id", product.product_id)
                        .add("quantity", String.valueOf(product.quantity)));
            }
        }

        getOrderLocation(orderDetail.order_number);
        
        AnalyticsHelper.trackEvent(orderDetail);

        EventBus.getDefault().post(new CloseAllMPCheckoutFlowActivityEvent());

        // The flag is set as soon as the dialog is shown, whichever button is pressed, so the
        // rating dialog appears at most once per stored preferences.
        boolean isShownRateDialog = AppStorage.getBooleanPref("SHOWN_RATE_DIALOG", this);

        if(!isShownRateDialog)
        {
            MaterialDialog dialog = new MaterialDialog.Builder(this)
                                        .title(R.string.rate_dialog_title)
                                        .titleColor(Color.BLACK)
                                        .content(R.string.rate_dialog_message, true)
                                        .contentColor(Color.BLACK)
                                        .positiveText(R.string.rate_dialog_ok)
                                        .negativeText(R.string.rate_dialog_no)
                                        .callback(new MaterialDialog.ButtonCallback()
                                        {
                                            @Override
                                            public void onPositive(MaterialDialog dialog)
                                            {
                                                // If no app can handle the store link, the exception
                                                // is swallowed and the flow still moves on to the
                                                // location prompt.
                                                try
                                                {
                                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.calteno.app")));
                                                }
                                                catch (ActivityNotFoundException ignored)
                                                {
                                                }
                                                dialog.dismiss();
                                                doShowBackCountryDialog();
                                            }
                                            
                                            @Override
                                            public void onNegative(MaterialDialog dialog)
                                            {
                                                dialog.dismiss();
                                                doShowBackCountryDialog();
                                            }
                                        }).show();
            
			AnalyticsHelper.trackEvent("App Review", new AnalyticsHelper.EventMapBuilder());
			AppStorage.setBooleanPref("SHOWN_RATE_DIALOG", true, this);
        }
        else
        {
            doShowBackCountryDialog();
        }
	}

    /**
     * The prompt appears only when an earlier location was saved; a null or empty value means
     * there is nothing to restore. Accepting dismisses the dialog and then restores that location.
     */
    private void doShowBackCountryDialog()
    {
        String userLocationCurrency = AppPref.getBeforeUserLocation();

        if(TextUtils.isEmpty(userLocationCurrency)) return;

        TwoButtonDialog.newInstance(R.drawable.ic_popup_icon_cart,
                getString(R.string.ALERT__WOULD_YOU_WANT_TO_GO_BACK_TO_CALTENO_THAILAND_STORE),
                dialog -> {
                    dialog.dismiss();
                    doChangeBackOrgCountry();
                },
                getString(R.string.ALERT__MAYBE_LATER))
                .show(getSupportFragmentManager(), TwoButtonDialog.class.toString());
    }

    private void doChangeBackOrgCountry()
    {
    	AppPref.setUserLocation(AppPref.getBeforeUserLocation());
    	String userCountry = AppPref.getUserLocation();
    	
    	// Read after setUserLocation above, so this is the currency of the restored location,
    	// and that is what the event below carries.
    	APIModel.CurrencyModel userCurrency = CurrencyUtils.getCurrencyModelByLocation(userCountry);
    	
        // The currency preference is restored from its own saved value, separately from the model
        // looked up above.
        AppPref.setUserLocationCurrency(AppPref.getBeforeUserCurrency());

    	// The overlay stays up until the language change calls back.
    	setProgress(true);

        // The location event below is posted without waiting for this callback.
        AppLanguageUtils.changeCurrentContextLocaleAndLanguage(getActivity(), "en", () -> {
            // language changed.
            setProgress(false);
            AfterSelectedLanguageEvent event = new AfterSelectedLanguageEvent(AppLanguageUtils.mAllLanguages.get("en"), "en");
            EventBus.getDefault().post(event);
        });

    	EventBus.getDefault().post(new OnGetLocationSuccessEvent(userCurrency));

        // Cleared last because the lines above still read both saved values. Once the value reads
        // back empty, doShowBackCountryDialog returns early.
        AppPref.setBeforeUserLocation(null);
        AppPref.setBeforeUserCurrency(null);
    }

    /**
     * mapView.onCreate runs before anything else, as getMapAsync requires. The request runs on the
     * io scheduler and is handled on the main thread. A null response or null data leaves the map
     * blank, and so does an error. On success the map gets one marker at the order's coordinates,
     * the camera jumps there at zoom 15, and only then is mapView.onResume called.
     */
    private void getOrderLocation(String orderNumber)
    {
    	mapView.onCreate(savedInstanceState);
    	Observable<BaseResponse<MarketPlaceOrderLocation>> observable = new NetworkModule().getRestService().getOrderLocation(orderNumber, PreferenceManager.getToken());
    	observable.subscribeOn(Schedulers.io())
    		.observeOn(AndroidSchedulers.mainThread())
    		.subscribe(response ->{
    			if(response == null || response.data == null ) return;
    			mapView.getMapAsync(map ->{
    				LatLng latlng = new LatLng(response.data.lat, response.data.lng);
    				map.addMarker(new MarkerOptions().position(latlng).title("Hello"));
    				map.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 15.0f));
    				mapView.onResume();
    			});
    		}, e ->{
    			
    		});
    }
    
    @Override
    protected int getLayoutResource() {return R.layout.checkout_payment_thank_you_activity;}

    private void setProgress(boolean show)
    {
        // Skipped while finishing; otherwise it toggles the fmContainer overlay, which is looked
        // up by id on each call rather than bound.
        if (isFinishing()) return;
        
        View fmContainer = this.findViewById(R.id.fmContainer);
        fmContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
