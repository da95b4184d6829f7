package com.talvario.sdk.internal.fgs;

import com.talvario.mobilesdk.fgs.tminternal.CmtFgsSdkConfiguration;
import com.talvario.sdk.internal.fgs.diag.ForegroundServiceDeviceEventReporter;
import com.talvario.sdk.internal.fgs.diag.ServiceStateReporter;
import com.talvario.sdk.internal.fgs.requirement.FgsRequirementAggregatorRunner;
import com.talvario.sdk.internal.fgs.util.CmtFgsStatePropagator;
import com.talvario.sdk.internal.fgs.util.DynamicNotification;
import com.talvario.sdk.internal.service.ServiceNotificationExtractor;
import com.talvario.sdk.types.ServiceConfiguration;

import ec.a_2;

import pb.c_2;

/**
 * Eight sources of one declared type feed the constructor. Their order in create(), the
 * constructor and newInstance() must match, since only the casts in get() check it.
 */
public final class FgsAssemblyImpl_Factory implements c_2 {
  private final a_2 extractorProvider;

  private final a_2 sdkConfigurationProvider;

  /**
   * Four of these dependencies are Factory types, so FgsAssemblyImpl receives builders rather than
   * built runners, notifications and reporters.
   */
  private final a_2 requirementRunnerFactoryProvider;

  private final a_2 dynamicNotificationFactoryProvider;

  private final a_2 stateReporterFactoryProvider;

  private final a_2 deviceEventReporterFactoryProvider;

  private final a_2 statePropagatorProvider;

  private final a_2 serviceConfigurationProvider;

  public FgsAssemblyImpl_Factory(a_2 extractorProvider,
      a_2 sdkConfigurationProvider,
      a_2 requirementRunnerFactoryProvider,
      a_2 dynamicNotificationFactoryProvider,
      a_2 stateReporterFactoryProvider,
      a_2 deviceEventReporterFactoryProvider,
      a_2 statePropagatorProvider,
      a_2 serviceConfigurationProvider) {
    this.extractorProvider = extractorProvider;
    this.sdkConfigurationProvider = sdkConfigurationProvider;
    this.requirementRunnerFactoryProvider = requirementRunnerFactoryProvider;
    this.dynamicNotificationFactoryProvider = dynamicNotificationFactoryProvider;
    this.stateReporterFactoryProvider = stateReporterFactoryProvider;
    this.deviceEventReporterFactoryProvider = deviceEventReporterFactoryProvider;
    this.statePropagatorProvider = statePropagatorProvider;
    this.serviceConfigurationProvider = serviceConfigurationProvider;
  }

  @Override
  public FgsAssemblyImpl get() {
    // Every source is read on each call, so two get() calls yield two separate assemblies. They
    // share an object only if a source hands back the same instance twice.
    return newInstance((ServiceNotificationExtractor) extractorProvider.get(), (CmtFgsSdkConfiguration) sdkConfigurationProvider.get(), (FgsRequirementAggregatorRunner.Factory) requirementRunnerFactoryProvider.get(), (DynamicNotification.Factory) dynamicNotificationFactoryProvider.get(), (ServiceStateReporter.Factory) stateReporterFactoryProvider.get(), (ForegroundServiceDeviceEventReporter.Factory) deviceEventReporterFactoryProvider.get(), (CmtFgsStatePropagator) statePropagatorProvider.get(), (ServiceConfiguration) serviceConfigurationProvider.get());
  }

  public static FgsAssemblyImpl_Factory create(
      a_2 extractorProvider,
      a_2 sdkConfigurationProvider,
      a_2 requirementRunnerFactoryProvider,
      a_2 dynamicNotificationFactoryProvider,
      a_2 stateReporterFactoryProvider,
      a_2 deviceEventReporterFactoryProvider,
      a_2 statePropagatorProvider,
      a_2 serviceConfigurationProvider) {
    return new FgsAssemblyImpl_Factory(extractorProvider, sdkConfigurationProvider, requirementRunnerFactoryProvider, dynamicNotificationFactoryProvider, stateReporterFactoryProvider, deviceEventReporterFactoryProvider, statePropagatorProvider, serviceConfigurationProvider);
  }

  public static FgsAssemblyImpl newInstance(ServiceNotificationExtractor extractor,
      CmtFgsSdkConfiguration sdkConfiguration,
      FgsRequirementAggregatorRunner.Factory requirementRunnerFactory,
      DynamicNotification.Factory dynamicNotificationFactory,
      ServiceStateReporter.Factory stateReporterFactory,
      ForegroundServiceDeviceEventReporter.Factory deviceEventReporterFactory,
      CmtFgsStatePropagator statePropagator, ServiceConfiguration serviceConfiguration) {
    return new FgsAssemblyImpl(extractor, sdkConfiguration, requirementRunnerFactory, dynamicNotificationFactory, stateReporterFactory, deviceEventReporterFactory, statePropagator, serviceConfiguration);
  }
}
