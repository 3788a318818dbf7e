/*
 * Fills the five @Inject fields of a BaseFragment from their Providers: the progress handler, REST
 * service, utilities, preference manager and clipboard manager. injectMembers calls get() on each
 * provider and assigns the results in that fixed order. The static inject methods set a single
 * field from a value already in hand and need no injector instance.
 */
package com.calteno.v3.app.base;

import com.calteno.v3.app.common.PreferenceManager;
import com.calteno.v3.app.network.RestService;
import com.calteno.v3.app.utils.AppUtils;
import com.calteno.v3.app.utils.MyClipboardManager;
import com.calteno.v3.app.utils.ProgressBarHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<ProgressBarHandler> mProgressHandlerProvider;

  private final Provider<RestService> mRestServiceProvider;

  private final Provider<AppUtils> mUtilsProvider;

  private final Provider<PreferenceManager> mprefsProvider;

  private final Provider<MyClipboardManager> mMyClipboardManagerProvider;

  public BaseFragment_MembersInjector(Provider<ProgressBarHandler> mProgressHandlerProvider,
      Provider<RestService> mRestServiceProvider, Provider<AppUtils> mUtilsProvider,
      Provider<PreferenceManager> mprefsProvider,
      Provider<MyClipboardManager> mMyClipboardManagerProvider) {
    this.mProgressHandlerProvider = mProgressHandlerProvider;
    this.mRestServiceProvider = mRestServiceProvider;
    this.mUtilsProvider = mUtilsProvider;
    this.mprefsProvider = mprefsProvider;
    this.mMyClipboardManagerProvider = mMyClipboardManagerProvider;
  }

  /**
   * This static factory does the same as the constructor but returns the MembersInjector interface
   * type.
   */
  public static MembersInjector<BaseFragment> create(
      Provider<ProgressBarHandler> mProgressHandlerProvider,
      Provider<RestService> mRestServiceProvider,
      Provider<AppUtils> mUtilsProvider,
      Provider<PreferenceManager> mprefsProvider,
      Provider<MyClipboardManager> mMyClipboardManagerProvider) {
    return new BaseFragment_MembersInjector(mProgressHandlerProvider, mRestServiceProvider, mUtilsProvider, mprefsProvider, mMyClipboardManagerProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    injectMProgressHandler(instance, mProgressHandlerProvider.get());
    injectMRestService(instance, mRestServiceProvider.get());
    injectMUtils(instance, mUtilsProvider.get());
    injectMprefs(instance, mprefsProvider.get());
    injectMMyClipboardManager(instance, mMyClipboardManagerProvider.get());
  }

  /**
   * These are direct field writes, which compile only while the matching BaseFragment fields stay
   * visible to this package. Making one of them private would break this class.
   */
  public static void injectMProgressHandler(BaseFragment instance,
      ProgressBarHandler mProgressHandler) {
    instance.mProgressHandler = mProgressHandler;
  }

  public static void injectMRestService(BaseFragment instance,
      RestService mRestService) {
    instance.mRestService = mRestService;
  }

  public static void injectMUtils(BaseFragment instance, AppUtils mUtils) {
    instance.mUtils = mUtils;
  }

  public static void injectMprefs(BaseFragment instance,
      PreferenceManager mprefs) {
    instance.mprefs = mprefs;
  }

  public static void injectMMyClipboardManager(BaseFragment instance,
      MyClipboardManager mMyClipboardManager) {
    instance.mMyClipboardManager = mMyClipboardManager;
  }
}
