/*
 * Network calls for Instagram recent media, the default location, the currency and location lists,
 * and content reports. Instagram requests are built as Volley requests and added straight to
 * CaltenoApi's queue, while the rest go through CaltenoApi.wsRequest with an Apis constant and an
 * argument array. Each JSON reply is parsed by the BaseDataManager doParse helpers: overloads
 * taking an ApiCallback deliver the model through it, and the others post it on EventBus. For
 * Instagram, an HTTP 400 body goes through the same Media parsing path as a success. Each method
 * returns the Request it gets back.
 */
package com.calteno.app.datamanager;

import android.os.Handler;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.calteno.app.api.ByteRequest;
import com.calteno.app.api.CaltenoApi;
import com.calteno.app.api.NetworkApi;
import com.calteno.app.api.StringRequest;
import com.calteno.app.models.APIModel;
import com.calteno.app.models.GetLocationListApiRefresh;
import com.calteno.app.utils.AppPref;
import com.calteno.app.utils.common.AppLog;
import com.calteno.app.utils.common.StringUtils;

import calteno.instagram.model.InstagramModel;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds only static calls and keeps no instance state.
 */
public class CommonDM extends BaseDataManager {
    private final static String TAG = "CommonDM";

    /**
     * The path is users/{instaId}/media/recent; token is appended as access_token when isApiToken
     * is true, otherwise as client_id. Results reach only EventBus subscribers.
     */
    public static Request getInstagramPhotoList(String instaId, final String token, boolean isApiToken) {
        StringBuilder sb = new StringBuilder();
        sb.append("https://api.instagram.com/v1");
        sb.append("/users/");
        sb.append(instaId);
        sb.append("/media/recent");
        if (isApiToken) {
            sb.append("?access_token=");
            sb.append(token);
        } else {
            sb.append("?client_id=");
            sb.append(token);
        }
        Request request = CaltenoApi.get().addToRequestQueue(new ByteRequest(sb.toString(), new Response.Listener<byte[]>() {

            @Override
            public void onResponse(byte[] response) {
                // new String(byte[]) decodes with the platform default charset.
                String data = new String(response);
                doParse(InstagramModel.Media.class, data);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Only a 400 that carries a response is parsed; other statuses, and errors with no
                // networkResponse, post nothing, so subscribers never hear of them.
                if(error.networkResponse != null && error.networkResponse.statusCode == 400){
                    String data = new String(error.networkResponse.data);
                    doParse(InstagramModel.Media.class, data);
                }
            }
        }));
        return request;
    }

