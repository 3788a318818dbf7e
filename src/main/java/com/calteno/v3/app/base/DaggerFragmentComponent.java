/*
 * Builds the object graph that fills a BaseFragment's dependencies. A caller gets a Builder, must
 * supply a UtilsModule, may supply a NetworkModule, and calls build, which wires one caching
 * provider per dependency in initialize. Each inject call then reads from those providers and
 * hands the values to BaseFragment_MembersInjector. As a result, every fragment injected through
 * one component instance receives the same five objects.
 */
package com.calteno.v3.app.base;

import com.calteno.v3.app.common.PreferenceManager;
import com.calteno.v3.app.network.NetworkModule;
import com.calteno.v3.app.network.NetworkModule_GetRestServiceFactory;
import com.calteno.v3.app.network.RestService;
import com.calteno.v3.app.utils.AppUtils;
import com.calteno.v3.app.utils.MyClipboardManager;
import com.calteno.v3.app.utils.ProgressBarHandler;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class DaggerFragmentComponent implements FragmentComponent {
    private Provider<AppUtils> getAppUtilsProvider;

    private Provider<MyClipboardManager> getMyClipboardManagerProvider;

    private Provider<PreferenceManager> getPreferencesProvider;

    private Provider<ProgressBarHandler> getProgressBarProvider;

    private Provider<RestService> getRestServiceProvider;

    private DaggerFragmentComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // Each factory is wrapped in DoubleCheck, so the module method runs at most once per
        // component and later get calls return the cached object; this is what keeps the Singleton
        // scope within this component instance.
        this.getProgressBarProvider =
                DoubleCheck.provider(UtilsModule_GetProgressBarFactory.create(builder.utilsModule));
        this.getRestServiceProvider =
                DoubleCheck.provider(NetworkModule_GetRestServiceFactory.create(builder.networkModule));
        this.getAppUtilsProvider = DoubleCheck.provider(UtilsModule_GetAppUtilsFactory.create(builder.utilsModule));
        this.getPreferencesProvider =
                DoubleCheck.provider(UtilsModule_GetPreferencesFactory.create(builder.utilsModule));
        this.getMyClipboardManagerProvider =
                DoubleCheck.provider(UtilsModule_GetMyClipboardManagerFactory.create(builder.utilsModule));
    }

    @Override
    public void inject(BaseFragment baseFragment) {
        injectBaseFragment(baseFragment);
    }

    /**
     * The first injection creates each object through its provider, and later injections reuse
     * them; the same fragment is returned so the call can be chained.
     */
    private BaseFragment injectBaseFragment(BaseFragment instance) {
        BaseFragment_MembersInjector.injectMProgressHandler(instance, getProgressBarProvider.get());
        BaseFragment_MembersInjector.injectMRestService(instance, getRestServiceProvider.get());
        BaseFragment_MembersInjector.injectMUtils(instance, getAppUtilsProvider.get());
        BaseFragment_MembersInjector.injectMprefs(instance, getPreferencesProvider.get());
        BaseFragment_MembersInjector.injectMMyClipboardManager(
                instance, getMyClipboardManagerProvider.get());
        return instance;
    }

    public static final class Builder {
        private NetworkModule networkModule;

        private UtilsModule utilsModule;

        private Builder() {
        }

        /**
         * UtilsModule has no no-argument constructor (it takes a Context), so a missing one fails
         * at once with IllegalStateException, while NetworkModule is created with its default
         * constructor when not set.
         */
        public FragmentComponent build() {
            if (utilsModule == null) {
                throw new IllegalStateException(UtilsModule.class.getCanonicalName() + " must be set");
            }
            if (networkModule == null) {
                this.networkModule = new NetworkModule();
            }
            return new DaggerFragmentComponent(this);
        }

        public Builder networkModule(NetworkModule networkModule) {
            // A null argument throws here rather than counting as "not set", so build never sees a
            // null that was passed explicitly.
            this.networkModule = Preconditions.checkNotNull(networkModule);
            return this;
        }

        public Builder utilsModule(UtilsModule utilsModule) {
            this.utilsModule = Preconditions.checkNotNull(utilsModule);
            return this;
        }
    }
}
