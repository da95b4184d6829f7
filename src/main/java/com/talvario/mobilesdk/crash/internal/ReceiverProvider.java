/*
 * Dagger factory that builds a new CrashSettingsManagerImpl around the CrashSettingsRepository
 * from sourceProvider on every get(), caching nothing.
 */
package com.talvario.mobilesdk.crash.internal;

import dagger.internal.Factory;
import javax.inject.Provider;
public final class ReceiverProvider implements Factory {
  private final Provider sourceProvider;

  public ReceiverProvider(Provider sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public CrashSettingsManagerImpl get() {
    return provideReceiver((CrashSettingsRepository) sourceProvider.get());
  }

  public static ReceiverProvider create(Provider sourceProvider) {
    return new ReceiverProvider(sourceProvider);
  }

  /**
   * Usable without a factory instance; source is handed to the constructor unchecked.
   */
  public static CrashSettingsManagerImpl provideReceiver(CrashSettingsRepository source) {
    return new CrashSettingsManagerImpl(source);
  }
}
