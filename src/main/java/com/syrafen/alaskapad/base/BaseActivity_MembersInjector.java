/*
 * Fills a BaseActivity's toastUtils and errorHandler fields by direct assignment. injectMembers
 * takes one value from each provider and passes it to the matching static setter. The setters can
 * also be called alone with a ready instance.
 */
package com.syrafen.alaskapad.base;

import com.syrafen.alaskapad.model.ErrorHandler;
import com.syrafen.alaskapad.utils.ToastUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<ToastUtils> toastUtilsProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public BaseActivity_MembersInjector(Provider<ToastUtils> toastUtilsProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    this.toastUtilsProvider = toastUtilsProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static MembersInjector<BaseActivity> create(Provider<ToastUtils> toastUtilsProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    return new BaseActivity_MembersInjector(toastUtilsProvider, errorHandlerProvider);
  }

  /**
   * Calls get() on both providers every time, so reuse of an instance depends on each provider's
   * scope; toastUtils is set before errorHandler.
   */
  @Override
  public void injectMembers(BaseActivity instance) {
    injectToastUtils(instance, toastUtilsProvider.get());
    injectErrorHandler(instance, errorHandlerProvider.get());
  }

  /**
   * Writes the field directly, so BaseActivity's field must not be private for this package-level
   * access to compile.
   */
  public static void injectToastUtils(BaseActivity instance, ToastUtils toastUtils) {
    instance.toastUtils = toastUtils;
  }

  public static void injectErrorHandler(BaseActivity instance, ErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
