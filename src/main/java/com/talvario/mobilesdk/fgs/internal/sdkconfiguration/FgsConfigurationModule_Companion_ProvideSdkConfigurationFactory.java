/*
 * Provides a CmtFgsSdkConfiguration to Dagger by pulling a CmtFgs.Configuration from its provider
 * and handing it to the FgsConfigurationModule companion object, whose provideSdkConfiguration
 * does the derivation. get() and the static provideSdkConfiguration share that single path, so
 * code holding a configuration can get the result without a provider.
 */
package com.talvario.mobilesdk.fgs.internal.sdkconfiguration;

import com.talvario.mobilesdk.fgs.tminternal.CmtFgs;
import com.talvario.mobilesdk.fgs.tminternal.CmtFgsSdkConfiguration;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class FgsConfigurationModule_Companion_ProvideSdkConfigurationFactory implements Factory<CmtFgsSdkConfiguration> {
  private final Provider<CmtFgs.Configuration> fgsConfigurationProvider;

  public FgsConfigurationModule_Companion_ProvideSdkConfigurationFactory(
      Provider<CmtFgs.Configuration> fgsConfigurationProvider) {
    this.fgsConfigurationProvider = fgsConfigurationProvider;
  }

  @Override
  public CmtFgsSdkConfiguration get() {
    // The provider is asked on every get(), so a changed configuration yields a freshly derived
    // SDK configuration.
    return provideSdkConfiguration(fgsConfigurationProvider.get());
  }

  public static FgsConfigurationModule_Companion_ProvideSdkConfigurationFactory create(
      Provider<CmtFgs.Configuration> fgsConfigurationProvider) {
    return new FgsConfigurationModule_Companion_ProvideSdkConfigurationFactory(fgsConfigurationProvider);
  }

  public static CmtFgsSdkConfiguration provideSdkConfiguration(
      CmtFgs.Configuration fgsConfiguration) {
    // The SDK configuration is derived from the FGS configuration on each call. The result goes
    // through Preconditions.checkNotNullFromProvides before it is returned, so keep that call between derivation and return.
    CmtFgsSdkConfiguration sdkConfiguration = FgsConfigurationModule.Companion.provideSdkConfiguration(fgsConfiguration);
    // Dagger throws a NullPointerException here if the module method returned null, so null never
    // reaches anything that depends on this binding.
    Preconditions.checkNotNullFromProvides(sdkConfiguration);
    return sdkConfiguration;
  }
}
