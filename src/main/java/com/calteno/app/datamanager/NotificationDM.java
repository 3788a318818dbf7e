/*
 * Loads one page of notifications for the logged-in member and reports the outcome through the
 * NotificationListener interface it defines. The session token and the offset go to the
 * notification endpoint, and the JSON response is parsed by doParse into a list of
 * NotificationDataModel. That list goes to getNotificationList, while a failure's body goes to
 * onError.
 */
package com.calteno.app.datamanager;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.calteno.app.api.CaltenoApi;
import com.calteno.app.api.NetworkApi;
import com.calteno.app.models.NotificationDataModel;
import com.calteno.app.utils.AppPref;
import com.calteno.app.utils.common.AppLog;
import com.calteno.app.utils.common.StringUtils;

import java.util.ArrayList;

public class NotificationDM extends BaseDataManager {
    /**
     * The int offset is converted with offset + "", so 30 is sent as "30". A null response
     * produces no listener call at all.
     */
    public static Request getList(int offset, final NotificationListener cb) {
        NetworkApi.Api api = CaltenoApi.Apis.GET_NOTIFICATION;
        String[] params = new String[]{AppPref.getToken(), offset + ""};
        return CaltenoApi.get().wsRequest(CaltenoApi.getHost(), api, null, params, new NetworkApi.ApiCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                if (cb != null && response != null) {
                    doParse(new TypeToken<ArrayList<NotificationDataModel>>() {
                    }.getType(), response, new ParserCallback<ArrayList<NotificationDataModel>>() {
                        @Override
                        public void onSuccess(ArrayList<NotificationDataModel> result) {
                            if (cb != null)
                                cb.getNotificationList(result);
                        }

                    });
                }
            }

            @Override
            public void onFail(String errorResponse, VolleyError error) {
                if (!StringUtils.isNullOrEmpty(errorResponse)) {
                    AppLog.e(errorResponse);
                }
                // cb is checked here as well, so a null listener is tolerated on both paths.
                if (cb != null)
                    cb.onError(errorResponse);
            }

        });
    }

    /**
     * onError receives the raw error body, which may be null or empty. getNotificationList
     * receives the parsed list in place of ApiCallback.onSuccess.
     */
    public interface NotificationListener {
        void onError(String message);

        void getNotificationList(ArrayList<NotificationDataModel> listItem);

    }
}
