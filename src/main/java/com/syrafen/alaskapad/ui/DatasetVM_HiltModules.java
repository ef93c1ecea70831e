/*
 * Registers DatasetVM with Hilt's view model support. One module binds it into a ViewModel map
 * under its class-name key, and the other adds that same string to a key set.
 */
package com.syrafen.alaskapad.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DatasetVM_HiltModules {
  private DatasetVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This StringKey text matches the string KeyModule.provide returns. Changing one means
     * changing the other.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.syrafen.alaskapad.ui.DatasetVM")
    public abstract ViewModel binds(DatasetVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.syrafen.alaskapad.ui.DatasetVM"; }
  }
}
