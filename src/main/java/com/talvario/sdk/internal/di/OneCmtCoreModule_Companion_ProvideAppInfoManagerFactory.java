/*
 * Supplies the AppInfoManager derived from a CmtCore. get resolves the CmtCore from the stored
 * provider and passes it to provideAppInfoManager, which asks OneCmtCoreModule.Companion for the
 * manager and rejects null.
 */
package com.talvario.sdk.internal.di;

import com.talvario.mobilesdk.core.api.CmtCore;
import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class OneCmtCoreModule_Companion_ProvideAppInfoManagerFactory implements Factory {
  private final Provider coreProvider;

  public OneCmtCoreModule_Companion_ProvideAppInfoManagerFactory(Provider coreProvider) {
    this.coreProvider = coreProvider;
  }

  @Override
  public AppInfoManager get() {
    // A provider that yields anything other than CmtCore fails at this cast with
    // ClassCastException.
    return provideAppInfoManager((CmtCore) coreProvider.get());
  }

  /**
   * Only stores the provider, so the CmtCore is not requested until get runs.
   */
  public static OneCmtCoreModule_Companion_ProvideAppInfoManagerFactory create(
      Provider coreProvider) {
    return new OneCmtCoreModule_Companion_ProvideAppInfoManagerFactory(coreProvider);
  }

  /**
   * Returns the module's own reference after passing it to Preconditions.checkNotNullFromProvides.
   */
  public static AppInfoManager provideAppInfoManager(CmtCore core) {
    AppInfoManager manager = OneCmtCoreModule.Companion.provideAppInfoManager(core);
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }
}
