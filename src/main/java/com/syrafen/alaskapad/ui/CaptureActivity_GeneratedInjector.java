/*
 * Declares the member-injection entry point a Hilt component implements for CaptureActivity.
 */
package com.syrafen.alaskapad.ui;

public interface CaptureActivity_GeneratedInjector {
  void injectCaptureActivity(CaptureActivity captureActivity);
}
