/*
 * Declares the member-injection entry point a Hilt component implements for PhotoPreviewActivity.
 */
package com.syrafen.alaskapad.ui;

public interface PhotoPreviewActivity_GeneratedInjector {
  void injectPhotoPreviewActivity(PhotoPreviewActivity photoPreviewActivity);
}
