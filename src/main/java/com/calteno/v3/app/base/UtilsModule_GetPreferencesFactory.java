/*
 * Calls the wrapped UtilsModule's getPreferences on every get, and each call builds a new
 * PreferenceManager. DaggerFragmentComponent wraps this factory in DoubleCheck so that it builds
 * one per component. A null result throws NullPointerException with the given message.
 */
package com.calteno.v3.app.base;

import com.calteno.v3.app.common.PreferenceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("ALL")
public final class UtilsModule_GetPreferencesFactory implements Factory<PreferenceManager> {
    private final UtilsModule module;

    public UtilsModule_GetPreferencesFactory(UtilsModule module) {
        this.module = module;
    }

    @Override
    public PreferenceManager get() {
        return Preconditions.checkNotNull(
                module.getPreferences(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PreferenceManager> create(UtilsModule module) {
        return new UtilsModule_GetPreferencesFactory(module);
    }
}
