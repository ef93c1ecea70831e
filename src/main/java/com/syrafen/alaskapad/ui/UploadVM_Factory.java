/*
 * Builds UploadVM from a Context and a CollectBuz, read from their providers in that order on each
 * get call. This order is the reverse of MainVM_Factory's, so the argument lists of the two
 * factories cannot be swapped.
 */
package com.syrafen.alaskapad.ui;

import android.content.Context;

import com.syrafen.alaskapad.buzz.CollectBuz;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UploadVM_Factory implements Factory<UploadVM> {
  private final Provider<Context> contextProvider;

  private final Provider<CollectBuz> collectBuzProvider;

  public UploadVM_Factory(Provider<Context> contextProvider,
      Provider<CollectBuz> collectBuzProvider) {
    this.contextProvider = contextProvider;
    this.collectBuzProvider = collectBuzProvider;
  }

  @Override
  public UploadVM get() {
    // Each call produces a new UploadVM. Any sharing of its dependencies depends on the providers
    // handed to create.
    return newInstance(contextProvider.get(), collectBuzProvider.get());
  }

  public static UploadVM_Factory create(Provider<Context> contextProvider,
      Provider<CollectBuz> collectBuzProvider) {
    return new UploadVM_Factory(contextProvider, collectBuzProvider);
  }

  public static UploadVM newInstance(Context context, CollectBuz collectBuz) {
    return new UploadVM(context, collectBuz);
  }
}
