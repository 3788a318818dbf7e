/*
 * Dagger provides this module's Retrofit as a singleton, and the method also keeps it in the
 * inherited sRetrofit so repeated calls return the same client.
 */
package com.calteno.network;

import com.calteno.Config;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Module giving the Retrofit client of the legacy API, with the common headers of
 * BaseAPIManager; the client is built on first use and kept.
 */
@Module
public class LegacyAPIManager extends BaseAPIManager {

    @Provides
    @Singleton
    public Retrofit getLegacyInstance() {
        if (sRetrofit == null) {
            // The base URL gets a trailing slash because Retrofit rejects one without it; scalars
            // is registered before Gson, so String bodies are read as plain text and all other
            // types as JSON.
            sRetrofit = new Retrofit.Builder()
                    .baseUrl(Config.LEGACY_BASE_URL + "/")
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(getOkHttpClient())
                    .build();
        }
        return sRetrofit;
    }
}
