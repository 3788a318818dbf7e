/*
 * Calls the wrapped UtilsModule's getImageManager on every get, so repeated calls build separate
 * ImageManager objects unless the factory is wrapped in a caching provider. If the module returns
 * null, a NullPointerException with the given message is thrown instead.
 */
package com.calteno.v3.app.base;

import com.calteno.v3.app.common.ImageManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("ALL")
public final class UtilsModule_GetImageManagerFactory implements Factory<ImageManager> {
    private final UtilsModule module;

    public UtilsModule_GetImageManagerFactory(UtilsModule module) {
        this.module = module;
    }

    @Override
    public ImageManager get() {
        return Preconditions.checkNotNull(
                module.getImageManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ImageManager> create(UtilsModule module) {
        return new UtilsModule_GetImageManagerFactory(module);
    }
}
