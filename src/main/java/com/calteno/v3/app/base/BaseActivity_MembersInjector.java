/*
 * Fills the six @Inject fields of BaseActivity from providers. create takes one provider per
 * field, in the same order as the constructor. injectMembers asks each provider for a value once
 * per call and assigns it through a static method per field. Those methods write the fields
 * directly, which works because the fields are protected or public and this class is in the same
 * package.
 */
package com.calteno.v3.app.base;

import com.calteno.v3.app.common.ImageManager;
import com.calteno.v3.app.common.PreferenceManager;
import com.calteno.v3.app.network.RestService;
import com.calteno.v3.app.utils.AppUtils;
import com.calteno.v3.app.utils.MyClipboardManager;
import com.calteno.v3.app.utils.ProgressBarHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Providers are held rather than values, so each injectMembers call gets values at that moment;
 * whether they are new or shared depends on each provider.
 */
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<ProgressBarHandler> mProgressHandlerProvider;

  private final Provider<RestService> mRestServiceProvider;

  private final Provider<ImageManager> mImageManagerProvider;

  private final Provider<AppUtils> mUtilsProvider;

  private final Provider<MyClipboardManager> mMyClipboardManagerProvider;

  private final Provider<PreferenceManager> mprefsProvider;

  public BaseActivity_MembersInjector(Provider<ProgressBarHandler> mProgressHandlerProvider,
      Provider<RestService> mRestServiceProvider, Provider<ImageManager> mImageManagerProvider,
      Provider<AppUtils> mUtilsProvider, Provider<MyClipboardManager> mMyClipboardManagerProvider,
      Provider<PreferenceManager> mprefsProvider) {
    this.mProgressHandlerProvider = mProgressHandlerProvider;
    this.mRestServiceProvider = mRestServiceProvider;
    this.mImageManagerProvider = mImageManagerProvider;
    this.mUtilsProvider = mUtilsProvider;
    this.mMyClipboardManagerProvider = mMyClipboardManagerProvider;
    this.mprefsProvider = mprefsProvider;
  }

  /**
   * Takes the same parameters as the constructor, in the same order, and only forwards them.
   */
  public static MembersInjector<BaseActivity> create(
      Provider<ProgressBarHandler> mProgressHandlerProvider,
      Provider<RestService> mRestServiceProvider,
      Provider<ImageManager> mImageManagerProvider,
      Provider<AppUtils> mUtilsProvider,
      Provider<MyClipboardManager> mMyClipboardManagerProvider,
      Provider<PreferenceManager> mprefsProvider) {
    return new BaseActivity_MembersInjector(mProgressHandlerProvider, mRestServiceProvider, mImageManagerProvider, mUtilsProvider, mMyClipboardManagerProvider, mprefsProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // Each get runs right before its assignment, so a provider that throws leaves the later fields
    // unset.
    injectMProgressHandler(instance, mProgressHandlerProvider.get());
    injectMRestService(instance, mRestServiceProvider.get());
    injectMImageManager(instance, mImageManagerProvider.get());
    injectMUtils(instance, mUtilsProvider.get());
    injectMMyClipboardManager(instance, mMyClipboardManagerProvider.get());
    injectMprefs(instance, mprefsProvider.get());
  }

  /**
   * Each of these methods sets one field with no check, so a null value is stored as null.
   */
  public static void injectMProgressHandler(BaseActivity instance,
      ProgressBarHandler mProgressHandler) {
    instance.mProgressHandler = mProgressHandler;
  }

  public static void injectMRestService(BaseActivity instance, RestService mRestService) {
    instance.mRestService = mRestService;
  }

  public static void injectMImageManager(BaseActivity instance, ImageManager mImageManager) {
    instance.mImageManager = mImageManager;
  }

  public static void injectMUtils(BaseActivity instance, AppUtils mUtils) {
    instance.mUtils = mUtils;
  }

  public static void injectMMyClipboardManager(BaseActivity instance,
      MyClipboardManager mMyClipboardManager) {
    instance.mMyClipboardManager = mMyClipboardManager;
  }

  public static void injectMprefs(BaseActivity instance, PreferenceManager mprefs) {
    instance.mprefs = mprefs;
  }
}
