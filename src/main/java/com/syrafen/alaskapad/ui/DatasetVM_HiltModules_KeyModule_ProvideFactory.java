/*
 * Exposes the DatasetVM key string as a Dagger Factory that is a lazily created singleton. Both
 * get and provide delegate to KeyModule.provide, and checkNotNullFromProvides throws rather than
 * passing on a null result.
 */
package com.syrafen.alaskapad.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatasetVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DatasetVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(DatasetVM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final DatasetVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new DatasetVM_HiltModules_KeyModule_ProvideFactory();
  }
}
