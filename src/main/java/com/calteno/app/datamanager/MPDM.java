/*
 * Wraps marketplace endpoints of CaltenoApi as static, callback-based calls. Five of the six
 * methods build a wsRequest from the stored token plus caller arguments, then handle its String
 * result with an anonymous NetworkApi.ApiCallBack. On success that callback parses the JSON with
 * doParse into a Gson TypeToken type and hands the model to the caller's callback. On failure it
 * logs any non-empty message and forwards the error unchanged. The affiliate product list instead
 * delegates to ShopFilterDM and returns the Request it produces.
 */
package com.calteno.app.datamanager;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.calteno.app.api.CaltenoApi;
import com.calteno.app.api.NetworkApi;
import com.calteno.app.models.APIModel;
import com.calteno.app.models.CaltenoFilterModel;
import com.calteno.app.utils.AppPref;
import com.calteno.app.utils.common.AppLog;
import com.calteno.v2.app.utils.CurrencyUtils;

import java.util.ArrayList;

/**
 * Static wrappers around CaltenoApi requests for member, merchant, affiliate and brand data. Each
 * one sends the stored token and parses the JSON response into a model before calling back.
 */
public class MPDM extends BaseDataManager {

    /**
     * Forwards thirteen request values plus a callback; the price bounds, color, sort and filter
     * stay Strings and are passed exactly as given, with no validation here.
     */
    public static void getMPMemberProducts(String userId, String keyWord, String catId, String tags, int page, int size, String minPrice, String maxPrice, String color, String id2, String sort, String filter, String memberId, final NetworkApi.ApiCallBack<APIModel.MPMemberProductsModel> cb) {
        // The token is always first in the first array and the location from CurrencyUtils is
        // always last; userId alone travels in the second array. The ints are turned into Strings,
        // so page 3 with size 20 goes out as "3" and "20".
        CaltenoApi.get().wsRequest("getMPMemberProducts", CaltenoApi.getHost(), CaltenoApi.Apis.MP_MEMBER_GET_PRODUCTS, null, new String[]{AppPref.getToken(), keyWord, memberId, catId, tags, Integer.toString(page), Integer.toString(size), minPrice, maxPrice, color, id2, sort, filter, CurrencyUtils.getSpecificLocation()}, new String[]{userId}, new NetworkApi.ApiCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // A null result is dropped here, so the caller gets neither onSuccess nor onFail
                // for it; a null cb also skips parsing entirely.
                if (cb != null && result != null) {
                    // The anonymous TypeToken subclass keeps the full generic model type at
                    // runtime so Gson can build MPMemberProductsModel rather than a raw map.
                    doParse(new TypeToken<APIModel.MPMemberProductsModel>() {
                            }.getType(),
                            result, new ParserCallback<APIModel.MPMemberProductsModel>() {
                                @Override
                                public void onSuccess(APIModel.MPMemberProductsModel info) {
                                    if (cb != null) {
                                        cb.onSuccess(info);
                                    }
                                }
                            });
                }
            }
            @Override
            public void onFail(String e, VolleyError volleyError) {
                // TextUtils.isEmpty treats both null and "" as empty, so only a real message is
                // logged.
                if (!TextUtils.isEmpty(e)) {
                    AppLog.e(e);
                }
                // The failure is forwarded even when the message is empty, passing the original
                // VolleyError through untouched.
                if (cb != null) {
                    cb.onFail(e, volleyError);
                }
            }
        });
    }

    /**
     * Fetches the current user's orders, filtered by the status string the caller supplies.
     */
    public static void getMyOrders(String status,final NetworkApi.ApiCallBack<APIModel.MPMyOrdersModel> cb) {
        // Only the first array is filled, as token then status; the second array is null because
        // no other value is needed.
        CaltenoApi.get().wsRequest("getMyOrders", CaltenoApi.getHost(), CaltenoApi.Apis.MP_MY_ORDERS, null, new String[]{AppPref.getToken(), status}, null, new NetworkApi.ApiCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                if (cb != null && result != null) {
                    doParse(new TypeToken<APIModel.MPMyOrdersModel>() {
                            }.getType(),
                            result, new ParserCallback<APIModel.MPMyOrdersModel>() {
                                @Override
                                public void onSuccess(APIModel.MPMyOrdersModel info) {
                                    if (cb != null) {
                                        cb.onSuccess(info);
                                    }
                                }
                            });
                }
            }
            @Override
            public void onFail(String e, VolleyError volleyError) {
                if (!TextUtils.isEmpty(e)) {
                    AppLog.e(e);
                }
                if (cb != null) {
                    cb.onFail(e, volleyError);
                }
            }
        });
    }

    /**
     * Unlike the affiliate and brand lookups, this one sends the merchant id in the second array,
     * with only the token in the first.
     */
    @Deprecated
    public static void getMerchantInfo(String productMerchantId, final NetworkApi.ApiCallBack<APIModel.MPMemberDetailInfoModel> cb) {
        // productMerchantId is the sole entry of the second array, so the endpoint receives it
        // separately from the token.
        CaltenoApi.get().wsRequest("getMerchantInfo", CaltenoApi.getHost(), CaltenoApi.Apis.MP_MERCHANT_INFO, null, new String[]{AppPref.getToken()}, new String[]{productMerchantId}, new NetworkApi.ApiCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                if (cb != null && result != null) {
                    doParse(new TypeToken<APIModel.MPMemberDetailInfoModel>() {
                            }.getType(),
                            result, new ParserCallback<APIModel.MPMemberDetailInfoModel>() {
                                @Override
                                public void onSuccess(APIModel.MPMemberDetailInfoModel info) {
                                    if (cb != null) {
                                        cb.onSuccess(info);
                                    }
                                }
                            });
                }
            }
            @Override
            public void onFail(String e, VolleyError volleyError) {
                if (!TextUtils.isEmpty(e)) {
                    AppLog.e(e);
                }
                if (cb != null) {
                    cb.onFail(e, volleyError);
                }
            }
        });
    }

    /**
     * Parses into the same MPMemberDetailInfoModel as the merchant and brand lookups, so callers
     * can share one handler for all three.
     */
    @Deprecated
    public static void getAffiliateMemberInfo(String merchantId, final NetworkApi.ApiCallBack<APIModel.MPMemberDetailInfoModel> cb) {
        // merchantId is sent in the first array right after the token, and the second array is
        // null.
        CaltenoApi.get().wsRequest("getAffiliateMemberInfo", CaltenoApi.getHost(), CaltenoApi.Apis.AFFILIATE_INFO, null, new String[]{AppPref.getToken(), merchantId}, null, new NetworkApi.ApiCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                if (cb != null && result != null) {
                    doParse(new TypeToken<APIModel.MPMemberDetailInfoModel>() {
                            }.getType(),
                            result, new ParserCallback<APIModel.MPMemberDetailInfoModel>() {
                                @Override
                                public void onSuccess(APIModel.MPMemberDetailInfoModel info) {
                                    if (cb != null) {
                                        cb.onSuccess(info);
                                    }
                                }
                            });
                }
            }
            @Override
            public void onFail(String e, VolleyError volleyError) {
                if (!TextUtils.isEmpty(e)) {
                    AppLog.e(e);
                }
                if (cb != null) {
                    cb.onFail(e, volleyError);
                }
            }
        });
    }

    /**
     * Uses ApiCallback with a list of CaltenoShopItem rather than NetworkApi.ApiCallBack, so its
     * callers follow a different callback contract from the rest of the class.
     */
    public static Request getAffiliateProductList(String memberId, final CaltenoFilterModel filterModel,
                                                  String filterCategory, String filterBrand, int pageState, int pageIndex, String aid,
                                                  final ApiCallback<ArrayList<APIModel.CaltenoShopItem>> cb) {

        // Passes an empty string as the second argument and hands all paging and filter values
        // straight to ShopFilterDM; the returned Request is whatever that call gives back.
        return ShopFilterDM.getCatDataList(memberId, "", filterCategory, filterBrand, filterModel, pageState, pageIndex, aid, cb);
    }

    /**
     * Built the same way as getAffiliateMemberInfo, but targets the BRAND_INFO endpoint and uses a
     * different request tag.
     */
    @Deprecated
    public static void getBrandMemberInfo(String merchantId, final NetworkApi.ApiCallBack<APIModel.MPMemberDetailInfoModel> cb) {
        // The request tag "getBrandMemberInfo" matches the method name, as it does in the other
        // wsRequest calls here.
        CaltenoApi.get().wsRequest("getBrandMemberInfo", CaltenoApi.getHost(), CaltenoApi.Apis.BRAND_INFO, null, new String[]{AppPref.getToken(), merchantId}, null, new NetworkApi.ApiCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                if (cb != null && result != null) {
                    doParse(new TypeToken<APIModel.MPMemberDetailInfoModel>() {
                            }.getType(),
                            result, new ParserCallback<APIModel.MPMemberDetailInfoModel>() {
                                @Override
                                public void onSuccess(APIModel.MPMemberDetailInfoModel info) {
                                    if (cb != null) {
                                        cb.onSuccess(info);
                                    }
                                }
                            });
                }
            }
            @Override
            public void onFail(String e, VolleyError volleyError) {
                if (!TextUtils.isEmpty(e)) {
                    AppLog.e(e);
                }
                if (cb != null) {
                    cb.onFail(e, volleyError);
                }
            }
        });
    }
}
