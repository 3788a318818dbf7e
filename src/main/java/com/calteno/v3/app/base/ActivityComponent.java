/*
 * Dagger singleton component that combines the network and utils modules and injects a
 * BaseActivity.
 */
package com.calteno.v3.app.base;

import com.calteno.v3.app.network.NetworkModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {NetworkModule.class, UtilsModule.class})
public interface ActivityComponent {

    void inject(BaseActivity activity);
}
