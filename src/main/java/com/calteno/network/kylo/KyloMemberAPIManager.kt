/*
 * Creates the members-API counterpart of the posts manager. A lazily created singleton builds
 * Retrofit in init with the inherited okHttpClient, keeps it in sRetrofit, and the api getter
 * creates a KyloMemberAPIService proxy from it on every access.
 */
package com.calteno.network.kylo

import com.calteno.network.BaseAPIManager
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class KyloMemberAPIManager : BaseAPIManager() {
    companion object {
        private var mInstance: KyloMemberAPIManager? = null

        /**
         * The lock ensures that concurrent first calls construct only one manager.
         */
        @Synchronized
        fun getInstance(): KyloMemberAPIManager {

            if (mInstance == null) {
                mInstance = KyloMemberAPIManager()
            }
            return mInstance!!
        }
    }

    init {
        val builder = Retrofit.Builder()
            .baseUrl("https://social-api.example/api/v2/members/")
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClient)

        sRetrofit = builder.build()
    }

    val api: KyloMemberAPIService
        get() = sRetrofit.create(KyloMemberAPIService::class.java)

}
