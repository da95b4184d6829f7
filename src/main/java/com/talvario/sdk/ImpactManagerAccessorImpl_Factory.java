package com.talvario.sdk;

import android.content.Context;

import com.talvario.sdk.internal.crash.settings.CrashSettings;
import com.talvario.sdk.internal.impact.CrashModuleTriggers;
import com.talvario.sdk.internal.impact.ImpactUploadRetryDelayProvider;
import com.talvario.sdk.internal.impact.SensorFlowInfoProvider;
import com.talvario.sdk.internal.nonstart.NonStartManagerInterface;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Dagger factory that builds ImpactManagerAccessorImpl from seven providers. get pulls one value
 * from each provider per call and passes them to newInstance in constructor order: env, context,
 * triggers, retry delay provider, crash settings, sensor flow info and the non-start manager.
 * create and the constructor only store the providers, so no dependency is requested until get
 * runs.
 */
public final class ImpactManagerAccessorImpl_Factory implements Factory {
  private final Provider envProvider;

  private final Provider contextProvider;

  private final Provider triggersProvider;

  private final Provider retryDelayProvider;

  private final Provider settingsProvider;

  private final Provider sensorFlowInfoProvider;

  private final Provider nonStartManagerProvider;

  public ImpactManagerAccessorImpl_Factory(Provider envProvider,
      Provider contextProvider, Provider triggersProvider,
      Provider retryDelayProvider,
      Provider settingsProvider,
      Provider sensorFlowInfoProvider,
      Provider nonStartManagerProvider) {
    this.envProvider = envProvider;
    this.contextProvider = contextProvider;
    this.triggersProvider = triggersProvider;
    this.retryDelayProvider = retryDelayProvider;
    this.settingsProvider = settingsProvider;
    this.sensorFlowInfoProvider = sensorFlowInfoProvider;
    this.nonStartManagerProvider = nonStartManagerProvider;
  }

  @Override
  public ImpactManagerAccessorImpl get() {
    // Each raw provider result is cast to its parameter type, so a wrongly bound provider fails
    // here with ClassCastException. The casts must stay in the same order as the parameters of
    // newInstance.
    return newInstance((CoreEnv) envProvider.get(), (Context) contextProvider.get(), (CrashModuleTriggers) triggersProvider.get(), (ImpactUploadRetryDelayProvider) retryDelayProvider.get(), (CrashSettings) settingsProvider.get(), (SensorFlowInfoProvider) sensorFlowInfoProvider.get(), (NonStartManagerInterface) nonStartManagerProvider.get());
  }

  public static ImpactManagerAccessorImpl_Factory create(Provider envProvider,
      Provider contextProvider, Provider triggersProvider,
      Provider retryDelayProvider,
      Provider settingsProvider,
      Provider sensorFlowInfoProvider,
      Provider nonStartManagerProvider) {
    return new ImpactManagerAccessorImpl_Factory(envProvider, contextProvider, triggersProvider, retryDelayProvider, settingsProvider, sensorFlowInfoProvider, nonStartManagerProvider);
  }

  /**
   * Builds the accessor directly, for callers that already hold every dependency and need no
   * providers.
   */
  public static ImpactManagerAccessorImpl newInstance(CoreEnv env, Context context,
      CrashModuleTriggers triggers, ImpactUploadRetryDelayProvider retryDelayProvider,
      CrashSettings settings, SensorFlowInfoProvider sensorFlowInfoProvider,
      NonStartManagerInterface nonStartManager) {
    return new ImpactManagerAccessorImpl(env, context, triggers, retryDelayProvider, settings, sensorFlowInfoProvider, nonStartManager);
  }
}
