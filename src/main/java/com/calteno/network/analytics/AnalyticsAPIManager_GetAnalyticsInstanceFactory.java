/*
 * Dagger factory for the analytics Retrofit instance: every get() calls getAnalyticsInstance on
 * the held module without caching the result, and Preconditions.checkNotNull turns a null result
 * into a NullPointerException. create is the static way to build one.
 */
package com.calteno.network.analytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class AnalyticsAPIManager_GetAnalyticsInstanceFactory implements Factory<Retrofit> {
    private final AnalyticsAPIManager module;

    public AnalyticsAPIManager_GetAnalyticsInstanceFactory(AnalyticsAPIManager module) {
        this.module = module;
    }

    @Override
    public Retrofit get() {
        return Preconditions.checkNotNull(module.getAnalyticsInstance(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Retrofit> create(AnalyticsAPIManager module) {
        return new AnalyticsAPIManager_GetAnalyticsInstanceFactory(module);
    }
}
