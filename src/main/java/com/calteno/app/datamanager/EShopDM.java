/*
 * Shop-item requests: one item by shop and product id, and the saved-item list between two
 * indexes, each sending the stored token first in the argument array. BaseDataManager.doParse
 * parses the replies into CaltenoShopItem models and hands them to the caller's callback; failures
 * are logged when they carry a message and then forwarded.
 */
package com.calteno.app.datamanager;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.calteno.app.api.CaltenoApi;
import com.calteno.app.api.NetworkApi;
import com.calteno.app.models.APIModel;
import com.calteno.app.utils.AppPref;
import com.calteno.app.utils.common.AppLog;
import com.calteno.app.utils.common.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class EShopDM extends BaseDataManager {

    /**
     * Takes a NetworkApi.ApiCallBack, so failures pass both msg and vError to the caller, unlike
     * getMySavedList.
     */
    public static void getItem(String shopId, String productId, final NetworkApi.ApiCallBack<APIModel.CaltenoShopItem> callBack) {
        final NetworkApi.Api api = CaltenoApi.Apis.ESHOP_ITEM;
        String[] args = {AppPref.getToken(), shopId, productId};
        CaltenoApi.get().wsRequest(CaltenoApi.getHost(), api, null, args, new NetworkApi.ApiCallBack<String>() {
            @Override
            public void onSuccess(String data) {

                // With no callback, or with a null data string, the reply is not parsed and
                // nothing is reported.
                if (callBack != null && data != null) {
                    Type type = new TypeToken<APIModel.CaltenoShopItem>() {}.getType();
                    doParse(type, data, new ParserCallback<APIModel.CaltenoShopItem>() {
                        @Override
                        public void onSuccess(APIModel.CaltenoShopItem result) {
                            if (callBack != null) {
                                callBack.onSuccess(result);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFail(String msg, VolleyError vError) {
                if (!StringUtils.isNullOrEmpty(msg)) AppLog.e(msg);
                if (callBack != null)
                    callBack.onFail(msg, vError);
            }
        });
    }

    /**
     * startIndex and endIndex are sent as given, and no range check is made here.
     */
    public static void getMySavedList(String startIndex, String endIndex, final ApiCallback<ArrayList<APIModel.CaltenoShopItem>> callBack) {
        final NetworkApi.Api api = CaltenoApi.Apis.ESHOP_GET_MY_SAVED_LIST;
        String[] args = {AppPref.getToken(), startIndex, endIndex};
        CaltenoApi.get().wsRequest(null, CaltenoApi.getHost(), api, null, args, new NetworkApi.ApiCallBack<String>() {
            @Override
            public void onSuccess(String data) {

                if (callBack != null && data != null) {
                    // The TypeToken keeps CaltenoShopItem as the list element type for Gson.
                    Type type = new TypeToken<ArrayList<APIModel.CaltenoShopItem>>() {}.getType();
                    doParse(type, data, new ParserCallback<ArrayList<APIModel.CaltenoShopItem>>() {
                        @Override
                        public void onSuccess(ArrayList<APIModel.CaltenoShopItem> result) {
                            // result is never null here, since ParserManager drops null models
                            // before calling back.
                            callBack.onSuccess(result);

                        }
                    });
                }
            }

            @Override
            public void onFail(String msg, VolleyError vError) {
                // The message is logged only when non-empty; the callback is always told of the failure.
                if (!StringUtils.isNullOrEmpty(msg)) {
                    AppLog.e(msg);
                }
                // Only msg is forwarded, and vError is dropped.
                if (callBack != null)
                    callBack.onFail(msg);
            }
        });
    }
}
