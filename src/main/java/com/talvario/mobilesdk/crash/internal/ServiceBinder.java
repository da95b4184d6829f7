/*
 * Declares, by abstract methods only, which implementation class stands for each repository
 * interface, for example CrashRepositoryImpl as CrashDataSource and RoadsideRepositoryImpl as
 * RoadsideServiceRepository; it holds no logic or state.
 */
package com.talvario.mobilesdk.crash.internal;

public abstract class ServiceBinder {
  public abstract RoadsideServiceRepository bindRoadsideServiceRepository(RoadsideRepositoryImpl repository);

  public abstract CrashDataSource bindCrashDataSource(CrashRepositoryImpl repository);

  public abstract CrashSettingsRepository bindCrashSettingsRepository(CrashSettingsRepositoryImpl repository);

  public abstract CrashPollingRepository bindCrashPollingRepository(
      CrashPollingConfigurationRepositoryImpl repository);

  public abstract CrashEventSource bindCrashEventSource(CurrentCrashPollingRepositoryImpl repository);

  public abstract CrashEscalationController bindCrashEscalationController(CrashTriageRepositoryImpl repository);

  public abstract CrashLocationReporter bindCrashLocationReporter(CrashLocationRepositoryImpl repository);
}
