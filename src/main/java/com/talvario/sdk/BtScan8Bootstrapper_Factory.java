package com.talvario.sdk;

import androidx.annotation.NonNull;

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;
import com.talvario.sdk.btpersistentscan.BtReactivePlanter;
import com.talvario.sdk.internal.config.SdkConfiguration;
import com.talvario.sdk.internal.tag.TagConnectionFlow;
import com.talvario.sdk.util.Dispatchers;
import com.talvario.sdk.util.OneCmtErrorConverter;

import kotlinx.coroutines.a0_2;

/**
 * Creates a new BtScan8Bootstrapper on every get(), reading each of the twelve provider fields at
 * that moment. The factory itself caches nothing.
 */
public final class BtScan8Bootstrapper_Factory implements pb.c_2 {
  private final ec.a_2 schedulerProvider;

  private final ec.a_2 utilityProvider;

  private final ec.a_2 planterProvider;

  private final ec.a_2 flowProvider;

  private final ec.a_2 authManagerProvider;

  private final ec.a_2 coreEnvProvider;

  private final ec.a_2 tagEnvProvider;

  private final ec.a_2 internalConfigurationProvider;

  private final ec.a_2 scopeProvider;

  private final ec.a_2 converterProvider;

  private final ec.a_2 dispatchersProvider;

  private final ec.a_2 sdkConfigurationProvider;

  /**
   * The parameter order here, in create and in newInstance must stay aligned. All parameters share
   * one type, so a swap still compiles and only fails in get() with ClassCastException.
   */
  public BtScan8Bootstrapper_Factory(ec.a_2 schedulerProvider,
      ec.a_2 utilityProvider,
      ec.a_2 planterProvider, ec.a_2 flowProvider,
      ec.a_2 authManagerProvider, ec.a_2 coreEnvProvider,
      ec.a_2 tagEnvProvider, ec.a_2 internalConfigurationProvider,
      ec.a_2 scopeProvider, ec.a_2 converterProvider,
      ec.a_2 dispatchersProvider, ec.a_2 sdkConfigurationProvider) {
    this.schedulerProvider = schedulerProvider;
    this.utilityProvider = utilityProvider;
    this.planterProvider = planterProvider;
    this.flowProvider = flowProvider;
    this.authManagerProvider = authManagerProvider;
    this.coreEnvProvider = coreEnvProvider;
    this.tagEnvProvider = tagEnvProvider;
    this.internalConfigurationProvider = internalConfigurationProvider;
    this.scopeProvider = scopeProvider;
    this.converterProvider = converterProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.sdkConfigurationProvider = sdkConfigurationProvider;
  }

  @Override
  public BtScan8Bootstrapper get() {
    // Each cast must match the type its provider yields. A mismatch throws ClassCastException here
    // rather than when the factory is built.
    return newInstance((BtScan8WorkScheduler) schedulerProvider.get(), (BtScan8ConnectionUtility) utilityProvider.get(), (BtReactivePlanter) planterProvider.get(), (TagConnectionFlow) flowProvider.get(), (AuthenticationManager) authManagerProvider.get(), (CoreEnv) coreEnvProvider.get(), (TagEnv) tagEnvProvider.get(), (InternalConfiguration) internalConfigurationProvider.get(), (a0_2) scopeProvider.get(), (OneCmtErrorConverter) converterProvider.get(), (Dispatchers) dispatchersProvider.get(), (SdkConfiguration) sdkConfigurationProvider.get());
  }

  @NonNull
  public static BtScan8Bootstrapper_Factory create(
      ec.a_2 schedulerProvider,
      ec.a_2 utilityProvider,
      ec.a_2 planterProvider, ec.a_2 flowProvider,
      ec.a_2 authManagerProvider, ec.a_2 coreEnvProvider,
      ec.a_2 tagEnvProvider, ec.a_2 internalConfigurationProvider,
      ec.a_2 scopeProvider, ec.a_2 converterProvider,
      ec.a_2 dispatchersProvider, ec.a_2 sdkConfigurationProvider) {
    return new BtScan8Bootstrapper_Factory(schedulerProvider, utilityProvider, planterProvider, flowProvider, authManagerProvider, coreEnvProvider, tagEnvProvider, internalConfigurationProvider, scopeProvider, converterProvider, dispatchersProvider, sdkConfigurationProvider);
  }

  /**
   * Passes the arguments straight to the BtScan8Bootstrapper constructor in the same order.
   */
  @NonNull
  public static BtScan8Bootstrapper newInstance(BtScan8WorkScheduler scheduler,
      BtScan8ConnectionUtility utility, BtReactivePlanter planter, TagConnectionFlow flow,
      AuthenticationManager authManager, CoreEnv coreEnv, TagEnv tagEnv,
      InternalConfiguration internalConfiguration, a0_2 scope,
      OneCmtErrorConverter converter, Dispatchers dispatchers, SdkConfiguration sdkConfiguration) {
    return new BtScan8Bootstrapper(scheduler, utility, planter, flow, authManager, coreEnv, tagEnv, internalConfiguration, scope, converter, dispatchers, sdkConfiguration);
  }
}
