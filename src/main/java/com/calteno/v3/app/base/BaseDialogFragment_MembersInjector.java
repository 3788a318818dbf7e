/*
 * Copies a RestService, a PreferenceManager and an AppUtils into a BaseDialogFragment's fields,
 * taking each value from its Provider at injection time, while the static inject methods set one
 * field each from a value already in hand.
 */
package com.calteno.v3.app.base;

import com.calteno.v3.app.common.PreferenceManager;
import com.calteno.v3.app.network.RestService;
import com.calteno.v3.app.utils.AppUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseDialogFragment_MembersInjector implements MembersInjector<BaseDialogFragment> {
  private final Provider<RestService> mRestServiceProvider;

  private final Provider<PreferenceManager> mprefsProvider;

  private final Provider<AppUtils> mUtilsProvider;

  public BaseDialogFragment_MembersInjector(Provider<RestService> mRestServiceProvider,
      Provider<PreferenceManager> mprefsProvider, Provider<AppUtils> mUtilsProvider) {
    this.mRestServiceProvider = mRestServiceProvider;
    this.mprefsProvider = mprefsProvider;
    this.mUtilsProvider = mUtilsProvider;
  }

  public static MembersInjector<BaseDialogFragment> create(
      Provider<RestService> mRestServiceProvider,
      Provider<PreferenceManager> mprefsProvider,
      Provider<AppUtils> mUtilsProvider) {
    return new BaseDialogFragment_MembersInjector(mRestServiceProvider, mprefsProvider, mUtilsProvider);
  }

  @Override
  public void injectMembers(BaseDialogFragment instance) {
    injectMRestService(instance, mRestServiceProvider.get());
    injectMprefs(instance, mprefsProvider.get());
    injectMUtils(instance, mUtilsProvider.get());
  }

  /**
   * This is a direct field write, so the target field must stay visible to this package.
   */
  public static void injectMRestService(BaseDialogFragment instance, RestService mRestService) {
    instance.mRestService = mRestService;
  }

  public static void injectMprefs(BaseDialogFragment instance, PreferenceManager mprefs) {
    instance.mprefs = mprefs;
  }

  public static void injectMUtils(BaseDialogFragment instance, AppUtils mUtils) {
    instance.mUtils = mUtils;
  }
}
