/*
 * Builds MainVM from a CollectBuz and a Context. Each get call reads both from their providers, so
 * every call makes a new view model from whatever instances those providers return at that moment.
 */
package com.syrafen.alaskapad.ui;

import android.content.Context;

import com.syrafen.alaskapad.buzz.CollectBuz;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainVM_Factory implements Factory<MainVM> {
  private final Provider<CollectBuz> collectBuzProvider;

  private final Provider<Context> contextProvider;

  public MainVM_Factory(Provider<CollectBuz> collectBuzProvider,
      Provider<Context> contextProvider) {
    this.collectBuzProvider = collectBuzProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public MainVM get() {
    return newInstance(collectBuzProvider.get(), contextProvider.get());
  }

  public static MainVM_Factory create(Provider<CollectBuz> collectBuzProvider,
      Provider<Context> contextProvider) {
    return new MainVM_Factory(collectBuzProvider, contextProvider);
  }

  /**
   * Static entry point for callers that already hold both dependencies. The argument order is
   * CollectBuz first, then Context.
   */
  public static MainVM newInstance(CollectBuz collectBuz, Context context) {
    return new MainVM(collectBuz, context);
  }
}
