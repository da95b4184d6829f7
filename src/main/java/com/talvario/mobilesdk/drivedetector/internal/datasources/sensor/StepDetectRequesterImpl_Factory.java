/*
 * Builds StepDetectRequesterImpl for Dagger from the same seven Providers as the step count
 * factory: time, event sink, SensorManagerWrapper, configuration snapshot, build version,
 * PermissionChecker and PermissionWatcher. Construction and create() just store them. Each get()
 * reads every Provider in field order, casts the values and passes them through newInstance to the
 * constructor, so a fresh requester is built per call.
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
public final class StepDetectRequesterImpl_Factory implements Factory {
  /**
   * Storing Providers defers resolving each dependency until get(), so creating this factory never
   * touches the time source, sensors or permission objects.
   */
  private final Provider timeProvider;

  private final Provider eventSinkProvider;

  private final Provider sensorManagerWrapperProvider;

  private final Provider configProvider;

  private final Provider buildVersionProvider;

  private final Provider permissionCheckerProvider;

  private final Provider permissionWatcherProvider;

  public StepDetectRequesterImpl_Factory(Provider timeProvider,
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
  public StepDetectRequesterImpl get() {
    // Each of the seven values is resolved and cast on every call. A Provider bound to the wrong
    // type throws ClassCastException here, and one that throws stops construction before the
    // requester exists.
    return newInstance((TimeProvider) timeProvider.get(), (EventSink) eventSinkProvider.get(), (SensorManagerWrapper) sensorManagerWrapperProvider.get(), (ConfigurationSnapshot) configProvider.get(), (BuildVersion) buildVersionProvider.get(), (PermissionChecker) permissionCheckerProvider.get(), (PermissionWatcher) permissionWatcherProvider.get());
  }

  public static StepDetectRequesterImpl_Factory create(Provider timeProvider,
      Provider eventSinkProvider,
      Provider sensorManagerWrapperProvider,
      Provider configProvider, Provider buildVersionProvider,
      Provider permissionCheckerProvider,
      Provider permissionWatcherProvider) {
    return new StepDetectRequesterImpl_Factory(timeProvider, eventSinkProvider, sensorManagerWrapperProvider, configProvider, buildVersionProvider, permissionCheckerProvider, permissionWatcherProvider);
  }

  /**
   * Builds the requester from ready values without any Provider. The parameter order must match
   * both get() and the constructor, and the distinct types make a misordered call a compile error.
   */
  public static StepDetectRequesterImpl newInstance(TimeProvider timeProvider, EventSink eventSink,
      SensorManagerWrapper sensorManagerWrapper, ConfigurationSnapshot config,
      BuildVersion buildVersion, PermissionChecker permissionChecker,
      PermissionWatcher permissionWatcher) {
    return new StepDetectRequesterImpl(timeProvider, eventSink, sensorManagerWrapper, config, buildVersion, permissionChecker, permissionWatcher);
  }
}
