/*
 * Declares the member-injection entry point a Hilt component implements for SelectTagActivity.
 */
package com.syrafen.alaskapad.ui;

public interface SelectTagActivity_GeneratedInjector {
  void injectSelectTagActivity(SelectTagActivity selectTagActivity);
}
