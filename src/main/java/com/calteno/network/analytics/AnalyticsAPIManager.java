/*
 * Dagger module for the analytics API: its one provider builds a Retrofit on the first call,
 * stores it in the inherited sRetrofit, and hands that same instance back afterwards.
 */
package com.calteno.network.analytics;

import com.calteno.Config;
import com.calteno.network.BaseAPIManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Module giving the Retrofit client of the analytics API (AnalyticsAPIService), with the common
 * headers of BaseAPIManager; the client is built on first use and kept.
 */
@Module
public class AnalyticsAPIManager extends BaseAPIManager {

    @Provides
    @Singleton
    public Retrofit getAnalyticsInstance() {
        if (sRetrofit == null) {
            // Converters are tried in the order they are added, so plain strings go through
            // scalars and every other body through Gson; the appended '/' lets relative endpoint
            // paths resolve under the base URL.
            sRetrofit = new Retrofit.Builder()
                    .baseUrl(Config.ANALYTICS_BASE_URL + "/")
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(getOkHttpClient())
                    .build();
        }
        return sRetrofit;
    }
}
