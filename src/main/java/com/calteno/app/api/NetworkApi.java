/*
 * Sends backend calls through a shared Volley queue and turns the server's JSON envelope into
 * callback results. init builds the shared instance around a queue and must run before get or any
 * wsRequest call, since requests are added to that queue. Each wsRequest overload funnels into
 * either the JSON form-post builder or, when an existing file is given, a multipart upload. An Api
 * describes a path plus positional key arrays; placeholders are substituted, query values and a
 * millisecond time stamp appended, and post values sent as a form body. A reply whose result is Y
 * yields its data field to onSuccess; anything else reaches onFail.
 */
package com.calteno.app.api;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.calteno.app.utils.AppManager;
import com.calteno.app.utils.AppPref;
import com.calteno.app.utils.common.AppLog;
import com.calteno.v3.app.utils.language.AppLanguageUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkApi {
    /**
     * Used as the tag for requests queued without an explicit tag.
     */
    private final String TAG = "NetworkApi";

    /**
     * Set only by the private constructor, which init calls; every addToRequestQueue call adds to
     * this queue.
     */
    private RequestQueue mQueue;
    /**
     * Null until init runs; each init call overwrites it with a new instance.
     */
    protected static NetworkApi sInstance;

    protected NetworkApi() {
    }

    private NetworkApi(RequestQueue queue) {
        if (mQueue != null)
            mQueue = null;
        mQueue = queue;
        sInstance = this;
    }

    /**
     * The new instance registers itself in sInstance from its constructor, so the result needs no
     * assignment here.
     */
    public static void init(RequestQueue queue) {
        new NetworkApi(queue);
    }

    /**
     * Returns null if init has not been called yet.
     */
    public static synchronized NetworkApi get() {
        return sInstance;
    }

    public Request<?> addToRequestQueue(Request<?> req) {
        return addToRequestQueue(TAG, req);
    }

    public Request<?> addToRequestQueue(String tag, Request<?> req) {
        // Default policy: 10000 ms timeout, 0 retries and backoff multiplier 1.0, so each request
        // gets a single attempt.
        return addToRequestQueue(tag, req, new DefaultRetryPolicy(10000, 0, 1.0f));
    }

    /**
     * The tag is set before queuing so the queue can later cancel requests by that tag.
     */
    public Request<?> addToRequestQueue(String tag, Request<?> req, RetryPolicy retryPolicy) {
        req.setRetryPolicy(retryPolicy);
        req.setTag(tag);
        return mQueue.add(req);
    }

    /**
     * The caller's first argument is passed on as preFixUrl, not as a tag, so the request is
     * queued under the default TAG; post and rest values are null.
     */
    public Request<?> wsRequest(String REQUEST_TAG, Api api, String[] paramValueArray, ApiCallBack<?> cb) {
        return wsRequest(null, REQUEST_TAG, api, paramValueArray, null, null, cb);
    }

    public Request<?> wsRequest(String REQUEST_TAG, Api api, String[] paramValueArray, String[] postParamValueArray, ApiCallBack<?> cb) {
        // As above, the first argument becomes the URL prefix and the default tag is used; rest
        // values are null.
        return wsRequest(null, REQUEST_TAG, api, paramValueArray, postParamValueArray, null, cb);
    }

    /**
     * The first argument again becomes the URL prefix, with the default tag.
     */
    public Request<?> wsRequest(String REQUEST_TAG, Api api, String[] paramValueArray, String[] postParamValueArray, String[] restParamValueArray, ApiCallBack<?> cb) {
        return wsRequest(null, REQUEST_TAG, api, paramValueArray, postParamValueArray, restParamValueArray, cb);
    }

    /**
     * Here the tag and prefix are passed through in their own positions; rest values are null.
     */
    public Request<?> wsRequest(String REQUEST_TAG, String preFixUrl, Api api, String[] paramValueArray, String[] postParamValueArray, ApiCallBack<?> cb) {
        return wsRequest(REQUEST_TAG, preFixUrl, api, paramValueArray, postParamValueArray, null,  cb);
    }

    /**
     * A null tag falls back to TAG.
     */
    public Request<?> wsRequest(String REQUEST_TAG, String preFixUrl, Api api, String[] paramValueArray, String[] postParamValueArray, String[] restParamValueArray, ApiCallBack<?> cb) {
        JsonObjectRequest jsobjRequest = _getJsonObjectRequest(preFixUrl, api, paramValueArray, postParamValueArray, restParamValueArray, cb);
        if (REQUEST_TAG == null)
            return addToRequestQueue(jsobjRequest);
        else
            return addToRequestQueue(REQUEST_TAG, jsobjRequest);
    }

    /**
     * The fallback keeps a missing file from reaching the multipart path, which needs one to
     * attach.
     */
    public Request<?> wsRequest(final String REQUEST_TAG, final String preFixUrl, final Api api, final String[] paramValueArray, final String[] postParamValueArray, final String[] restParamValueArray, final File file,
            final ApiCallBack cb) {
        // Without an existing file, fall back to a plain JSON request
        if (file == null || !file.exists())
            return wsRequest(REQUEST_TAG, preFixUrl, api, paramValueArray, postParamValueArray, restParamValueArray, cb);

        // Unlike the JSON path, rest placeholders are not substituted and no time stamp is added
        // here.
        String url = api.getApiUrlWithoutAppendTime(preFixUrl) + createGetParam(api, paramValueArray);

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        String[] postParamKeyArray = api.getPostKeyArray();
        // A null post key array yields no form parts; a non-null value array must be at least as
        // long as the key array, and null values are skipped.
        int postParamCount = postParamKeyArray == null ? 0 : postParamKeyArray.length;
        for (int i = 0; i < postParamCount; ++i) {
            if (postParamValueArray != null && postParamValueArray[i] != null)
                params.add(new BasicNameValuePair(postParamKeyArray[i], postParamValueArray[i]));
        }
        // A fixed "fileName" part of "temp.png" is added whatever the uploaded file is called.
        params.add(new BasicNameValuePair("fileName", "temp.png"));

        MultipartRequest mr = new MultipartRequest(url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport failures report a null message together with the VolleyError.
                cb.onFail(null, error);
                error.printStackTrace();
            }
        }, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsobj = new JSONObject(response);
                    try {
                        // A missing "result", "data" or "reason" key throws JSONException here and
                        // is reported as JSON_EXCEPTION.
                        if (jsobj.getString("result").equalsIgnoreCase("Y"))
                            cb.onSuccess(jsobj.get("data").toString());
                        else
                            cb.onFail(jsobj.getString("reason"), null);
                    } catch (JSONException e) {
                        cb.onFail(ERRORS.JSON_EXCEPTION, null);
                    }

                } catch (JSONException e) {
                    // A body that is not valid JSON is logged and reported as JSON_EXCEPTION.
                    e.printStackTrace();
                    cb.onFail(ERRORS.JSON_EXCEPTION, null);
                }
            }
        }, file, params);
        if (REQUEST_TAG == null)
            return addToRequestQueue(mr);
        else
            return addToRequestQueue(REQUEST_TAG, mr);
    }

    /**
     * Builds the URL from the path with rest placeholders replaced, then the query string, then a
     * time stamp, and attaches the form body and headers.
     */
    private JsonObjectRequest _getJsonObjectRequest(final String preFixUrl, final Api api, final String[] paramValueArray, final String[] postParamValueArray, final String[] restParamValueArray, final ApiCallBack cb) {
        String url = api.getApiUrlWithRest(preFixUrl, restParamValueArray) + createGetParam(api, paramValueArray);
        // The time stamp joins with "?" only when nothing so far has one: "common/getCurrency"
        // gets "?time=<ms>", while a URL already ending in "?a=1" gets "&time=<ms>".
        if(!url.contains("?")) {
                url += "?time=" + new Date().getTime();
        } else {
                url += "&time=" + new Date().getTime();
        }
        AppLog.d("## URL: " + url);
        final String urlWithTime = url;
        // The null JSON argument means no JSON body; getBody below supplies a form-encoded body
        // instead.
        JsonObjectRequest jsobjRequest = new JsonObjectRequest(Request.Method.POST, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    AppLog.d("## URL " + urlWithTime);
                    AppLog.d("## response : " + response.toString() + " url : ");

                    // Success needs "result" to equal "Y" ignoring case; the "data" value, object
                    // or not, is passed on as its string form.
                    if (response.getString("result").equalsIgnoreCase("Y"))
                        cb.onSuccess(response.get("data").toString());
                    else
                        cb.onFail(response.getString("reason"), null);
                } catch (JSONException e) {
                    cb.onFail(ERRORS.JSON_EXCEPTION, null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                cb.onFail(null, error);
                error.printStackTrace();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Null values fall back to Volley's default parameters, null, so getBody then
                // sends no body.
                if (postParamValueArray == null)
                    return super.getParams();
                else {
                    Map<String, String> params = new HashMap<String, String>();
                    String[] postParamKeyArray = api.getPostKeyArray();
                    int postParamCount = postParamKeyArray == null ? 0 : postParamKeyArray.length;
                    // Values are matched to keys by index, so the value array must be at least as
                    // long as the key array; keys {"token","mid","nid"} with values {"t", null,
                    // "9"} give only token=t and nid=9.
                    for (int i = 0; i < postParamCount; ++i) {
                        if (postParamValueArray[i] != null)
                            params.put(postParamKeyArray[i], postParamValueArray[i]);
                    }
                    return params;
                }
            }

            @Override
            public byte[] getBody() {
                // An AuthFailureError is printed and treated as having no parameters, which leads
                // to a null body.
                Map<String, String> params = null;
                try {
                    params = getParams();
                } catch (AuthFailureError e) {
                    e.printStackTrace();
                }
                // An empty map also yields a null body rather than an empty one.
                if (params != null && params.size() > 0) {
                    return encodeParameters(params, getParamsEncoding());
                }
                return null;
            }

            // Each key and value is URL-encoded and followed by '&', leaving a trailing '&': {a:
            // "x y"} becomes "a=x+y&"; HashMap order decides the pair order.
            private byte[] encodeParameters(Map<String, String> params, String paramsEncoding) {
                StringBuilder encodedParams = new StringBuilder();
                try {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                        encodedParams.append('=');
                        encodedParams.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
                        encodedParams.append('&');
                    }
                    return encodedParams.toString().getBytes(paramsEncoding);
                } catch (UnsupportedEncodingException uee) {
                    // Rethrown unchecked because getBody cannot declare the checked exception.
                    throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
                }
            }

            @Override
            public String getBodyContentType() {
                // Matches the form encoding used by encodeParameters, with the same charset.
                return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Values are read from app preferences and utilities each time headers are
                // requested; Redirect-From-Country is an empty string when no earlier location is
                // stored.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("apiVersion", "4");
                headers.put("App-Version", "4.4.6");
                headers.put("device-id", AppManager.getDeviceId());
                headers.put("device-platform", "android");
                headers.put("Country", AppPref.getUserLocation());
                headers.put("Currency", AppPref.getUserLocationCurrency());
                headers.put("Locale", AppLanguageUtils.getLocaleStr());
                headers.put("Redirect-From-Country", TextUtils.isEmpty(AppPref.getBeforeUserLocation()) ? "" : AppPref.getBeforeUserLocation());
                return headers;
            }
        };
        return jsobjRequest;
    }

    /**
     * Message passed to onFail when a reply cannot be read as the expected envelope.
     */
    public interface ERRORS {
        static final String JSON_EXCEPTION = "Json Parse Exception";
    }

    /**
     * Describes one endpoint: a path relative to a base URL and three optional key arrays (query,
     * form body, path placeholders). Value arrays are matched to these keys by position.
     */
    public static class Api {
        private String mmApiUrl;
        private String[] mmGetKeyArray, mmPostKeyArray, mmRestKeyArray;

        public Api(String apiUrl, String[] getKeyArray, String[] postKeyArray, String[] restKeyArray) {
            initValues(apiUrl, getKeyArray, postKeyArray, restKeyArray);
        }

        public Api(String apiUrl, String[] getKeyArray, String[] postKeyArray) {
            initValues(apiUrl, getKeyArray, postKeyArray, null);
        }

        public Api(String apiUrl, String[] getKeyArray) {
            initValues(apiUrl, getKeyArray, null, null);
        }

        public Api(String apiUrl) {
            initValues(apiUrl, null, null, null);
        }

        private void initValues(String apiUrl, String[] getKeyArray, String[] postKeyArray, String[] restKeyArray) {
            mmApiUrl = apiUrl;
            mmGetKeyArray = getKeyArray;
            mmPostKeyArray = postKeyArray;
            mmRestKeyArray = restKeyArray;
        }

        /**
         * Replaces the stored path itself, not a base prefix.
         */
        public void setHost(String host) {
            mmApiUrl = host;
        }

        /**
         * Appends the current milliseconds after a "#".
         */
        public String getApiUrl(String baseUrl) {
            return baseUrl + mmApiUrl + "#" + System.currentTimeMillis();
        }

        public String getApiUrlWithoutAppendTime(String baseUrl) {
            return baseUrl + mmApiUrl;
        }

        /**
         * Delegates to generateRestApiAddress, which substitutes placeholders in the
         * base-plus-path string.
         */
        public String getApiUrlWithRest(String baseUrl, String[] restKeyArray) {
            return generateRestApiAddress(this, baseUrl, restKeyArray);
        }

        public String[] getPostKeyArray() {
            return mmPostKeyArray;
        }

        public String[] getGetKeyArray() {
            return mmGetKeyArray;
        }

        public String[] getRestKeyArray() {
            return mmRestKeyArray;
        }

    }

    public static String createGetParam(Api api, String[] postParamArray) {
        return createGetParam(api, postParamArray, true);
    }

    /**
     * Null values give "". Otherwise the get key array must be non-null and no shorter than the
     * values, or a RuntimeException is thrown; non-null values pair with keys by index, e.g. keys
     * {"a","b"} and values {"1", null} give "?a=1".
     */
    public static String createGetParam(Api api, String[] postParamArray, boolean isUTF8) {
        if (postParamArray == null) {
            return "";
        }
        else if (postParamArray != null && postParamArray.length > api.getGetKeyArray().length) {
            throw new RuntimeException("Invalid Param List");
        } else {
            List<NameValuePair> params = new LinkedList<NameValuePair>();
            int postParamCount = postParamArray == null ? 0 : postParamArray.length;
            for (int i = 0; i < postParamCount; ++i) {
                if (postParamArray[i] != null)
                    params.add(new BasicNameValuePair(api.getGetKeyArray()[i], postParamArray[i]));
            }
            return "?" + URLEncodedUtils.format(params, isUTF8 ? "utf-8" : null);
        }
    }

    /**
     * Same pairing rules as createGetParam, but against the post keys and with UTF-8 encoding,
     * returned as a query-style string starting with "?".
     */
    public static String createPostParam(NetworkApi.Api api, String[] postParamArray) {
        if (postParamArray == null) {
            return "";
        }
        else if (postParamArray != null && postParamArray.length > api.getPostKeyArray().length) {
            throw new RuntimeException("Invalid Param List");
        } else {
            List<NameValuePair> params = new LinkedList<NameValuePair>();
            int postParamCount = postParamArray == null ? 0 : postParamArray.length;
            for (int i = 0; i < postParamCount; ++i) {
                if (postParamArray[i] != null)
                    params.add(new BasicNameValuePair(api.getPostKeyArray()[i], postParamArray[i]));
            }
            return "?" + URLEncodedUtils.format(params, "utf-8");
        }
    }

    /**
     * Null values give the plain base-plus-path. More values than rest keys throw. Each non-null
     * value replaces every occurrence of its key: "merchants/[merchant_id]/products" with {"42"}
     * becomes "merchants/42/products".
     */
    public static String generateRestApiAddress(NetworkApi.Api api, String preFixUrl, String[] reataParamArray) {
        if (reataParamArray == null) {
            return api.getApiUrlWithoutAppendTime(preFixUrl);
        }
        else if (reataParamArray != null && reataParamArray.length > api.getRestKeyArray().length) {
            throw new RuntimeException("Invalid Param List");
        } else {
            List<NameValuePair> params = new LinkedList<NameValuePair>();
            int paramCount = reataParamArray == null ? 0 : reataParamArray.length;
            String apiAddress = api.getApiUrlWithoutAppendTime(preFixUrl);
            // Substitute each rest placeholder key in the URL with its value
            for (int i = 0; i < paramCount; ++i) {
                if (reataParamArray[i] != null)
                    apiAddress = apiAddress.replace(api.getRestKeyArray()[i], reataParamArray[i]);
            }
            return apiAddress;
        }
    }

    /**
     * onFail carries either a message (the server reason or JSON_EXCEPTION) with a null error, or
     * a null message with the VolleyError.
     */
    public interface ApiCallBack<T> {
         void onSuccess(T response);

         void onFail(String message, VolleyError ve);
    }
}
