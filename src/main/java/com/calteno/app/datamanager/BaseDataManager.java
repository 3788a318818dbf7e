/*
 * Shared plumbing for the data managers: requests go out through CaltenoApi, Gson turns the JSON
 * reply string into a model inside ParserManager, and the model goes either to a ParserCallback
 * or, when none is given, onto the default EventBus. ParserManager hands a result on only when it
 * is non-null and the task was not cancelled. Network failures in wsReq become an ErrorDM event.
 * The string helpers build " , "-separated text for debug logs.
 */
package com.calteno.app.datamanager;

import android.util.Log;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.calteno.app.api.CaltenoApi;
import com.calteno.app.api.NetworkApi;
import com.calteno.app.utils.async.AsyncTask;
import com.calteno.app.utils.async.AsyncTaskExecutor;
import com.calteno.app.utils.common.AppLog;
import com.calteno.app.utils.common.StringUtils;

import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

public class BaseDataManager {
    private static final String TAG = "DATA_MANAGER";
    private static final boolean isLOG = true;

    public interface ApiCallback<T> {
        void onSuccess(T data);

        void onFail(String error);
    }

    public interface ParserCallback<T> {
        void onSuccess(T data);
    }

    /**
     * Returns nothing: subscribers get either the parsed clazz model or an ErrorDM on EventBus.
     */
    protected static void wsReq(final NetworkApi.Api bkashApi, final String[] params, final Type clazz) {

        CaltenoApi.get().wsRequest(CaltenoApi.getHost(), bkashApi, null, params, new NetworkApi.ApiCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                doParse(clazz, data);
            }

            @Override
            public void onFail(String msg, VolleyError vError) {
                if (!StringUtils.isNullOrEmpty(msg)) AppLog.e(msg);
                // Only errorMsg is set, so the event's volleyError stays null, and msg may itself
                // be null or empty.
                EventBus.getDefault().post(new ErrorDM(msg));
            }

        });
    }

    /**
     * Subscribers are matched by the model's own class, and a parse that yields null posts
     * nothing.
     */
    protected static <T> void doParse(Type clazz, String data) {
        new ParserManager<>(clazz, data, new ParserCallback<T>() {
            @Override
            public void onSuccess(T result) {
                EventBus.getDefault().post(result);
            }
        }).execute();
    }

    protected static <T> void doParse(Type clazz, String data, ParserCallback<T> callback) {
        AsyncTaskExecutor.executeAsyncTask(new ParserManager<>(clazz, data, callback), new Void[0]);
    }

    private static class ParserManager<T> extends AsyncTask<Void, Void, T> {

        private Type mmClazz;
        private String mmData;
        private ParserCallback<T> mmCallback;

        public ParserManager(Type clazz, String data, ParserCallback<T> callback) {
            this.mmClazz = clazz;
            this.mmData = data;
            this.mmCallback = callback;
        }

        /**
         * Malformed JSON makes Gson throw, and the exception is caught here; Gson also returns
         * null for null or empty input, so every bad reply ends as null.
         */
        private T parse(String data) {
            AppLog.i("# data : " + data);
            T model = null;
            try {
                model = new Gson().fromJson(data, mmClazz);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return model;

        }
        @Override
        protected T doInBackground(Void... params) {
            return parse(mmData);
        }

        @Override
        protected void onPostExecute(T model) {
            // A null model is dropped without a trace, so a bad reply reaches neither onSuccess
            // nor any failure path.
            if (mmCallback != null && !isCancelled() && model != null) {
                mmCallback.onSuccess(model);
            }
        }
    }

    /**
     * Network error response
     */
    public static class ErrorDM {
        public String errorMsg = "";
        public VolleyError volleyError;

        public ErrorDM(String mesg) {
            errorMsg = mesg;
        }
    }

    /**
     * Every element, the last included, is followed by " , ": {"a","b"} gives "a , b , ", and an
     * empty array gives "".
     */
    protected static String stringArrayToString(String[] keys) {
        StringBuilder sb = new StringBuilder();
        for (String s : keys) {
            sb.append(s);
            sb.append(" , ");
        }
        return sb.toString();
    }

    /**
     * values needs at least keys.length entries or indexing throws; keys {"id"} with values {"7"}
     * give "id : 7 , ".
     */
    protected static String stringArrayToString(String[] keys, String[] values) {
        StringBuilder sb = new StringBuilder();
        for (int index = 0; index < keys.length; index++) {
            sb.append(keys[index] + " : " + values[index]);
            sb.append(" , ");
        }
        return sb.toString();
    }

    protected static String stringArrayToStringSkipKey(String[] keys, String[] values, String removeKey) {
        StringBuilder sb = new StringBuilder();
        for (int index = 0; index < keys.length; index++) {
            String key = keys[index];
            // Matching ignores case and skips every matching pair, so removeKey "TOKEN" drops key
            // "token"; a null removeKey skips nothing.
            if (key.equalsIgnoreCase(removeKey)) {
                continue;
            }
            sb.append(keys[index] + " : " + values[index]);
            sb.append(" , ");
        }
        return sb.toString();
    }

    protected static void log(String[] args) {
        log(stringArrayToString(args));
    }

    /**
     * Null or empty text is not logged, so logging an empty array writes nothing.
     */
    protected static void log(String value) {
        if (!StringUtils.isNullOrEmpty(value)) {
            Log.d(TAG, value);
        }
    }
}
