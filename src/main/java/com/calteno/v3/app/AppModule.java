/*
 * A Dagger module that is built with a Context and stores it in mContext.
 */
package com.calteno.v3.app;

import android.content.Context;

import dagger.Module;

/**
 * The application's module: it holds the application context for the app-wide bindings.
 */
@Module
public class AppModule {

    private Context mContext;

    public AppModule(Context context) {
        this.mContext = context;
    }
}
