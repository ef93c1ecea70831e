/*
 * Supplies DatasetVM objects, which need no dependencies. A single shared factory, created lazily
 * through a holder class, returns a new view model on each get call.
 */
package com.syrafen.alaskapad.ui;

import dagger.internal.Factory;

public final class DatasetVM_Factory implements Factory<DatasetVM> {
  @Override
  public DatasetVM get() {
    return newInstance();
  }

  public static DatasetVM_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DatasetVM newInstance() {
    return new DatasetVM();
  }

  private static final class InstanceHolder {
    private static final DatasetVM_Factory INSTANCE = new DatasetVM_Factory();
  }
}
