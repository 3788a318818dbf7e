/*
 * Builds one Retrofit client for the posts endpoints and hands out typed service proxies for it.
 * getInstance creates the manager on its first call under a lock, the init block builds Retrofit
 * on the inherited okHttpClient and stores it in sRetrofit, and the api getter reads sRetrofit to
 * create a KyloLookAPIService.
 */
package com.calteno.network.kylo

import com.calteno.network.BaseAPIManager
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class KyloLookAPIManager : BaseAPIManager() {
    companion object {
        private var mInstance: KyloLookAPIManager? = null

        @Synchronized
        fun getInstance(): KyloLookAPIManager {

            if (mInstance == null) {
                mInstance = KyloLookAPIManager()
            }
            return mInstance!!
        }
    }

    init {
        // Retrofit tries converters in the order they are added, so String bodies are handled by
        // the scalars converter and other types fall through to Gson.
        val builder = Retrofit.Builder()
            .baseUrl("https://social-api.example/api/v2/posts/")
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClient)

        sRetrofit = builder.build()
    }

    val api: KyloLookAPIService
        get() = sRetrofit.create(KyloLookAPIService::class.java)

}
