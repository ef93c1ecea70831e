/*
 * Declares the member-injection entry point a Hilt component implements for DatasetActivity.
 */
package com.syrafen.alaskapad.ui;

public interface DatasetActivity_GeneratedInjector {
  void injectDatasetActivity(DatasetActivity datasetActivity);
}
