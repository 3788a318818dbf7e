/*
 * Dagger component for dialog fragments that supplies a rest service, preferences and app
 * utilities, each created at most once per component. Callers build it through builder(), must
 * provide a UtilsModule, may provide a NetworkModule, and then call inject on a
 * BaseDialogFragment.
 */
package com.calteno.v3.app.base;

import com.calteno.v3.app.common.PreferenceManager;
import com.calteno.v3.app.network.NetworkModule;
import com.calteno.v3.app.network.NetworkModule_GetRestServiceFactory;
import com.calteno.v3.app.network.RestService;
import com.calteno.v3.app.utils.AppUtils;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDialogFragmentComponent implements DialogFragmentComponent {
    private Provider<RestService> getRestServiceProvider;

    private Provider<PreferenceManager> getPreferencesProvider;

    private Provider<AppUtils> getAppUtilsProvider;

    private DaggerDialogFragmentComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        // The rest service uses NetworkModule and the other two use UtilsModule. Each provider
        // caches its first result.
        this.getRestServiceProvider =
                DoubleCheck.provider(
                        NetworkModule_GetRestServiceFactory.create(builder.networkModule));
        this.getPreferencesProvider =
                DoubleCheck.provider(UtilsModule_GetPreferencesFactory.create(builder.utilsModule));
        this.getAppUtilsProvider =
                DoubleCheck.provider(UtilsModule_GetAppUtilsFactory.create(builder.utilsModule));
    }

    @Override
    public void inject(BaseDialogFragment baseDialogFragment) {
        injectBaseDialogFragment(baseDialogFragment);
    }

    private BaseDialogFragment injectBaseDialogFragment(BaseDialogFragment instance) {
        // Fields are filled in this order on every inject, and each dialog injected by one
        // component gets the same cached objects.
        BaseDialogFragment_MembersInjector.injectMRestService(instance, getRestServiceProvider.get());
        BaseDialogFragment_MembersInjector.injectMprefs(instance, getPreferencesProvider.get());
        BaseDialogFragment_MembersInjector.injectMUtils(instance, getAppUtilsProvider.get());
        return instance;
    }

    public static final class Builder {
        private NetworkModule networkModule;

        private UtilsModule utilsModule;

        private Builder() {
        }

        public DialogFragmentComponent build() {
            // The order of these checks has no visible effect: a missing UtilsModule fails either
            // way, and NetworkModule is defaulted when absent.
            if (networkModule == null) {
                this.networkModule = new NetworkModule();
            }
            if (utilsModule == null) {
                throw new IllegalStateException(
                        UtilsModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerDialogFragmentComponent(this);
        }

        public Builder networkModule(NetworkModule networkModule) {
            // Passing null fails immediately through checkNotNull.
            this.networkModule = Preconditions.checkNotNull(networkModule);
            return this;
        }

        public Builder utilsModule(UtilsModule utilsModule) {
            this.utilsModule = Preconditions.checkNotNull(utilsModule);
            return this;
        }
    }
}
