/*
 * Dagger component that builds six providers from a UtilsModule and a NetworkModule and uses them
 * to fill a BaseActivity's injected fields. Callers use builder(), must set a UtilsModule, may set
 * a NetworkModule, and then call build and inject. Each provider creates its object at most once,
 * so every inject call on the same component hands out the same six instances.
 */
package com.calteno.v3.app.base;

import com.calteno.v3.app.common.ImageManager;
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

public final class DaggerActivityComponent implements ActivityComponent {
    private Provider<ProgressBarHandler> getProgressBarProvider;

    private Provider<RestService> getRestServiceProvider;

    private Provider<ImageManager> getImageManagerProvider;

    private Provider<AppUtils> getAppUtilsProvider;

    private Provider<MyClipboardManager> getMyClipboardManagerProvider;

    private Provider<PreferenceManager> getPreferencesProvider;

    private DaggerActivityComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        // DoubleCheck wraps each factory so it runs at most once per component. Later get calls
        // return the cached object.
        this.getProgressBarProvider =
                DoubleCheck.provider(UtilsModule_GetProgressBarFactory.create(builder.utilsModule));
        // Only the rest service comes from NetworkModule. The other five come from UtilsModule.
        this.getRestServiceProvider =
                DoubleCheck.provider(
                        NetworkModule_GetRestServiceFactory.create(builder.networkModule));
        this.getImageManagerProvider =
                DoubleCheck.provider(UtilsModule_GetImageManagerFactory.create(builder.utilsModule));
        this.getAppUtilsProvider =
                DoubleCheck.provider(UtilsModule_GetAppUtilsFactory.create(builder.utilsModule));
        this.getMyClipboardManagerProvider =
                DoubleCheck.provider(
                        UtilsModule_GetMyClipboardManagerFactory.create(builder.utilsModule));
        this.getPreferencesProvider =
                DoubleCheck.provider(UtilsModule_GetPreferencesFactory.create(builder.utilsModule));
    }

    @Override
    public void inject(BaseActivity baseActivity) {
        injectBaseActivity(baseActivity);
    }

    private BaseActivity injectBaseActivity(BaseActivity instance) {
        // Each get call creates its object on first use, so the first inject triggers all six
        // module methods.
        BaseActivity_MembersInjector.injectMProgressHandler(
                instance, getProgressBarProvider.get());
        BaseActivity_MembersInjector.injectMRestService(instance, getRestServiceProvider.get());
        BaseActivity_MembersInjector.injectMImageManager(instance, getImageManagerProvider.get());
        BaseActivity_MembersInjector.injectMUtils(instance, getAppUtilsProvider.get());
        BaseActivity_MembersInjector.injectMMyClipboardManager(
                instance, getMyClipboardManagerProvider.get());
        BaseActivity_MembersInjector.injectMprefs(instance, getPreferencesProvider.get());
        return instance;
    }

    public static final class Builder {
        private NetworkModule networkModule;

        private UtilsModule utilsModule;

        private Builder() {
        }

        public ActivityComponent build() {
            // UtilsModule has no default and must be supplied. Otherwise build fails with the
            // module's class name in the message.
            if (utilsModule == null) {
                throw new IllegalStateException(
                        UtilsModule.class.getCanonicalName() + " must be set");
            }
            // NetworkModule falls back to a new default instance when none was supplied.
            if (networkModule == null) {
                this.networkModule = new NetworkModule();
            }
            return new DaggerActivityComponent(this);
        }

        public Builder networkModule(NetworkModule networkModule) {
            // A null module is rejected at once, not at build time.
            this.networkModule = Preconditions.checkNotNull(networkModule);
            return this;
        }

        public Builder utilsModule(UtilsModule utilsModule) {
            this.utilsModule = Preconditions.checkNotNull(utilsModule);
            return this;
        }
    }
}
