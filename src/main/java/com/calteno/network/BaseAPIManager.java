/*
 * Supplies one shared OkHttpClient as a Dagger singleton. Each request first passes through
 * LoggingInterceptor, which logs the URL, headers and any POST body, then the full response body.
 * It then passes through a lambda that stamps country, locale, platform, device, version, redirect
 * and token headers read from AppPref, AppLanguageUtils and AppManager. HttpLogger gathers
 * HttpLoggingInterceptor output lines into one block per exchange. The connect and read timeouts
 * share one constant, and the write timeout keeps the OkHttp default.
 */
package com.calteno.network;

import android.text.TextUtils;

import com.calteno.app.utils.AppManager;
import com.calteno.app.utils.AppPref;
import com.calteno.app.utils.common.AppLog;
import com.calteno.v3.app.utils.JsonUtil;
import com.calteno.v3.app.utils.language.AppLanguageUtils;

import dagger.Module;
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

@Module
public class BaseAPIManager {
    public static final int CONNECTION_TIMEOUT_IN_SECOND = 60;

    protected Retrofit sRetrofit;

    @Provides
    @Singleton
    public OkHttpClient getOkHttpClient(){
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLogger());
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // Application interceptors run in the order they are added, so this one sees each request
        // before the lambda below sets its headers, and the headers it logs do not include them.
        httpClient.interceptors().add(new LoggingInterceptor());

        httpClient.interceptors().add(chain -> {
            Request original = chain.request();

            String strUserLocation = AppPref.getUserLocation();
            String strLocale = AppLanguageUtils.getLocaleStr();
            // Defaults to empty rather than null because OkHttp rejects a null header value; a
            // stored but empty previous location also ends up as an empty header.
            String strRedirectedFrom = "";
            if (!TextUtils.isEmpty(AppPref.getBeforeUserLocation())) {
                strRedirectedFrom = AppPref.getBeforeUserLocation();
            }

            // Request customization: add request headers
            Request.Builder requestBuilder = original.newBuilder()
                    .header("Country", strUserLocation)
                    .header("Locale", strLocale)
                    .header("Device-Platform", "android")
                    .header("Device-Id", AppManager.getDeviceId())

                    // App-Version is hard-coded
                    .header("App-Version", "4.4.6")

                    .header("Redirect-From-Country", strRedirectedFrom);

            // The header() calls above replace any same-named header, but addHeader appends, so a
            // token already on the request is kept beside this one; an empty non-null token is
            // still sent.
            if(AppPref.getToken()!=null)
                requestBuilder.addHeader("token", AppPref.getToken());

            Request request = requestBuilder.build();

            return chain.proceed(request);
        });

        httpClient.readTimeout(CONNECTION_TIMEOUT_IN_SECOND, TimeUnit.SECONDS);
        httpClient.connectTimeout(CONNECTION_TIMEOUT_IN_SECOND, TimeUnit.SECONDS);
        return httpClient.build();
    }

    // Custom interceptor for logging
    public class LoggingInterceptor implements Interceptor {
        /**
         * Logs only after proceed returns, so a request and its response appear together; string()
         * reads the whole response into memory as text and closes the original body.
         */
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            AppLog.d(BaseAPIManager.class.getSimpleName() + " LoggingInterceptor: intercept");
            Request request = chain.request();

            String requestStr = String.format("%s Sending request %s on %s%n%s",
                    BaseAPIManager.class.getSimpleName(),
                    request.url(),
                    chain.connection(),
                    request.headers());

            // Only POST bodies are appended, so a PUT or other request with a body is logged
            // without it.
            if (request.method().compareToIgnoreCase("post") == 0) {
                requestStr = "\n" + requestStr + "\n" + bodyToString(request);
            }

            okhttp3.Response response = chain.proceed(request);

            String responseStr = response.body().string();

            AppLog.d(BaseAPIManager.class.getSimpleName() + " Request:\n" + requestStr);
            AppLog.d(BaseAPIManager.class.getSimpleName() + " Response:\n" + responseStr);

            // The body was consumed above, so hand on a fresh copy
            return response.newBuilder()
                    .body(ResponseBody.create(response.body().contentType(), responseStr))
                    .build();
        }
    }

    /**
     * Writes the request body into an Okio buffer and decodes it as UTF-8; an IOException comes
     * back as text instead of being thrown, so logging cannot make the request fail.
     */
    public static String bodyToString(final Request request){
        try {
            final Request copy = request.newBuilder().build();
            final Buffer buffer = new Buffer();
            copy.body().writeTo(buffer);
            return buffer.readUtf8();
        } catch (final IOException e) {
            return BaseAPIManager.class.getSimpleName() + ".bodyToString(): " + e.toString();
        }
    }

    protected class HttpLogger implements HttpLoggingInterceptor.Logger {
        /**
         * Shared by every log call on this instance, so lines keep piling up across requests until
         * a line starting with "--> POST" clears it.
         */
        private StringBuilder mMessage = new StringBuilder();
        @Override
        public void log(String message) {
            AppLog.d(BaseAPIManager.class.getSimpleName() + " HttpLogger: log");

            // A new POST request starts a new collected message
            if (message.startsWith("--> POST")) {
                mMessage.setLength(0);
            }

            // Pretty-print JSON objects and arrays
            if ((message.startsWith("{") && message.endsWith("}")) || (message.startsWith("[") && message.endsWith("]"))) {
                message = JsonUtil.formatJson(JsonUtil.decodeUnicode(message));
            }

            mMessage.append(message.concat("\n"));

            if (message.startsWith("<-- END HTTP")) {
                // The whole collected block is logged when the end marker arrives, but the buffer
                // is not cleared here; only the next POST start line clears it.
                AppLog.d(mMessage.toString());
            }
        }
    }

}
