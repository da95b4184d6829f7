/*
 * Builds StepCountRequesterImpl for Dagger from seven Providers: time, event sink,
 * SensorManagerWrapper, configuration snapshot, build version, PermissionChecker and
 * PermissionWatcher. The constructor and create() only keep the Providers. get() then reads each
 * one in that order, casts it and hands the full set to newInstance, which calls the constructor.
 * The dependency list matches StepDetectRequesterImpl_Factory exactly.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.sensor;

import com.talvario.mobilesdk.drivedetector.internal.event.EventSink;
import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.ConfigurationSnapshot;
import com.talvario.mobilesdk.drivedetector.util.tminternal.buildversion.BuildVersion;
import com.talvario.mobilesdk.drivedetector.util.tminternal.permission.PermissionChecker;
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider;
import com.talvario.mobilesdk.permission.tminternal.PermissionWatcher;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class StepCountRequesterImpl_Factory implements Factory {
  /**
   * Providers are held rather than values, so each get() fetches its dependencies at build time,
   * not when the factory is made.
   */
  private final Provider timeProvider;

  private final Provider eventSinkProvider;

  private final Provider sensorManagerWrapperProvider;

  private final Provider configProvider;

  private final Provider buildVersionProvider;

  private final Provider permissionCheckerProvider;

  private final Provider permissionWatcherProvider;

  public StepCountRequesterImpl_Factory(Provider timeProvider,
      Provider eventSinkProvider,
      Provider sensorManagerWrapperProvider,
      Provider configProvider, Provider buildVersionProvider,
      Provider permissionCheckerProvider,
      Provider permissionWatcherProvider) {
    this.timeProvider = timeProvider;
    this.eventSinkProvider = eventSinkProvider;
    this.sensorManagerWrapperProvider = sensorManagerWrapperProvider;
    this.configProvider = configProvider;
    this.buildVersionProvider = buildVersionProvider;
    this.permissionCheckerProvider = permissionCheckerProvider;
    this.permissionWatcherProvider = permissionWatcherProvider;
  }

  @Override
  public StepCountRequesterImpl get() {
    // There are seven casts from raw Provider results here. A misbound Provider surfaces as
    // ClassCastException at this point, and a Provider that throws aborts the build before any
    // StepCountRequesterImpl exists.
    return newInstance((TimeProvider) timeProvider.get(), (EventSink) eventSinkProvider.get(), (SensorManagerWrapper) sensorManagerWrapperProvider.get(), (ConfigurationSnapshot) configProvider.get(), (BuildVersion) buildVersionProvider.get(), (PermissionChecker) permissionCheckerProvider.get(), (PermissionWatcher) permissionWatcherProvider.get());
  }

  public static StepCountRequesterImpl_Factory create(Provider timeProvider,
      Provider eventSinkProvider,
      Provider sensorManagerWrapperProvider,
      Provider configProvider, Provider buildVersionProvider,
      Provider permissionCheckerProvider,
      Provider permissionWatcherProvider) {
    return new StepCountRequesterImpl_Factory(timeProvider, eventSinkProvider, sensorManagerWrapperProvider, configProvider, buildVersionProvider, permissionCheckerProvider, permissionWatcherProvider);
  }

  /**
   * Direct construction path without Providers. Parameter order here, in get() and in the
   * constructor call must stay aligned. All seven types differ, so a mismatch fails to compile
   * rather than wiring the wrong value.
   */
  public static StepCountRequesterImpl newInstance(TimeProvider timeProvider, EventSink eventSink,
      SensorManagerWrapper sensorManagerWrapper, ConfigurationSnapshot config,
      BuildVersion buildVersion, PermissionChecker permissionChecker,
      PermissionWatcher permissionWatcher) {
    return new StepCountRequesterImpl(timeProvider, eventSink, sensorManagerWrapper, config, buildVersion, permissionChecker, permissionWatcher);
  }
}
