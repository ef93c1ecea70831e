/*
 * Declares one method that a component implements to fill an MApp instance's injected members.
 */
package com.syrafen.alaskapad.app;

public interface MApp_GeneratedInjector {
  void injectMApp(MApp MApp);
}
