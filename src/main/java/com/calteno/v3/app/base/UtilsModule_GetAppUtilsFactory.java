/*
 * Wraps one UtilsModule and calls its getAppUtils on every get, so each get yields a new AppUtils
 * unless a caching provider wraps it, as DaggerFragmentComponent does. A null result throws
 * NullPointerException with the given message.
 */
package com.calteno.v3.app.base;

import com.calteno.v3.app.utils.AppUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("ALL")
public final class UtilsModule_GetAppUtilsFactory implements Factory<AppUtils> {
    private final UtilsModule module;

    public UtilsModule_GetAppUtilsFactory(UtilsModule module) {
        this.module = module;
    }

    @Override
    public AppUtils get() {
        return Preconditions.checkNotNull(
                module.getAppUtils(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AppUtils> create(UtilsModule module) {
        return new UtilsModule_GetAppUtilsFactory(module);
    }
}
