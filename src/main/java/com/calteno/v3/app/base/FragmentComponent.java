/*
 * Declares the Singleton-scoped component over the network and utility modules that injects a
 * BaseFragment; DaggerFragmentComponent implements it.
 */
package com.calteno.v3.app.base;

import com.calteno.v3.app.network.NetworkModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {NetworkModule.class, UtilsModule.class})
public
interface FragmentComponent {
    void inject(BaseFragment baseFragment);
}
