/*
 * Registers the device's push token with the server, either for a signed-in member (register) or
 * for a guest (guestRegister). Both methods send the Firebase flag, the token, the device brand,
 * SDK level, model and a platform tag. Both are fire-and-forget: their success and failure
 * handlers are empty and the cb parameter is never called.
 */
package com.calteno.app.datamanager;

import android.os.Build;

import com.android.volley.VolleyError;
import com.calteno.app.api.CaltenoApi;
import com.calteno.app.api.NetworkApi;
import com.calteno.app.utils.AppManager;
import com.calteno.app.utils.AppPref;

public class PushDM extends BaseDataManager {

    public static void register(String pushToken, String isFirebase, ParserCallback<String> cb) {
        // The member form leads with the session token and member id and ends with "1". The guest
        // form leaves out both and ends with "0". SDK_INT is turned into a string by
        // concatenation, e.g. 33 becomes "33".
        String[] params = new String[]{AppPref.getToken(), Integer.toString(AppManager.getMemberMid()), isFirebase, pushToken, Build.BRAND, Build.VERSION.SDK_INT + "", "android", Build.MODEL, "1"};
        CaltenoApi.get().wsRequest(CaltenoApi.getHost(), CaltenoApi.Apis.PUSH_REGISTRATION, null, params, new NetworkApi.ApiCallBack<String>() {

            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onFail(String message, VolleyError err) {

            }
        });
    }

    /**
     * Same device fields as register, but with no session token or member id, for users who are
     * not signed in.
     */
    public static void guestRegister(String pushToken, String isFirebase, ParserCallback<String> cb) {
        String[] params = new String[]{isFirebase, pushToken, Build.BRAND, Build.VERSION.SDK_INT + "", "android", Build.MODEL, "0"};
        CaltenoApi.get().wsRequest(CaltenoApi.getHost(), CaltenoApi.Apis.PUSH_REGISTRATION_GUEST, null, params, new NetworkApi.ApiCallBack<String>() {

            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onFail(String message, VolleyError err) {

            }
        });
    }
}
