/*
 * Builds the CmtCore from three inputs: an Android Context, a ServiceConfiguration and an SDK
 * Configuration. get resolves each input from its provider, left to right, and passes them to
 * provideCmtCore, which calls OneCmtCoreModule.Companion and checks the result for null. Only the
 * providers are stored, so each get call repeats all three lookups and the module call.
 */
package com.talvario.sdk.internal.di;

import android.content.Context;

import com.talvario.mobilesdk.core.api.CmtCore;
import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.types.ServiceConfiguration;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

/**
 * All three providers share the type Provider, so their order in the constructor and in create is the
 * only thing tying each one to its role.
 */
public final class OneCmtCoreModule_Companion_ProvideCmtCoreFactory implements Factory {
  private final Provider contextProvider;

  private final Provider configurationProvider;

  private final Provider sdkConfigurationProvider;

  public OneCmtCoreModule_Companion_ProvideCmtCoreFactory(Provider contextProvider,
      Provider configurationProvider, Provider sdkConfigurationProvider) {
    this.contextProvider = contextProvider;
    this.configurationProvider = configurationProvider;
    this.sdkConfigurationProvider = sdkConfigurationProvider;
  }

  @Override
  public CmtCore get() {
    // The second provider must yield ServiceConfiguration and the third Configuration. Swapping
    // them compiles but fails at these casts with ClassCastException.
    return provideCmtCore((Context) contextProvider.get(), (ServiceConfiguration) configurationProvider.get(), (Configuration) sdkConfigurationProvider.get());
  }

  public static OneCmtCoreModule_Companion_ProvideCmtCoreFactory create(
      Provider contextProvider, Provider configurationProvider,
      Provider sdkConfigurationProvider) {
    return new OneCmtCoreModule_Companion_ProvideCmtCoreFactory(contextProvider, configurationProvider, sdkConfigurationProvider);
  }

  /**
   * Parameter order matches the constructor's. A null from the module throws NullPointerException
   * from Preconditions.checkNotNullFromProvides.
   */
  public static CmtCore provideCmtCore(Context context, ServiceConfiguration configuration,
      Configuration sdkConfiguration) {
    CmtCore core = OneCmtCoreModule.Companion.provideCmtCore(context, configuration, sdkConfiguration);
    Preconditions.checkNotNullFromProvides(core);
    return core;
  }
}
