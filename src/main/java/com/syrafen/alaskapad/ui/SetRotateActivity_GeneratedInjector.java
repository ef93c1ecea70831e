/*
 * Declares the member-injection entry point a Hilt component implements for SetRotateActivity.
 */
package com.syrafen.alaskapad.ui;

public interface SetRotateActivity_GeneratedInjector {
  void injectSetRotateActivity(SetRotateActivity setRotateActivity);
}
