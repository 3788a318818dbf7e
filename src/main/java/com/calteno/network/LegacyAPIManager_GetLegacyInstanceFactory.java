/*
 * Dagger factory that answers each get() by calling getLegacyInstance on the module passed to its
 * constructor or to create, throwing a NullPointerException with the given message if that returns
 * null.
 */
package com.calteno.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class LegacyAPIManager_GetLegacyInstanceFactory implements Factory<Retrofit> {
    private final LegacyAPIManager module;

    public LegacyAPIManager_GetLegacyInstanceFactory(LegacyAPIManager module) {
        this.module = module;
    }

    @Override
    public Retrofit get() {
        return Preconditions.checkNotNull(module.getLegacyInstance(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Retrofit> create(LegacyAPIManager module) {
        return new LegacyAPIManager_GetLegacyInstanceFactory(module);
    }
}
