/*
 * Assembles ManualGeofenceBreaksImpl from six dependencies: the geofence manager, an event source,
 * an event sink, a debug-info sink, location thresholds and a configuration snapshot. The
 * constructor and create only store the six providers, and nothing is resolved until get(). get()
 * pulls one value from each provider and passes them to newInstance in constructor order. Each
 * get() call therefore yields a new ManualGeofenceBreaksImpl; whether the dependencies themselves
 * are shared depends on what the providers return.
 */
package com.talvario.mobilesdk.drivedetector.internal.geofence.manualgeofencebreaks;

import com.talvario.mobilesdk.commonapi.tminternal.debuginfo.DebugInfoSink;
import com.talvario.mobilesdk.drivedetector.internal.event.EventSink;
import com.talvario.mobilesdk.drivedetector.internal.event.EventSource;
import com.talvario.mobilesdk.drivedetector.internal.geofence.GeofenceManager;
import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.ConfigurationSnapshot;
import com.talvario.mobilesdk.drivedetector.internal.util.LocationThresholds;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class ManualGeofenceBreaksImpl_Factory implements Factory {
  private final Provider geofenceManagerProvider;

  private final Provider eventSourceProvider;

  private final Provider eventSinkProvider;

  private final Provider debugInfoSinkProvider;

  private final Provider locationThresholdsProvider;

  private final Provider configProvider;

  public ManualGeofenceBreaksImpl_Factory(Provider geofenceManagerProvider,
      Provider eventSourceProvider, Provider eventSinkProvider,
      Provider debugInfoSinkProvider,
      Provider locationThresholdsProvider,
      Provider configProvider) {
    this.geofenceManagerProvider = geofenceManagerProvider;
    this.eventSourceProvider = eventSourceProvider;
    this.eventSinkProvider = eventSinkProvider;
    this.debugInfoSinkProvider = debugInfoSinkProvider;
    this.locationThresholdsProvider = locationThresholdsProvider;
    this.configProvider = configProvider;
  }

  @Override
  public ManualGeofenceBreaksImpl get() {
    // Providers are queried left to right in the same order as the constructor parameters. Because
    // all six fields are raw Providers, a wrongly wired provider compiles and shows up only here
    // as a ClassCastException.
    return newInstance((GeofenceManager) geofenceManagerProvider.get(), (EventSource) eventSourceProvider.get(), (EventSink) eventSinkProvider.get(), (DebugInfoSink) debugInfoSinkProvider.get(), (LocationThresholds) locationThresholdsProvider.get(), (ConfigurationSnapshot) configProvider.get());
  }

  public static ManualGeofenceBreaksImpl_Factory create(
      Provider geofenceManagerProvider, Provider eventSourceProvider,
      Provider eventSinkProvider, Provider debugInfoSinkProvider,
      Provider locationThresholdsProvider,
      Provider configProvider) {
    return new ManualGeofenceBreaksImpl_Factory(geofenceManagerProvider, eventSourceProvider, eventSinkProvider, debugInfoSinkProvider, locationThresholdsProvider, configProvider);
  }

  /**
   * Static path that skips the providers, for callers that already hold all six values; get()
   * delegates here.
   */
  public static ManualGeofenceBreaksImpl newInstance(GeofenceManager geofenceManager,
      EventSource eventSource, EventSink eventSink, DebugInfoSink debugInfoSink,
      LocationThresholds locationThresholds, ConfigurationSnapshot config) {
    return new ManualGeofenceBreaksImpl(geofenceManager, eventSource, eventSink, debugInfoSink, locationThresholds, config);
  }
}
