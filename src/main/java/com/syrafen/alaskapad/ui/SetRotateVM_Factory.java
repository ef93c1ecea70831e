/*
 * Supplies SetRotateVM objects, which need no dependencies. A single shared factory, created
 * lazily through a holder class, returns a new view model on each get call.
 */
package com.syrafen.alaskapad.ui;

import dagger.internal.Factory;

public final class SetRotateVM_Factory implements Factory<SetRotateVM> {
  @Override
  public SetRotateVM get() {
    return newInstance();
  }

  public static SetRotateVM_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SetRotateVM newInstance() {
    return new SetRotateVM();
  }

  private static final class InstanceHolder {
    private static final SetRotateVM_Factory INSTANCE = new SetRotateVM_Factory();
  }
}
