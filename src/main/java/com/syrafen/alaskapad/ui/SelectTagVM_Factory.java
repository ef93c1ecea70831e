/*
 * Supplies SelectTagVM objects, which need no dependencies. A single shared factory, created
 * lazily through a holder class, returns a new view model on each get call.
 */
package com.syrafen.alaskapad.ui;

import dagger.internal.Factory;

public final class SelectTagVM_Factory implements Factory<SelectTagVM> {
  @Override
  public SelectTagVM get() {
    return newInstance();
  }

  public static SelectTagVM_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SelectTagVM newInstance() {
    return new SelectTagVM();
  }

  private static final class InstanceHolder {
    private static final SelectTagVM_Factory INSTANCE = new SelectTagVM_Factory();
  }
}
