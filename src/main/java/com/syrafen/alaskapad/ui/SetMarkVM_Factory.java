/*
 * Supplies SetMarkVM objects, which need no dependencies. A single shared factory, created lazily
 * through a holder class, returns a new view model on each get call.
 */
package com.syrafen.alaskapad.ui;

import dagger.internal.Factory;

public final class SetMarkVM_Factory implements Factory<SetMarkVM> {
  @Override
  public SetMarkVM get() {
    return newInstance();
  }

  public static SetMarkVM_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SetMarkVM newInstance() {
    return new SetMarkVM();
  }

  private static final class InstanceHolder {
    private static final SetMarkVM_Factory INSTANCE = new SetMarkVM_Factory();
  }
}
