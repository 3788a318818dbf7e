package com.calteno.app;

import com.calteno.v3.app.AppModule;
import com.calteno.v3.app.network.NetworkModule;

import dagger.Component;

import javax.inject.Singleton;

/**
 * One AppComponent is built per application in FWApp, so Singleton bindings are shared for the
 * whole process.
 */
@Singleton // Singleton lives as long as application
@Component(modules = {AppModule.class, NetworkModule.class})
public interface AppComponent {


}
