/*
 * Builds ErrorHandler objects for Dagger. Each get call reads a Context and a ToastUtils from
 * their providers and passes them to the constructor. Nothing is cached here, so any reuse of an
 * ErrorHandler depends on how this factory is wrapped.
 */
package com.syrafen.alaskapad.model;

import android.content.Context;

import com.syrafen.alaskapad.utils.ToastUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ErrorHandler_Factory implements Factory<ErrorHandler> {
  private final Provider<Context> contextProvider;

  private final Provider<ToastUtils> toastUtilsProvider;

  public ErrorHandler_Factory(Provider<Context> contextProvider,
      Provider<ToastUtils> toastUtilsProvider) {
    this.contextProvider = contextProvider;
    this.toastUtilsProvider = toastUtilsProvider;
  }

  @Override
  public ErrorHandler get() {
    // Context is fetched before ToastUtils, matching the constructor's parameter order.
    return newInstance(contextProvider.get(), toastUtilsProvider.get());
  }

  public static ErrorHandler_Factory create(Provider<Context> contextProvider,
      Provider<ToastUtils> toastUtilsProvider) {
    return new ErrorHandler_Factory(contextProvider, toastUtilsProvider);
  }

  public static ErrorHandler newInstance(Context context,
      ToastUtils toastUtils) {
    return new ErrorHandler(context, toastUtils);
  }
}
