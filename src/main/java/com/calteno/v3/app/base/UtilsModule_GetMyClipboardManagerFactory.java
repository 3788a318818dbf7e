/*
 * Calls the wrapped UtilsModule's getMyClipboardManager on every get; DaggerFragmentComponent
 * wraps this factory in DoubleCheck, so there the clipboard helper is created only once per
 * component. A null result from the module throws NullPointerException with the given message.
 */
package com.calteno.v3.app.base;

import com.calteno.v3.app.utils.MyClipboardManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("ALL")
public final class UtilsModule_GetMyClipboardManagerFactory implements Factory<MyClipboardManager> {
    private final UtilsModule module;

    public UtilsModule_GetMyClipboardManagerFactory(UtilsModule module) {
        this.module = module;
    }

    @Override
    public MyClipboardManager get() {
        return Preconditions.checkNotNull(
                module.getMyClipboardManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MyClipboardManager> create(UtilsModule module) {
        return new UtilsModule_GetMyClipboardManagerFactory(module);
    }
}
