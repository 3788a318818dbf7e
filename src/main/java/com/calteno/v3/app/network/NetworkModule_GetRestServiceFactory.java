/*
 * Supplies a RestService to Dagger. Each get call asks NetworkModule.getRestService for a fresh
 * result and throws if that method returns null. create wraps a module in a new factory.
 */
package com.calteno.v3.app.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("ALL")
public final class NetworkModule_GetRestServiceFactory implements Factory<RestService> {
    private final NetworkModule module;

    public NetworkModule_GetRestServiceFactory(NetworkModule module) {
        this.module = module;
    }

    @Override
    public RestService get() {
        return Preconditions.checkNotNull(
                module.getRestService(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<RestService> create(NetworkModule module) {
        return new NetworkModule_GetRestServiceFactory(module);
    }
}
