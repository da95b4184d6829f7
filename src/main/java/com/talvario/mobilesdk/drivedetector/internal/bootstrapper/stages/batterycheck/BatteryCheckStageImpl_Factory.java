package com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.batterycheck;

import com.talvario.mobilesdk.commonapi.tminternal.CmtDriveDetectorSdkConfiguration;
import com.talvario.mobilesdk.drivedetector.internal.appstate.AppStateDiagnosticsReporter;
import com.talvario.mobilesdk.drivedetector.internal.battery.BatteryObserver;
import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.ConfigurationReporter;
import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.persistent.PersistentConfigUpdater;

import javax.inject.Provider;
import dagger.internal.Factory;
/**
 * Holds one Provider per BatteryCheckStageImpl constructor argument and resolves none of them until
 * get() runs. Building this factory never touches the dependencies themselves.
 */
public final class BatteryCheckStageImpl_Factory implements Factory<BatteryCheckStageImpl> {
  private final Provider<BatteryObserver> batteryObserverProvider;

  private final Provider<AppStateDiagnosticsReporter> appStateDiagnosticsReporterProvider;

  private final Provider<ConfigurationReporter> configurationReporterProvider;

  private final Provider<PersistentConfigUpdater> persistentConfigUpdaterProvider;

  private final Provider<CmtDriveDetectorSdkConfiguration> sdkConfigurationProvider;

  public BatteryCheckStageImpl_Factory(Provider<BatteryObserver> batteryObserverProvider,
      Provider<AppStateDiagnosticsReporter> appStateDiagnosticsReporterProvider,
      Provider<ConfigurationReporter> configurationReporterProvider,
      Provider<PersistentConfigUpdater> persistentConfigUpdaterProvider,
      Provider<CmtDriveDetectorSdkConfiguration> sdkConfigurationProvider) {
    this.batteryObserverProvider = batteryObserverProvider;
    this.appStateDiagnosticsReporterProvider = appStateDiagnosticsReporterProvider;
    this.configurationReporterProvider = configurationReporterProvider;
    this.persistentConfigUpdaterProvider = persistentConfigUpdaterProvider;
    this.sdkConfigurationProvider = sdkConfigurationProvider;
  }

  /**
   * Every call resolves all five Provider values again and builds a new BatteryCheckStageImpl. The
   * argument order must match newInstance and the constructor exactly, because the parameter types
   * alone would not catch a swap between same-typed additions.
   */
  @Override
  public BatteryCheckStageImpl get() {
    return newInstance(batteryObserverProvider.get(), appStateDiagnosticsReporterProvider.get(), configurationReporterProvider.get(), persistentConfigUpdaterProvider.get(), sdkConfigurationProvider.get());
  }

  /**
   * Unlike the stateless factories, this returns a new factory per call because each holds its own
   * Provider values.
   */
  public static BatteryCheckStageImpl_Factory create(
      Provider<BatteryObserver> batteryObserverProvider,
      Provider<AppStateDiagnosticsReporter> appStateDiagnosticsReporterProvider,
      Provider<ConfigurationReporter> configurationReporterProvider,
      Provider<PersistentConfigUpdater> persistentConfigUpdaterProvider,
      Provider<CmtDriveDetectorSdkConfiguration> sdkConfigurationProvider) {
    return new BatteryCheckStageImpl_Factory(batteryObserverProvider, appStateDiagnosticsReporterProvider, configurationReporterProvider, persistentConfigUpdaterProvider, sdkConfigurationProvider);
  }

  /**
   * Bypasses the Provider values: the caller passes ready objects in constructor order, and they reach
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
