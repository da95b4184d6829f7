package com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.batterycheck;

import com.talvario.mobilesdk.commonapi.tminternal.CmtDriveDetectorSdkConfiguration;
import com.talvario.mobilesdk.drivedetector.internal.appstate.AppStateDiagnosticsReporter;
import com.talvario.mobilesdk.drivedetector.internal.battery.BatteryObserver;
import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.ConfigurationReporter;
import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.persistent.PersistentConfigUpdater;

import ec.a_2;

import pb.c_2;

/**
 * Holds one a_2 per BatteryCheckStageImpl constructor argument and resolves none of them until
 * get() runs. Building this factory never touches the dependencies themselves.
 */
public final class BatteryCheckStageImpl_Factory implements c_2<BatteryCheckStageImpl> {
  private final a_2<BatteryObserver> batteryObserverProvider;

  private final a_2<AppStateDiagnosticsReporter> appStateDiagnosticsReporterProvider;

  private final a_2<ConfigurationReporter> configurationReporterProvider;

  private final a_2<PersistentConfigUpdater> persistentConfigUpdaterProvider;

  private final a_2<CmtDriveDetectorSdkConfiguration> sdkConfigurationProvider;

  public BatteryCheckStageImpl_Factory(a_2<BatteryObserver> batteryObserverProvider,
      a_2<AppStateDiagnosticsReporter> appStateDiagnosticsReporterProvider,
      a_2<ConfigurationReporter> configurationReporterProvider,
      a_2<PersistentConfigUpdater> persistentConfigUpdaterProvider,
      a_2<CmtDriveDetectorSdkConfiguration> sdkConfigurationProvider) {
    this.batteryObserverProvider = batteryObserverProvider;
    this.appStateDiagnosticsReporterProvider = appStateDiagnosticsReporterProvider;
    this.configurationReporterProvider = configurationReporterProvider;
    this.persistentConfigUpdaterProvider = persistentConfigUpdaterProvider;
    this.sdkConfigurationProvider = sdkConfigurationProvider;
  }

  /**
   * Every call resolves all five a_2 values again and builds a new BatteryCheckStageImpl. The
   * argument order must match newInstance and the constructor exactly, because the parameter types
   * alone would not catch a swap between same-typed additions.
   */
  @Override
  public BatteryCheckStageImpl get() {
    return newInstance(batteryObserverProvider.get(), appStateDiagnosticsReporterProvider.get(), configurationReporterProvider.get(), persistentConfigUpdaterProvider.get(), sdkConfigurationProvider.get());
  }

  /**
   * Unlike the stateless factories, this returns a new factory per call because each holds its own
   * a_2 values.
   */
  public static BatteryCheckStageImpl_Factory create(
      a_2<BatteryObserver> batteryObserverProvider,
      a_2<AppStateDiagnosticsReporter> appStateDiagnosticsReporterProvider,
      a_2<ConfigurationReporter> configurationReporterProvider,
      a_2<PersistentConfigUpdater> persistentConfigUpdaterProvider,
      a_2<CmtDriveDetectorSdkConfiguration> sdkConfigurationProvider) {
    return new BatteryCheckStageImpl_Factory(batteryObserverProvider, appStateDiagnosticsReporterProvider, configurationReporterProvider, persistentConfigUpdaterProvider, sdkConfigurationProvider);
  }

  /**
   * Bypasses the a_2 values: the caller passes ready objects in constructor order, and they reach
   * BatteryCheckStageImpl as given.
   */
  public static BatteryCheckStageImpl newInstance(BatteryObserver batteryObserver,
      AppStateDiagnosticsReporter appStateDiagnosticsReporter,
      ConfigurationReporter configurationReporter,
      PersistentConfigUpdater persistentConfigUpdater,
      CmtDriveDetectorSdkConfiguration sdkConfiguration) {
    return new BatteryCheckStageImpl(batteryObserver, appStateDiagnosticsReporter, configurationReporter, persistentConfigUpdater, sdkConfiguration);
  }
}
