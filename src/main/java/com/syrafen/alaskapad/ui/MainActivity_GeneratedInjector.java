/*
 * Declares the member-injection entry point a Hilt component implements for MainActivity.
 */
package com.syrafen.alaskapad.ui;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
