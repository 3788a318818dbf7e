/*
 * Builds an OkHttp client builder whose interceptor copies each outgoing request and adds country,
 * locale, platform, device, app version and redirect-country headers. Returning the unbuilt
 * builder lets callers such as the checkout manager add their own settings before calling build.
 */
package com.calteno.network.app

import android.text.TextUtils

import com.calteno.app.utils.AppManager
import com.calteno.app.utils.AppPref
import com.calteno.v3.app.utils.language.AppLanguageUtils

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request

class AppAPIHelper {
    companion object{
        fun createClient(): OkHttpClient.Builder {
            val client = OkHttpClient.Builder()
                .addInterceptor(object : Interceptor {
                    @Throws(IOException::class)
                    override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
                        val request: Request = chain.request()
                        // Header values are read on every request, so a change of location or
                        // language applies to the next call without rebuilding the client.
                        val builder: Request.Builder = request.newBuilder()
                            .addHeader("Country", AppPref.getUserLocation())
                            .addHeader("Locale", AppLanguageUtils.getLocaleStr())
                            .addHeader("Device-Platform", "android")
                            .addHeader("Device-Id", AppManager.getDeviceId())
                            .addHeader("App-Version", "4.4.6")
                            .addHeader("Redirect-From-Country",
                                if (TextUtils.isEmpty(AppPref.getBeforeUserLocation())) "" else AppPref.getBeforeUserLocation())
                            .method(request.method(), request.body())
                        // The token header is added only when a token is stored, so requests made
                        // while none is saved go out without it.
                        if (AppPref.getToken() != null) {
                            builder.addHeader("token", AppPref.getToken())
                        }
                        return chain.proceed(builder.build())
                    }
                })
            return client
        }
    }
}
