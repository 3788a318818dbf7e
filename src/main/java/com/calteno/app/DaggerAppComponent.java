/*
 * Builds an AppComponent that holds no state. The private constructor ignores its Builder, and
 * build always returns a new, empty component. The module setters only reject null through
 * Preconditions.checkNotNull and then discard their argument, so calling them or not makes no
 * difference to the result.
 */
package com.calteno.app;

import com.calteno.v3.app.AppModule;
import com.calteno.v3.app.network.NetworkModule;

import dagger.internal.Preconditions;

/**
 * Component for the application. AppComponent declares no injection or provision methods, so no
 * module instance is kept; the builder only checks that the modules are given.
 */
public final class DaggerAppComponent implements AppComponent {
    private DaggerAppComponent(Builder builder) {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private Builder() {
        }

        public AppComponent build() {
            return new DaggerAppComponent(this);
        }

        /**
         * @deprecated This module is declared, but an instance is not used in the component.
         */
        @Deprecated
        public Builder appModule(AppModule appModule) {
            // A null module throws here, even though the instance is never kept.
            Preconditions.checkNotNull(appModule);
            return this;
        }

        /**
         * @deprecated This module is declared, but an instance is not used in the component.
         */
        @Deprecated
        public Builder networkModule(NetworkModule networkModule) {
            Preconditions.checkNotNull(networkModule);
            return this;
        }
    }
}
