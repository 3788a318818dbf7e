/*
 * Loads shop data from two endpoints. getCategoryFilterList fetches the filter data for a
 * category. getCatDataList fetches one page of product items, with filters read from a
 * CaltenoFilterModel. Each method builds a positional string array that includes
 * CurrencyUtils.getSpecificLocation, calls getApiUrlWithoutAppendTime and
 * NetworkApi.createPostParam on the Api, and then issues the request through CaltenoApi. The reply
 * is parsed with doParse against a TypeToken, and the outcome goes to an ApiCallback through
 * onSuccess or onFail.
 */
package com.calteno.app.datamanager;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.calteno.app.api.CaltenoApi;
import com.calteno.app.api.NetworkApi;
import com.calteno.app.models.APIModel;
import com.calteno.app.models.CaltenoFilterModel;
import com.calteno.app.utils.AppPref;
import com.calteno.app.utils.common.AppLog;
import com.calteno.app.utils.common.StringUtils;
import com.calteno.v2.app.utils.CurrencyUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ShopFilterDM extends BaseDataManager {

    /**
     * Numeric arguments are sent as decimal strings. For example, page 2, pageSize 20 and a price
     * range of 0 to 500 become "2", "20", "0" and "500".
     */
    public static Request getCategoryFilterList(final String loc, String gender, final String type,
                                                final int page, final int pageSize,
                                                final int minPrice, final int maxPrice, final String store, final String designer, String color, String discount, final String sort,
                                                final String mergeStore, final String returList,
                                                final ApiCallback<APIModel.CaltenoCaltenoCategoryFilterList> cb) {

        NetworkApi.Api api = CaltenoApi.Apis.SHOP_FILTER_CALTENO_CAT;
        // Order is positional: sort comes just before the location value from CurrencyUtils, and
        // mergeStore and returList close the array.
        String params[] = new String[]{AppPref.getToken(), loc, gender, type, Integer.toString(page), Integer.toString(pageSize), Integer.toString(minPrice), Integer.toString(maxPrice), store, designer, color, discount, sort, CurrencyUtils.getSpecificLocation(), mergeStore, returList};

        api.getApiUrlWithoutAppendTime(CaltenoApi.getHost());
        NetworkApi.createPostParam(api, params);

        return CaltenoApi.get().wsRequest(CaltenoApi.getHost(), api, null, params, new NetworkApi.ApiCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                // The full raw response is logged at debug level before parsing.
                AppLog.d(result);
                // A null cb or a null response body means nothing is delivered, neither onSuccess
                // nor onFail.
                if(cb != null && result != null) {
                    Type listType = new TypeToken<APIModel.CaltenoCaltenoCategoryFilterList>() {}.getType();
                    doParse(listType, result, new ParserCallback<APIModel.CaltenoCaltenoCategoryFilterList>() {
                        @Override
                        public void onSuccess(APIModel.CaltenoCaltenoCategoryFilterList filter) {
                            if(cb != null) {
                                cb.onSuccess(filter);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFail(String message, VolleyError err) {
                // Failures are logged and passed on to cb.onFail.
                if(!StringUtils.isNullOrEmpty(message)) {
                    AppLog.e(message);
                }
                // Unlike the promotion and search managers, onFail is forwarded here even when the
                // message is null or empty.
                if(cb != null) {
                    cb.onFail(message);
                }
            }

        });
    }

    /**
     * guiFilter is read while the parameter array is built, so it must be non-null before any
     * request is made; sort, order, sale, reduced and merge come from the caller directly.
     */
    public static Request getCatDataList(final String sort, final String order, final String sale, final String reduced,
                                         final CaltenoFilterModel guiFilter,
                                         final int page, final int pageSize,
                                         final String merge,
                                         final ApiCallback<ArrayList<APIModel.CaltenoShopItem>> cb) {

        NetworkApi.Api api = CaltenoApi.Apis.SHOP_PRODUCT_LIST;
        // The array opens with the literal "v2" before the token. keywords is read as a field
        // rather than through a getter. An empty string fills the slot between designers and
        // color, and sale and reduced come last.
        String params[] = new String[]{"v2", AppPref.getToken(), sort, order,
                guiFilter.getGender(), guiFilter.getCaltenoCategory(), guiFilter.keywords,
                Integer.toString(page), Integer.toString(pageSize), Integer.toString(guiFilter.getMinPrice()),
                Integer.toString(guiFilter.getMaxPrice()),guiFilter.getStore(), guiFilter.getDesigners(), "",
                guiFilter.getColor(), guiFilter.getDiscountFrom(), merge, CurrencyUtils.getSpecificLocation(), sale, reduced};

        api.getApiUrlWithoutAppendTime(CaltenoApi.getHost());
        NetworkApi.createPostParam(api, params);

        return CaltenoApi.get().wsRequest(null, CaltenoApi.getHost(), api, null, params, new NetworkApi.ApiCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                AppLog.d("## getCatDataList : " + result);
                if(cb != null && result != null) {
                    // A TypeToken keeps the generic element type of ArrayList for parsing, which a
                    // plain ArrayList.class cannot carry.
                    Type listType = new TypeToken<ArrayList<APIModel.CaltenoShopItem>>() {}.getType();
                    doParse(listType, result, new ParserCallback<ArrayList<APIModel.CaltenoShopItem>>() {
                        @Override
                        public void onSuccess(ArrayList<APIModel.CaltenoShopItem> shopDataList) {

                            // The debug logging walks the whole page, one line per item's shopid,
                            // so its cost grows with pageSize.
                            AppLog.d("HIHI old data : " + shopDataList.size());
                            for(APIModel.CaltenoShopItem item : shopDataList) {
                                AppLog.d("HIHI old item shopid : " + item.shopid);
                            }

                            // cb is not checked again here; it was checked before parsing began.
                            cb.onSuccess(shopDataList);
                        }
                    });
                }
            }

            @Override
            public void onFail(String message, VolleyError err) {
                // cb is used without a null check here; a null cb throws on any failure.
                if(!StringUtils.isNullOrEmpty(message)) {
                    AppLog.e(message);
                }
                cb.onFail(message);
            }

        });

    }

}
