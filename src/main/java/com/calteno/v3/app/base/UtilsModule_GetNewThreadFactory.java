/*
 * Calls the wrapped UtilsModule's getNewThread on each get and returns the io scheduler that the
 * module yields. A null from the module throws NullPointerException with the given message rather
 * than being returned to the caller.
 */
package com.calteno.v3.app.base;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

@SuppressWarnings("ALL")
public final class UtilsModule_GetNewThreadFactory implements Factory<Scheduler> {
    private final UtilsModule module;

    public UtilsModule_GetNewThreadFactory(UtilsModule module) {
        this.module = module;
    }

    @Override
    public Scheduler get() {
        return Preconditions.checkNotNull(
                module.getNewThread(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Scheduler> create(UtilsModule module) {
        return new UtilsModule_GetNewThreadFactory(module);
    }
}
