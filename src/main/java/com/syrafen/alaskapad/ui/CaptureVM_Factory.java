/*
 * Supplies CaptureVM objects, which need no dependencies. A single shared factory, created lazily
 * through a holder class, returns a new view model on each get call.
 */
package com.syrafen.alaskapad.ui;

import dagger.internal.Factory;

public final class CaptureVM_Factory implements Factory<CaptureVM> {
  @Override
  public CaptureVM get() {
    return newInstance();
  }

  public static CaptureVM_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CaptureVM newInstance() {
    return new CaptureVM();
  }

  private static final class InstanceHolder {
    private static final CaptureVM_Factory INSTANCE = new CaptureVM_Factory();
  }
}
