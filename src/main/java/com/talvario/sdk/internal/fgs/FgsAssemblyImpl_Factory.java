/*
 * Builds FgsAssemblyImpl objects from eight providers: a ServiceNotificationExtractor, a
 * CmtFgsSdkConfiguration, the nested Factory types of FgsRequirementAggregatorRunner,
 * DynamicNotification, ServiceStateReporter and ForegroundServiceDeviceEventReporter, a
 * CmtFgsStatePropagator and a ServiceConfiguration. The constructor and create() only store the
 * providers. get() resolves all eight in field order and passes them to newInstance, which hands
 * them directly to the FgsAssemblyImpl constructor. Four of the arguments are factory types rather
 * than the objects they name.
 */
package com.talvario.sdk.internal.fgs;

import com.talvario.mobilesdk.fgs.tminternal.CmtFgsSdkConfiguration;
import com.talvario.sdk.internal.fgs.diag.ForegroundServiceDeviceEventReporter;
import com.talvario.sdk.internal.fgs.diag.ServiceStateReporter;
import com.talvario.sdk.internal.fgs.requirement.FgsRequirementAggregatorRunner;
import com.talvario.sdk.internal.fgs.util.CmtFgsStatePropagator;
import com.talvario.sdk.internal.fgs.util.DynamicNotification;
import com.talvario.sdk.internal.service.ServiceNotificationExtractor;
import com.talvario.sdk.types.ServiceConfiguration;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FgsAssemblyImpl_Factory implements Factory {
  private final Provider extractorProvider;

  /**
   * In FgsModule, the CmtFgsSdkConfiguration binding is backed by ConfigurationWrapperImpl.
   */
  private final Provider sdkConfigurationProvider;

  /**
   * Must yield FgsRequirementAggregatorRunner.Factory, which is a factory and not a runner; the
   * cast in get() depends on that.
   */
  private final Provider requirementRunnerFactoryProvider;

  private final Provider dynamicNotificationFactoryProvider;

  private final Provider stateReporterFactoryProvider;

  private final Provider deviceEventReporterFactoryProvider;

  /**
   * In FgsModule, CmtFgsStatePropagator is bound to FgsStateRepositoryImpl, the same class that
   * FgsModule binds as FgsStateRepository.
   */
  private final Provider statePropagatorProvider;

  private final Provider serviceConfigurationProvider;

  public FgsAssemblyImpl_Factory(Provider extractorProvider,
      Provider sdkConfigurationProvider,
      Provider requirementRunnerFactoryProvider,
      Provider dynamicNotificationFactoryProvider,
      Provider stateReporterFactoryProvider,
      Provider deviceEventReporterFactoryProvider,
      Provider statePropagatorProvider,
      Provider serviceConfigurationProvider) {
    this.extractorProvider = extractorProvider;
    this.sdkConfigurationProvider = sdkConfigurationProvider;
    this.requirementRunnerFactoryProvider = requirementRunnerFactoryProvider;
    this.dynamicNotificationFactoryProvider = dynamicNotificationFactoryProvider;
    this.stateReporterFactoryProvider = stateReporterFactoryProvider;
    this.deviceEventReporterFactoryProvider = deviceEventReporterFactoryProvider;
    this.statePropagatorProvider = statePropagatorProvider;
    this.serviceConfigurationProvider = serviceConfigurationProvider;
  }

  /**
   * Resolves all eight providers on every call, in declaration order, and returns a new assembly.
   * The cast order must match the parameter order of newInstance, so reordering the arguments
   * given to create() sends providers to the wrong casts and fails with ClassCastException.
   */
  @Override
  public FgsAssemblyImpl get() {
    return newInstance((ServiceNotificationExtractor) extractorProvider.get(), (CmtFgsSdkConfiguration) sdkConfigurationProvider.get(), (FgsRequirementAggregatorRunner.Factory) requirementRunnerFactoryProvider.get(), (DynamicNotification.Factory) dynamicNotificationFactoryProvider.get(), (ServiceStateReporter.Factory) stateReporterFactoryProvider.get(), (ForegroundServiceDeviceEventReporter.Factory) deviceEventReporterFactoryProvider.get(), (CmtFgsStatePropagator) statePropagatorProvider.get(), (ServiceConfiguration) serviceConfigurationProvider.get());
  }

  public static FgsAssemblyImpl_Factory create(
      Provider extractorProvider,
      Provider sdkConfigurationProvider,
      Provider requirementRunnerFactoryProvider,
      Provider dynamicNotificationFactoryProvider,
      Provider stateReporterFactoryProvider,
      Provider deviceEventReporterFactoryProvider,
      Provider statePropagatorProvider,
      Provider serviceConfigurationProvider) {
    return new FgsAssemblyImpl_Factory(extractorProvider, sdkConfigurationProvider, requirementRunnerFactoryProvider, dynamicNotificationFactoryProvider, stateReporterFactoryProvider, deviceEventReporterFactoryProvider, statePropagatorProvider, serviceConfigurationProvider);
  }

  /**
   * Builds the assembly without providers. It takes the eight dependencies already resolved, in
   * the same order get() supplies them.
   */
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
