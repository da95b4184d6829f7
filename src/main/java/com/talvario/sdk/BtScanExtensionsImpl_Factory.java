package com.talvario.sdk;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Builds a new BtScanExtensionsImpl on each get() from its provider's Context. A non-Context value
 * throws ClassCastException.
 */
public final class BtScanExtensionsImpl_Factory implements pb.c_2 {
  private final ec.a_2 contextProvider;

  public BtScanExtensionsImpl_Factory(ec.a_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BtScanExtensionsImpl get() {
    return newInstance((Context) contextProvider.get());
  }

  @NonNull
  public static BtScanExtensionsImpl_Factory create(ec.a_2 contextProvider) {
    return new BtScanExtensionsImpl_Factory(contextProvider);
  }

  @NonNull
  public static BtScanExtensionsImpl newInstance(Context context) {
    return new BtScanExtensionsImpl(context);
  }
}
