/*
 * Declares the member-injection entry point a Hilt component implements for SetMarkActivity.
 */
package com.syrafen.alaskapad.ui;

public interface SetMarkActivity_GeneratedInjector {
  void injectSetMarkActivity(SetMarkActivity setMarkActivity);
}
