/*
 * Calls the wrapped UtilsModule's getMainThread on each get and returns the Android main-thread
 * scheduler it yields. A null from the module is turned into a NullPointerException carrying the
 * given message rather than being returned.
 */
package com.calteno.v3.app.base;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

@SuppressWarnings("ALL")
public final class UtilsModule_GetMainThreadFactory implements Factory<Scheduler> {
    private final UtilsModule module;

    public UtilsModule_GetMainThreadFactory(UtilsModule module) {
        this.module = module;
    }

    @Override
    public Scheduler get() {
        return Preconditions.checkNotNull(
                module.getMainThread(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Scheduler> create(UtilsModule module) {
        return new UtilsModule_GetMainThreadFactory(module);
    }
}
