/*
 * Saves or unsaves an item on the server, the item being named by a class string and an id.
 * setSave and unsetSave differ only in their endpoint. Each parses the JSON reply with Gson into
 * an APIModel.SaveResult, stamps the caller's list position on it and returns it through cb, so
 * the caller can update that row. On failure both only log; cb is not told.
 */
package com.calteno.app.datamanager;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.calteno.app.api.CaltenoApi;
import com.calteno.app.api.NetworkApi;
import com.calteno.app.models.APIModel;
import com.calteno.app.utils.AppPref;
import com.calteno.app.utils.common.AppLog;
import com.calteno.app.utils.common.StringUtils;

public class SavedDM extends BaseDataManager {

    /**
     * currentListPosition is not sent to the server; it is carried in the closure and echoed back
     * on the result.
     */
    public static void setSave(String saveThisClass, String savedThisId, final int currentListPosition, final NetworkApi.ApiCallBack<APIModel.SaveResult> cb) {

        NetworkApi.Api api = CaltenoApi.Apis.SAVES_SET;
        String[] params = new String[]{AppPref.getToken(), saveThisClass, savedThisId};
        stringArrayToString(params);
        CaltenoApi.get().wsRequest(CaltenoApi.getHost(), api, null, params, new NetworkApi.ApiCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                // Parsed with a fresh Gson instance straight into SaveResult, not through doParse
                // as the other managers do.
                APIModel.SaveResult saveResult = new Gson().fromJson(result, APIModel.SaveResult.class);
                // Example: a tap on row 3 passes 3, and the SaveResult handed to cb has
                // mCurrentListPosition 3, so the caller needs no state of its own to find the row.
                saveResult.mCurrentListPosition = currentListPosition;

                cb.onSuccess(saveResult);
            }

            @Override
            public void onFail(String message, VolleyError err) {
                // The server message and the exception text are logged separately, since either
                // one may be absent.
                if(!StringUtils.isNullOrEmpty(message)) {
                    AppLog.e(message);
                }

                if(err != null && !StringUtils.isNullOrEmpty(err.getLocalizedMessage())) {
                    AppLog.e(err.getLocalizedMessage());
                }
            }

        });
    }


    /**
     * Mirror of setSave against SAVES_UNSET, with the same positional parameters, the same
     * position echo and the same log-only failure handling.
     */
    public static void unsetSave(String unsetThisClass, String unsetThisId, final int currentListPosition, final NetworkApi.ApiCallBack<APIModel.SaveResult> cb) {
        NetworkApi.Api api = CaltenoApi.Apis.SAVES_UNSET;
        String[] params = new String[]{AppPref.getToken(), unsetThisClass, unsetThisId};
        stringArrayToString(params);
        CaltenoApi.get().wsRequest(CaltenoApi.getHost(), api, null, params, new NetworkApi.ApiCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                APIModel.SaveResult unsaveResult = new Gson().fromJson(result, APIModel.SaveResult.class);
                unsaveResult.mCurrentListPosition = currentListPosition;

                cb.onSuccess(unsaveResult);
            }

            @Override
            public void onFail(String message, VolleyError err) {
                if(!StringUtils.isNullOrEmpty(message)) {
                    AppLog.e(message);
                }

                if(err != null && !StringUtils.isNullOrEmpty(err.getLocalizedMessage())) {
                    AppLog.e(err.getLocalizedMessage());
                }
            }

        });
    }
}
