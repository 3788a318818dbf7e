/*
 * Declares a Singleton-scoped component, built from the network and utility modules, that fills a
 * BaseDialogFragment's dependencies.
 */
package com.calteno.v3.app.base;

import com.calteno.v3.app.network.NetworkModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {NetworkModule.class, UtilsModule.class})
public
interface DialogFragmentComponent {
    void inject(BaseDialogFragment baseFragment);
}
