/*
 * Fetches one page of the discover feed for the logged-in member. It sends the session token,
 * lastedId and offset through CaltenoApi, parses the response into a DiscoverFeedModel with
 * doParse, and hands either the model or the error body to the caller's ApiCallback.
 */
package com.calteno.app.datamanager;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.calteno.app.api.CaltenoApi;
import com.calteno.app.api.NetworkApi;
import com.calteno.app.models.APIModel;
import com.calteno.app.utils.AppPref;
import com.calteno.app.utils.common.AppLog;
import com.calteno.app.utils.common.StringUtils;

public class NewsDM extends BaseDataManager {

    /**
     * lastedId and offset are sent unchanged as strings. A null response or null cb means neither
     * callback method runs.
     */
    public static Request getDiscoverFeedItem(String lastedId, String offset, final ApiCallback<APIModel.DiscoverFeedModel> cb) {
        NetworkApi.Api api = CaltenoApi.Apis.DISCOVER_FEED_ITEM;
        String[] params = new String[]{AppPref.getToken(), lastedId, offset};
        api.getApiUrlWithoutAppendTime(CaltenoApi.getHost());
        NetworkApi.createPostParam(api, params);
        return CaltenoApi.get().wsRequest(null, CaltenoApi.getHost(), api, null, params, new NetworkApi.ApiCallBack<String>() {

            @Override
            public void onSuccess(String response) {
                if (cb != null && response != null) {
                    doParse(new TypeToken<APIModel.DiscoverFeedModel>() {
                    }.getType(), response, new ParserCallback<APIModel.DiscoverFeedModel>() {

                        @Override
                        public void onSuccess(APIModel.DiscoverFeedModel data) {
                            cb.onSuccess(data);
                        }

                    });
                }

            }

            @Override
            public void onFail(String errorResponse, VolleyError error) {
                if (!StringUtils.isNullOrEmpty(errorResponse)) {
                    AppLog.e(errorResponse);
                }
                // The null check here lets callers pass no callback without the failure path
                // calling into null.
                if (cb != null) {
                    cb.onFail(errorResponse);
                }
            }

        });
    }

}
