/*
 * Calls the wrapped UtilsModule's getProgressBar on every get, and each call constructs a new
 * ProgressBarHandler from the module's Context. DaggerFragmentComponent caches it with
 * DoubleCheck. A null result throws NullPointerException with the given message.
 */
package com.calteno.v3.app.base;

import com.calteno.v3.app.utils.ProgressBarHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("ALL")
public final class UtilsModule_GetProgressBarFactory implements Factory<ProgressBarHandler> {
    private final UtilsModule module;

    public UtilsModule_GetProgressBarFactory(UtilsModule module) {
        this.module = module;
    }

    @Override
    public ProgressBarHandler get() {
        return Preconditions.checkNotNull(
                module.getProgressBar(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ProgressBarHandler> create(UtilsModule module) {
        return new UtilsModule_GetProgressBarFactory(module);
    }
}
