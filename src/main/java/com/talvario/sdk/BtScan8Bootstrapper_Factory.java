/*
 * Dagger factory that assembles a BtScan8Bootstrapper from twelve providers. They cover the work
 * scheduler, connection utility, reactive planter, tag connection flow, authentication manager,
 * core and tag environments, internal and SDK configuration, a coroutine scope, an error converter
 * and dispatchers. Each get() asks every provider for a value and passes the results to the
 * bootstrapper constructor by position. Each call therefore builds a new bootstrapper unless the
 * providers or the component cache it.
 */
package com.talvario.sdk;

import androidx.annotation.NonNull;

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;
import com.talvario.sdk.btpersistentscan.BtReactivePlanter;
import com.talvario.sdk.internal.config.SdkConfiguration;
import com.talvario.sdk.internal.tag.TagConnectionFlow;
import com.talvario.sdk.util.Dispatchers;
import com.talvario.sdk.util.OneCmtErrorConverter;

import kotlinx.coroutines.CoroutineScope;

public final class BtScan8Bootstrapper_Factory implements dagger.internal.Factory {
  /**
   * The providers are untyped; only the casts in get() tie each one to its expected type, which
   * must match the parameter at the same position in newInstance.
   */
  private final javax.inject.Provider schedulerProvider;

  private final javax.inject.Provider utilityProvider;

  private final javax.inject.Provider planterProvider;

  private final javax.inject.Provider flowProvider;

  private final javax.inject.Provider authManagerProvider;

  private final javax.inject.Provider coreEnvProvider;

  private final javax.inject.Provider tagEnvProvider;

  private final javax.inject.Provider internalConfigurationProvider;

  private final javax.inject.Provider scopeProvider;

  private final javax.inject.Provider converterProvider;

  private final javax.inject.Provider dispatchersProvider;

  private final javax.inject.Provider sdkConfigurationProvider;

  /**
   * Keeps the argument order as given. Swapping two providers of different types is not detected
   * here; it fails later at get() with ClassCastException.
   */
  public BtScan8Bootstrapper_Factory(javax.inject.Provider schedulerProvider,
      javax.inject.Provider utilityProvider,
      javax.inject.Provider planterProvider, javax.inject.Provider flowProvider,
      javax.inject.Provider authManagerProvider, javax.inject.Provider coreEnvProvider,
      javax.inject.Provider tagEnvProvider, javax.inject.Provider internalConfigurationProvider,
      javax.inject.Provider scopeProvider, javax.inject.Provider converterProvider,
      javax.inject.Provider dispatchersProvider, javax.inject.Provider sdkConfigurationProvider) {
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
    // Providers are called left to right, starting with the scheduler. If one throws or yields the
    // wrong type, construction stops and the later providers are not called.
    return newInstance((BtScan8WorkScheduler) schedulerProvider.get(), (BtScan8ConnectionUtility) utilityProvider.get(), (BtReactivePlanter) planterProvider.get(), (TagConnectionFlow) flowProvider.get(), (AuthenticationManager) authManagerProvider.get(), (CoreEnv) coreEnvProvider.get(), (TagEnv) tagEnvProvider.get(), (InternalConfiguration) internalConfigurationProvider.get(), (CoroutineScope) scopeProvider.get(), (OneCmtErrorConverter) converterProvider.get(), (Dispatchers) dispatchersProvider.get(), (SdkConfiguration) sdkConfigurationProvider.get());
  }

  /**
   * Static entry equivalent to the constructor, taking the same twelve providers in the same
   * order.
   */
  @NonNull
  public static BtScan8Bootstrapper_Factory create(
      javax.inject.Provider schedulerProvider,
      javax.inject.Provider utilityProvider,
      javax.inject.Provider planterProvider, javax.inject.Provider flowProvider,
      javax.inject.Provider authManagerProvider, javax.inject.Provider coreEnvProvider,
      javax.inject.Provider tagEnvProvider, javax.inject.Provider internalConfigurationProvider,
      javax.inject.Provider scopeProvider, javax.inject.Provider converterProvider,
      javax.inject.Provider dispatchersProvider, javax.inject.Provider sdkConfigurationProvider) {
    return new BtScan8Bootstrapper_Factory(schedulerProvider, utilityProvider, planterProvider, flowProvider, authManagerProvider, coreEnvProvider, tagEnvProvider, internalConfigurationProvider, scopeProvider, converterProvider, dispatchersProvider, sdkConfigurationProvider);
  }

  /**
   * Builds a bootstrapper directly from already resolved dependencies, without going through the
   * providers.
   */
  @NonNull
  public static BtScan8Bootstrapper newInstance(BtScan8WorkScheduler scheduler,
      BtScan8ConnectionUtility utility, BtReactivePlanter planter, TagConnectionFlow flow,
      AuthenticationManager authManager, CoreEnv coreEnv, TagEnv tagEnv,
      InternalConfiguration internalConfiguration, CoroutineScope scope,
      OneCmtErrorConverter converter, Dispatchers dispatchers, SdkConfiguration sdkConfiguration) {
    return new BtScan8Bootstrapper(scheduler, utility, planter, flow, authManager, coreEnv, tagEnv, internalConfiguration, scope, converter, dispatchers, sdkConfiguration);
  }
}
