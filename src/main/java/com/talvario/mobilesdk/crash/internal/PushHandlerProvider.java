/*
 * Dagger factory that wires a PushObserverImpl from a CmtPushDispatcher, a CrashManager and a
 * CrashSettingsManager. Each get() resolves all three providers and builds a new observer, so
 * nothing is cached at this level.
 */
package com.talvario.mobilesdk.crash.internal;

import com.talvario.mobilesdk.crash.api.crashmanagement.CrashManager;
import com.talvario.mobilesdk.crash.api.settings.CrashSettingsManager;
import com.talvario.mobilesdk.internalcoreapi.tminternal.push.CmtPushDispatcher;
import dagger.internal.Factory;
import javax.inject.Provider;
public final class PushHandlerProvider implements Factory {
  private final Provider dispatcherProvider;

  private final Provider managerProvider;

  private final Provider settingsManagerProvider;

  public PushHandlerProvider(Provider dispatcherProvider,
      Provider managerProvider,
      Provider settingsManagerProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.managerProvider = managerProvider;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  @Override
  public PushObserverImpl get() {
    // Casts fix the provider-to-type pairing; a provider bound to another type fails with
    // ClassCastException here rather than inside PushObserverImpl.
    return providePushHandler((CmtPushDispatcher) dispatcherProvider.get(),
        (CrashManager) managerProvider.get(), (CrashSettingsManager) settingsManagerProvider.get());
  }

  public static PushHandlerProvider create(Provider dispatcherProvider,
      Provider managerProvider,
      Provider settingsManagerProvider) {
    return new PushHandlerProvider(dispatcherProvider, managerProvider, settingsManagerProvider);
  }

  /**
   * Static path for direct construction; the three arguments pass to the constructor in this order
   * without null checks.
   */
  public static PushObserverImpl providePushHandler(CmtPushDispatcher dispatcher,
      CrashManager manager, CrashSettingsManager settingsManager) {
    return new PushObserverImpl(dispatcher, manager, settingsManager);
  }
}
