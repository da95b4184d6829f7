/*
 * Dagger factory that creates a new BtScanExtensionsImpl from a Context provider, querying the
 * provider again on each get().
 */
package com.talvario.sdk;

import android.content.Context;

import androidx.annotation.NonNull;

public final class BtScanExtensionsImpl_Factory implements dagger.internal.Factory {
  private final javax.inject.Provider contextProvider;

  public BtScanExtensionsImpl_Factory(javax.inject.Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BtScanExtensionsImpl get() {
    return newInstance((Context) contextProvider.get());
  }

  @NonNull
  public static BtScanExtensionsImpl_Factory create(javax.inject.Provider contextProvider) {
    return new BtScanExtensionsImpl_Factory(contextProvider);
  }

  @NonNull
  public static BtScanExtensionsImpl newInstance(Context context) {
    return new BtScanExtensionsImpl(context);
  }
}
