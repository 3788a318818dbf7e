/*
 * Builds the app's single Retrofit-backed RestService for Dagger, using a Gson converter that
 * writes nulls, an RxJava2 call adapter and an OkHttp client with 60-second connect and read
 * timeouts. Every request passes through three application interceptors in the order they are
 * added. The first is a timing logger. The second stamps app, device, country, currency and locale
 * headers, reading them from preferences each time a request is sent. The third is a basic-level
 * OkHttp logger. Because the headers are read per request, a changed stored location or language
 * applies to the next call without rebuilding the client.
 */
package com.calteno.v3.app.network;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.calteno.app.utils.AppManager;
import com.calteno.app.utils.AppPref;
import com.calteno.app.utils.common.AppLog;
import com.calteno.v3.app.utils.JsonUtil;
import com.calteno.v3.app.utils.language.AppLanguageUtils;

import dagger.Provides;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@dagger.Module
public class NetworkModule {
    /**
     * Used for both the connect and the read timeout; the write timeout keeps OkHttp's default.
     */
    public static final int CONNECT_TIMEOUT_IN_SEC = 60;

    @Provides
    @Singleton
    public RestService getRestService() {

        // serializeNulls makes null fields of serialized request bodies appear as JSON null
        // instead of being left out.
        Gson gson = new GsonBuilder()
                .serializeNulls()
                .create();

        // Calling getOkHttpClient() directly, not through the Dagger graph, gives this Retrofit
        // its own client instance, separate from the singleton OkHttpClient that Dagger injects
        // elsewhere.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://app.shopapp.example/api/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(getOkHttpClient())
                .build();
        return retrofit.create(RestService.class);
    }


    @Provides
    @Singleton
    public OkHttpClient getOkHttpClient() {
        //Log
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLogger());
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Application interceptors run in insertion order, so this one sees the request before the
        // app headers below are added, and its log omits them.
        builder.interceptors().add(new LoggingInterceptor());
        builder.interceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();

                String userLocation = AppPref.getUserLocation();
                String locale = AppLanguageUtils.getLocaleStr();
                // Sends empty header values instead of null when no earlier location or no currency
                // is stored (OkHttp refuses a null header value).
                String beforeUserLocation = TextUtils.isEmpty(AppPref.getBeforeUserLocation()) ? "" : AppPref.getBeforeUserLocation();

                // header() replaces any header of the same name already set on the request, so
                // these values take the place of any set by the caller.
                Request newRequest = request.newBuilder()
                        .header("apiVersion", "4")
                        .header("App-Version", "4.4.6")
                        .header("device-id", AppManager.getDeviceId())
                        .header("device-platform", "android")
                        .header("Country", userLocation)
                        .header("Currency", TextUtils.isEmpty(AppPref.getUserLocationCurrency()) ? "" : AppPref.getUserLocationCurrency())
                        .header("Locale", locale)
                        .header("Redirect-From-Country", beforeUserLocation)
                        .build();
                return chain.proceed(newRequest);
            }
        });
        builder.readTimeout(CONNECT_TIMEOUT_IN_SEC, TimeUnit.SECONDS);
        builder.connectTimeout(CONNECT_TIMEOUT_IN_SEC, TimeUnit.SECONDS);

        //Log request info
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // Added last, so it logs each request with the app headers already present.
        builder.interceptors().add(logInterceptor);

        return builder.build();
    }


    /**
     * Log requests
     */
    public class LoggingInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            long t1 = System.nanoTime();
            String requestLog = String.format("Sending request %s on %s%n%s", request.url(), chain.connection(), request.headers());
            StringBuilder sb = new StringBuilder();
            sb.append("request"+"\n");

            sb.append(requestLog);
            AppLog.d(sb.toString());

            Response response = chain.proceed(request);

            long t2 = System.nanoTime();
            // Elapsed nanoseconds divided by 1e6 give milliseconds: a 2,500,000 ns round trip
            // prints as 2.5ms.
            String responseLog = String.format("Received response for %s in %.1fms%n%s", response.request().url(), (t2 - t1) / 1e6d, response.headers());

            sb = new StringBuilder();
            sb.append("response"+"\n");
            sb.append(responseLog);
            AppLog.d(sb.toString());

            return response;
        }
    }
    /**
     * Gathers log lines into one buffer and prints them as a single entry. Only a line starting
     * with --> POST clears the buffer, so lines from other calls stay in it until the next POST
     * starts.
     */
    private class HttpLogger implements HttpLoggingInterceptor.Logger {
        private StringBuilder mMessage = new StringBuilder();
        @Override
        public void log(String message) {
            // 请求或者响应开始
            if (message.startsWith("--> POST")) {
                mMessage.setLength(0);
            }
            // 以{}或者[]形式的说明是响应结果的json数据，需要进行格式化
            if ((message.startsWith("{") && message.endsWith("}"))
                    || (message.startsWith("[") && message.endsWith("]"))) {
                // A line such as {"a":1} has its unicode escapes decoded and is pretty-printed
                // before buffering; all other lines are kept as they are.
                message = JsonUtil.formatJson(JsonUtil.decodeUnicode(message));
            }
            mMessage.append(message.concat("\n"));
            // 请求或者响应结束，打印整条日志
            if (message.startsWith("<-- END HTTP")) {
                AppLog.d(mMessage.toString());
            }
        }
    }
    /**
     * Rebuilds the request, which keeps the same body, writes that body into an in-memory okio
     * Buffer and reads it back as UTF-8. An IOException during the write returns the fixed text
     * below instead of throwing.
     */
    public static String bodyToString(final Request request){
        try {
            final Request copy = request.newBuilder().build();
            final Buffer buffer = new Buffer();
            copy.body().writeTo(buffer);
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "did not work";
        }
    }

}
