/*
 * Provides the single shared product-API client, built from an OkHttp builder and a Retrofit proxy
 * of VaderAPIInterface. The builder's interceptor adds location, locale, device and app headers to
 * every outgoing request, and the proxy is created lazily with that client and Gson. The header
 * values are read from AppPref and its helpers on each request, so changes to location, language
 * or login take effect without rebuilding the client.
 */
package com.calteno.network.vader

import android.text.TextUtils
import com.calteno.app.utils.AppManager
import com.calteno.app.utils.AppPref
import com.calteno.v3.app.utils.language.AppLanguageUtils
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object VaderAPIManager {

    private val client = OkHttpClient.Builder()
        .addInterceptor { chain ->
            var request = chain.request()
            val country = AppPref.getUserLocation()
            val locale = AppLanguageUtils.getLocaleStr()
            // When the previous location is null or empty, it becomes "", so the
            // Redirect-From-Country header is still added.
            val from = if (TextUtils.isEmpty(AppPref.getBeforeUserLocation()))
                ""
            else AppPref.getBeforeUserLocation()
            val builder = request.newBuilder()
                .addHeader("Country", country)
                .addHeader("Locale", locale)
                .addHeader("Device-Platform", "android")
                .addHeader("Device-Id", AppManager.getDeviceId())
                .addHeader("App-Version", "4.4.6")
                .addHeader("Redirect-From-Country", from)
                .method(request.method(), request.body())

            // The token header is added only when a token is stored, so requests made while logged
            // out go without it.
            if (AppPref.getToken() != null) {
                builder.addHeader("token", AppPref.getToken()!!)
            }

            request = builder.build()

            chain.proceed(request)
        }

    // Built once on first access and shared afterwards
    val instance: VaderAPIInterface by lazy {
        val retrofit = Retrofit.Builder()
            .baseUrl("https://product-api.example/api/v2/")
            .addConverterFactory(GsonConverterFactory.create())
            .client(client.build())
            .build()

        retrofit.create(VaderAPIInterface::class.java)
    }

}