    /**
     * finalEndPoint is requested exactly as given, as a StringRequest, and the result goes to
     * callBack instead of EventBus.
     */
    public static Request getInstagramPhotoList(String finalEndPoint, final ApiCallback<InstagramModel.Media> callBack) {
        Request request = CaltenoApi.get().addToRequestQueue(new StringRequest(finalEndPoint, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // response is already a String, so this copy changes nothing.
                String data = new String(response);
                doParse(InstagramModel.Media.class, data, new ParserCallback<InstagramModel.Media>() {
                    @Override
                    public void onSuccess(InstagramModel.Media media) {
                        if(callBack != null){
                            callBack.onSuccess(media);
                        }
                    }
                });
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // With no callback there is nobody to report to, so the error body is not even
                // parsed.
                if(callBack == null){
                    return;
                }
                // A 400 body that parses as Media is delivered through onSuccess, not onFail.
                if(error.networkResponse != null && error.networkResponse.statusCode == 400){
                    String data = new String(error.networkResponse.data);
                    doParse(InstagramModel.Media.class, data, new ParserCallback<InstagramModel.Media>() {
                        @Override
                        public void onSuccess(InstagramModel.Media media) {
                            if(callBack != null){
                                callBack.onSuccess(media);
                            }
                        }
                    });
                }else{
                    // Any other failure, including one with no networkResponse such as a timeout,
                    // reaches onFail with an empty string, and the VolleyError is not passed on.
                    callBack.onFail("");
                }
            }
        }));
        return request;
    }
    /**
     * Builds the same URL as the EventBus overload above but reports to callBack; with a null
     * callBack a success reply is still parsed, then discarded.
     */
    public static Request getInstagramPhotoList(String instaId, final String token, boolean isApiToken, final ApiCallback<InstagramModel.Media> callBack) {
        StringBuilder sb = new StringBuilder();
        sb.append("https://api.instagram.com/v1");
        sb.append("/users/");
        sb.append(instaId);
        sb.append("/media/recent");
        if (isApiToken) {
            sb.append("?access_token=");
            sb.append(token);
        } else {
            sb.append("?client_id=");
            sb.append(token);
        }
        Request request = CaltenoApi.get().addToRequestQueue(new ByteRequest(sb.toString(), new Response.Listener<byte[]>() {

            @Override
            public void onResponse(byte[] response) {
                String data = new String(response);
                doParse(InstagramModel.Media.class, data, new ParserCallback<InstagramModel.Media>() {
                    @Override
                    public void onSuccess(InstagramModel.Media media) {
                        if(callBack != null){
                            callBack.onSuccess(media);
                        }
                    }
                });
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if(callBack == null){
                    return;
                }
                if(error.networkResponse != null && error.networkResponse.statusCode == 400){
                    String data = new String(error.networkResponse.data);
                    doParse(InstagramModel.Media.class, data, new ParserCallback<InstagramModel.Media>() {
                        @Override
                        public void onSuccess(InstagramModel.Media media) {
                            if(callBack != null){
                                callBack.onSuccess(media);
                            }
                        }
                    });
                }else{
                    callBack.onFail("");
                }
            }
        }));
        return request;
    }
    /**
     * Requests endPoint as given and posts results on EventBus, with the same 400 handling as the
     * first overload.
     */
    public static Request getInstagramPhotoList(String endPoint) {
        Request request = CaltenoApi.get().addToRequestQueue(new ByteRequest(endPoint, new Response.Listener<byte[]>() {

            @Override
            public void onResponse(byte[] response) {
                String data = new String(response);
                doParse(InstagramModel.Media.class, data);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if(error.networkResponse != null && error.networkResponse.statusCode == 400){
                    String data = new String(error.networkResponse.data);
                    doParse(InstagramModel.Media.class, data);
                }
            }
        }));
        request.setShouldCache(true);
        return request;
    }


    /**
     * code is the only argument sent, and a parsed CurrencyModel goes to callBack.
     */
    public static Request getYourDefaultLocation(final String code, final ApiCallback<APIModel.CurrencyModel> callBack) {
        final NetworkApi.Api api = CaltenoApi.Apis.GET_YOUR_DEFAULT_LOCATION;
        String[] args = {code};
        return CaltenoApi.get().wsRequest("getYourDefaultLocation", CaltenoApi.getHost(), api, null, args, new NetworkApi.ApiCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                Type type = new TypeToken<APIModel.CurrencyModel>() {}.getType();
                doParse(type, data, new ParserCallback<APIModel.CurrencyModel>() {
                    @Override
                    public void onSuccess(APIModel.CurrencyModel model) {
                        if (model != null && callBack != null) {
                            callBack.onSuccess(model);
                        }
                    }
                });
            }

            @Override
            public void onFail(String msg, VolleyError vError) {
                // Every failure reaches the callback, even one with an empty or null msg.
                if (!StringUtils.isNullOrEmpty(msg)) {
                    AppLog.e(msg);
                }
                if (callBack != null)
                    callBack.onFail(msg);
                // The Volley error text is only logged, after the callback has run, and is never
                // handed to it.
                if (vError != null && !StringUtils.isNullOrEmpty(vError.getLocalizedMessage())) {
                    AppLog.e(vError.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * No arguments are sent, and the reply must be a JSON array of CurrencyModel.
     */
    public static Request getLatestCurrency(final ApiCallback<ArrayList<APIModel.CurrencyModel>> callBack) {
        final NetworkApi.Api api = CaltenoApi.Apis.GET_LATEST_CURRENCY;

        return CaltenoApi.get().wsRequest("getLatestCurrency", CaltenoApi.getHost(), api, null, null, new NetworkApi.ApiCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                // A TypeToken keeps the ArrayList element type, which a plain class literal would
                // lose, so Gson builds CurrencyModel items rather than generic maps.
                Type type = new TypeToken<ArrayList<APIModel.CurrencyModel>>() {}.getType();
                doParse(type, data, new ParserCallback<ArrayList<APIModel.CurrencyModel>>() {
                    @Override
                    public void onSuccess(ArrayList<APIModel.CurrencyModel> list) {
                        // An empty JSON array parses to an empty list, which is still delivered.
                        if (list != null && callBack != null) {
                            callBack.onSuccess(list);
                        }
                    }
                });
            }

            @Override
            public void onFail(String msg, VolleyError vError) {
                if (!StringUtils.isNullOrEmpty(msg)) {
                    AppLog.e(msg);
                }
                if (callBack != null)
                    callBack.onFail(msg);
                if (vError != null && !StringUtils.isNullOrEmpty(vError.getLocalizedMessage())) {
                    AppLog.e(vError.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * The reply is parsed as a CurrencyModel list, the same type as in getLatestCurrency.
     */
    public static Request getLocationList(final ApiCallback<ArrayList<APIModel.CurrencyModel>> callBack) {
        final NetworkApi.Api api = CaltenoApi.Apis.GET_LOCATION_LIST;

        return CaltenoApi.get().wsRequest("GET_LOCATION_LIST", CaltenoApi.getHost(), api, null, null, new NetworkApi.ApiCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                Type type = new TypeToken<ArrayList<APIModel.CurrencyModel>>() {
                }.getType();
                doParse(type, data, new ParserCallback<ArrayList<APIModel.CurrencyModel>>() {
                    @Override
                    public void onSuccess(ArrayList<APIModel.CurrencyModel> list) {
                        if (list != null && callBack != null) {
                            callBack.onSuccess(list);

                            // Half a second after a list is delivered, a GetLocationListApiRefresh
                            // event is posted. new Handler() binds to the Looper of the thread
                            // running this callback, so that thread must have one. No refresh is
                            // posted when parsing fails or callBack is null.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    EventBus.getDefault().post(new GetLocationListApiRefresh());
                                }
                            }, 500);
                        }
                    }
                });
            }

            @Override
            public void onFail(String msg, VolleyError vError) {
                if (!StringUtils.isNullOrEmpty(msg)) {
                    AppLog.e(msg);
                }
                if (callBack != null)
                    callBack.onFail(msg);
                if (vError != null && !StringUtils.isNullOrEmpty(vError.getLocalizedMessage())) {
                    AppLog.e(vError.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * Report send to server
     */

    public static Request reportSend(String tagetId, String targetType, String reason, final ApiCallback<String> cb) {
        final NetworkApi.Api api = CaltenoApi.Apis.REPORT_SEND;
        // The stored token is read at call time and leads the array; a fixed "POST_STORY" value
        // sits between targetType and reason.
        String[] agrs = {AppPref.getToken(), tagetId, targetType, "POST_STORY", reason};
        return CaltenoApi.get().wsRequest("reportSend", CaltenoApi.getHost(), api, null, agrs, new NetworkApi.ApiCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                // The raw response string is passed on unparsed.
                cb.onSuccess(data);
            }

            @Override
            public void onFail(String msg, VolleyError vError) {
                // msg and vError are dropped, and cb always gets an empty string.
                cb.onFail("");
            }
        });
    }
}
