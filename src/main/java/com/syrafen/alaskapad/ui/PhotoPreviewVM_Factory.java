/*
 * Builds PhotoPreviewVM from a Context fetched from its provider on each get call. Unlike the
 * factories with no dependencies, create returns a new factory each time rather than a shared
 * instance.
 */
package com.syrafen.alaskapad.ui;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhotoPreviewVM_Factory implements Factory<PhotoPreviewVM> {
  private final Provider<Context> contextProvider;

  public PhotoPreviewVM_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PhotoPreviewVM get() {
    return newInstance(contextProvider.get());
  }

  public static PhotoPreviewVM_Factory create(Provider<Context> contextProvider) {
    return new PhotoPreviewVM_Factory(contextProvider);
  }

  public static PhotoPreviewVM newInstance(Context context) {
    return new PhotoPreviewVM(context);
  }
}
