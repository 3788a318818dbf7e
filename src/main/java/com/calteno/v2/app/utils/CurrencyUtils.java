/*
 * Resolves the user's location and currency through a remote lookup, caches currency records, and
 * turns prices into formatted text for Android views. getYourLocation and getLatestCurrency fill
 * static state that the other methods read later: the location fields feed getSpecificLocation,
 * and hmCurrency supplies the decimal places for each currency code. Every price display path goes
 * through getFormattedPriceWithCurrency and getDecimalFormatByDP, then renders a string resource
 * as HTML with MyHtmlTagHandler. Formatting before getLatestCurrency succeeds still works but
 * shows no decimal places.
 */
package com.calteno.v2.app.utils;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.calteno.app.R;
import com.calteno.app.datamanager.BaseDataManager;
import com.calteno.app.datamanager.BaseDataManager.ApiCallback;
import com.calteno.app.datamanager.CommonDM;
import com.calteno.app.models.APIModel;
import com.calteno.app.models.APIModel.CurrencyModel;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.utils.AppPref;
import com.calteno.app.utils.common.StringUtils;
import com.calteno.model.app.CartProduct;
import com.calteno.model.vader.VaderProduct;
import com.calteno.v3.app.bus.OnGetLocationSuccessEvent;
import com.calteno.v3.app.model.CaltenoShopItem;
import com.calteno.v3.app.model.v3.MarketPlaceOrderDetailProduct;
import com.calteno.v3.app.repository.DataRepository;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class CurrencyUtils {
	/**
	 * Cache keyed by currency code, filled only by getLatestCurrency; a repeated code keeps the
	 * last record received, and entries are never removed.
	 */
	private static HashMap<String, CurrencyModel> hmCurrency = new HashMap<String, CurrencyModel>();
	/**
	 * Starts as USD and is set back to USD whenever a location lookup fails, so it always holds a
	 * code.
	 */
	public static String sCurrencyName="USD";
	public static double sCurrentCurrency;
	
	/**
	 * Set only by a successful getYourLocation; stays null until then and keeps its previous value
	 * when a lookup fails.
	 */
	public static CurrencyModel mCurrentLocation;
	
	/**
	 * Returns "HK" until a location lookup has succeeded.
	 */
	public static String getSpecificLocation(){
		String locatin;
		if(mCurrentLocation != null){
			locatin = mCurrentLocation.location;
		} else {
			locatin = "HK";
		}
		return locatin;
	}
	
	/**
	 * Sends the saved location to CommonDM, or an empty string when none is saved, and both
	 * branches handle the answer the same way. On success the model is stored, its location and
	 * currency are saved to AppPref, and OnGetLocationSuccessEvent is posted. Only after that is
	 * the caller's callback run, so event subscribers already see the new state.
	 */
	public static void getYourLocation(final ApiCallback<CurrencyModel> callback) {
		if (StringUtils.isNullOrEmpty(AppPref.getUserLocation())) {
			// Resets to USD before the request so no earlier currency remains while the lookup is
			// pending.
			sCurrencyName = "USD";

			CommonDM.getYourDefaultLocation("", new BaseDataManager.ApiCallback<CurrencyModel>() {
				@Override
				public void onSuccess(CurrencyModel locationModel) {
					mCurrentLocation = locationModel;

					sCurrencyName = mCurrentLocation.currency;
					AppPref.setUserLocation(mCurrentLocation.location);
					AppPref.setUserLocationCurrency(sCurrencyName);

					EventBus.getDefault().post(new OnGetLocationSuccessEvent(locationModel));

					if (callback != null){
						callback.onSuccess(locationModel);
					}
				}
				// On failure mCurrentLocation and AppPref keep their old values; only the currency
				// name goes back to USD.
				@Override public void onFail(String errMsg) {
					sCurrencyName = "USD";
					if (callback != null){
						callback.onFail(errMsg);
					}
				}
			});
		} else {
			CommonDM.getYourDefaultLocation(AppPref.getUserLocation(), new BaseDataManager.ApiCallback<CurrencyModel>() {
				@Override
				public void onSuccess(CurrencyModel locationModel) {
					mCurrentLocation = locationModel;

					sCurrencyName = locationModel.currency;
					AppPref.setUserLocation(mCurrentLocation.location);
					AppPref.setUserLocationCurrency(sCurrencyName);

					EventBus.getDefault().post(new OnGetLocationSuccessEvent(locationModel));

					if (callback != null){
						callback.onSuccess(locationModel);
					}
				}
				// As in the first branch, a failure leaves the stored location untouched and
				// resets only the currency name.
				@Override public void onFail(String errMsg) {
					sCurrencyName = "USD";
					if (callback != null){
						callback.onFail(errMsg);
					}
				}
			});
		}
	}
	
	/**
	 * Returns the first entry of DataRepository.alCurrencyModel whose location matches ignoring
	 * case, so "hk" matches "HK". Returns null when nothing matches or the list is empty.
	 */
	public static CurrencyModel getCurrencyModelByLocation(String location){
		for (CurrencyModel currencyModel : DataRepository.alCurrencyModel) {
			for(int i = 0; i < DataRepository.alCurrencyModel.size(); i++){
				if(DataRepository.alCurrencyModel.get(i).location.equalsIgnoreCase(location)){
					return DataRepository.alCurrencyModel.get(i);
				}
			}
		}
		return null;
	}

	/**
	 * Every returned record is put into hmCurrency before the callback runs, so a caller that
	 * formats prices in onSuccess already gets the right decimal places.
	 */
	public static void getLatestCurrency(final ApiCallback<ArrayList<CurrencyModel>> callback) {
		CommonDM.getLatestCurrency(new BaseDataManager.ApiCallback<ArrayList<CurrencyModel>>() {
			@Override
			public void onSuccess(ArrayList<CurrencyModel> currencyModels) {
				for (CurrencyModel currencyModel : currencyModels) {
					hmCurrency.put(currencyModel.currency, currencyModel);
				}

				if (callback != null){
					callback.onSuccess(currencyModels);
				}
			}
			@Override
			public void onFail(String errMsg) {
				if (callback != null){
					callback.onFail(errMsg);
				}
			}
		});
	}

	public static void showCheckoutPrice(TextView textView, CartProduct product, Context context) {

		String currency = product.getCurrency();
		Double price = product.getPrice();
		Double discountPrice = product.getDiscountedPrice();

		// A discounted price of exactly 0 means no discount, so only the regular price is shown;
		// any other value shows both prices.
		if (product.getDiscountedPrice() == 0) {
			textView.setText(Html.fromHtml(
					context.getResources().getString(R.string.product_price, getFormattedPriceWithCurrency(currency, price)),
					null, new MyHtmlTagHandler()));
		} else {
			textView.setText(Html.fromHtml(context.getResources().getString(R.string.mp_checkout_product_discount_price, getFormattedPriceWithCurrency(currency, price), getFormattedPriceWithCurrency(currency, discountPrice)), null, new MyHtmlTagHandler()));
		}

	}

	public static void showOrderDetailProductPrice(TextView textView, MarketPlaceOrderDetailProduct product, Context context) {

		String currency = product.currency;

		BigDecimal price = product.price;

		textView.setText(Html.fromHtml(context.getResources().getString(R.string.mp_checkout_history_product_price, getFormattedPriceWithCurrency(currency, price.toString())), null, new MyHtmlTagHandler()));

	}

	public static void showNormalPrice(FWTextView tvPrice, APIModel.CaltenoShopItem calteNoItem, Context context) {
		// Uses the discount form only when discounted_price is set, not zero and below price. For
		// a price of 100, a discount of 80 shows both amounts, while a discount of 120 shows just
		// the price.
		if (calteNoItem.discounted_price == null || calteNoItem.discounted_price.compareTo(BigDecimal.ZERO) == 0 || calteNoItem.discounted_price.compareTo(calteNoItem.price) >= 0) {
			tvPrice.setText(Html.fromHtml(context.getResources().getString(R.string.product_price, getFormattedPriceWithCurrency(calteNoItem.currency, calteNoItem.price)), null, new MyHtmlTagHandler()));
		} else {
			tvPrice.setText(Html.fromHtml(context.getResources().getString(R.string.product_discount_price, getFormattedPriceWithCurrency(calteNoItem.currency, calteNoItem.price), getFormattedPriceWithCurrency(calteNoItem.currency, calteNoItem.discounted_price)), null, new MyHtmlTagHandler()));
		}
	}

	/**
	 * Same rule as the overload above, applied to the v3 shop item model.
	 */
	public static void showNormalPrice(FWTextView tvPrice, CaltenoShopItem calteNoItem, Context context) {
		if (calteNoItem.discounted_price == null || calteNoItem.discounted_price.compareTo(BigDecimal.ZERO) == 0 || calteNoItem.discounted_price.compareTo(calteNoItem.price) >= 0) {
			tvPrice.setText(Html.fromHtml(context.getResources().getString(R.string.product_price, getFormattedPriceWithCurrency(calteNoItem.currency, calteNoItem.price)), null, new MyHtmlTagHandler()));
		} else {
			tvPrice.setText(Html.fromHtml(context.getResources().getString(R.string.product_discount_price, getFormattedPriceWithCurrency(calteNoItem.currency, calteNoItem.price), getFormattedPriceWithCurrency(calteNoItem.currency, calteNoItem.discounted_price)), null, new MyHtmlTagHandler()));
		}
	}

	public static void showProductPrice(FWTextView tvPrice, VaderProduct vaderProduct, Context context) {
		String formattedPrice = getFormattedPriceWithCurrency(vaderProduct.currency, BigDecimal.valueOf(vaderProduct.listPrice));
		String formattedSalePrice = getFormattedPriceWithCurrency(vaderProduct.currency, BigDecimal.valueOf(vaderProduct.salePrice));

		String htmlString;
		// Both prices are formatted up front, but the sale price is shown only when it is above 0
		// and below the list price. A sale price of 0, or one equal to the list price, shows the
		// list price alone.
		if (vaderProduct.salePrice > 0 && vaderProduct.salePrice < vaderProduct.listPrice) {
			htmlString = context.getResources().getString(R.string.product_discount_price, formattedPrice, formattedSalePrice);
		} else {
			htmlString = context.getResources().getString(R.string.product_price, formattedPrice);
		}

		tvPrice.setText(Html.fromHtml(htmlString, null, new MyHtmlTagHandler()));
	}

	public static String getFormattedPriceWithCurrency(String currency, String price) {
		// new BigDecimal throws NumberFormatException when the text is not a plain decimal number.
		BigDecimal priceDecimal = new BigDecimal(price);
		return getFormattedPriceWithCurrency(currency, priceDecimal);
	}

	public static String getFormattedPriceWithCurrency(String currency, Double price) {
		// new BigDecimal(double) keeps the exact binary value, so 0.1 becomes a long expansion;
		// the decimal format then rounds it to the currency's places.
		BigDecimal priceDecimal = new BigDecimal(price);
		return getFormattedPriceWithCurrency(currency, priceDecimal);
	}

	/**
	 * Puts the code and a space before the number, so "USD" with 2 decimal places and 1234.5 gives
	 * "USD 1,234.50". An unknown code still gets the prefix, but the lookup yields null and the
	 * number is formatted with no decimals.
	 */
	public static String getFormattedPriceWithCurrency(String currency, BigDecimal price) {

		CurrencyModel model = hmCurrency.get(currency);

		if (hmCurrency != null) {
			return currency + " " + getDecimalFormatByDP(model).format(price);
		} else {
			return price.toString();
		}
	}

	/**
	 * Gives the same number format as getFormattedPriceWithCurrency, only without the currency
	 * code in front.
	 */
	public static String getFormatedPriceWithOutCurrency(String currency, BigDecimal price) {

		CurrencyModel model = hmCurrency.get(currency);

		if (hmCurrency != null) {
			return getDecimalFormatByDP(model).format(price);
		} else {
			return price.toString();
		}
	}

	/**
	 * Builds "#,##0" plus a dot and one zero per decimal place, so 2 places give "#,##0.00" and 0
	 * places give "#,##0". A null model, or an exception such as a null decimal_places, leaves the
	 * pattern at "#,##0". DecimalFormat rounds HALF_EVEN by default, so 2.5 with 0 places shows
	 * "2".
	 */
	public static DecimalFormat getDecimalFormatByDP(CurrencyModel currencyModel) {
		StringBuilder pattern = new StringBuilder("#,##0");

		try {
			if (currencyModel != null) {
				// The dot is added only for a positive count, so a zero count never leaves a bare
				// dot in the pattern.
				if (currencyModel.decimal_places.intValue() > 0) {
					pattern.append(".");
				}
				for (int i = 0; i < currencyModel.decimal_places.intValue(); i++) {
					pattern.append("0");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return new DecimalFormat(pattern.toString());
	}

}
