/*
 * Declares the member-injection entry point a Hilt component implements for UploadActivity.
 */
package com.syrafen.alaskapad.ui;

public interface UploadActivity_GeneratedInjector {
  void injectUploadActivity(UploadActivity uploadActivity);
}
